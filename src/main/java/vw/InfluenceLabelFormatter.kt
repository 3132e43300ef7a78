package vw

import datetime.DateTime
import org.threeten.bp.LocalDateTime

interface InfluenceLabelFormatter {
    /**
     * A member extension, so callers need a formatter in scope, e.g. with(formatter).
     */
    fun LocalDateTime.describe(): String

    /** A zoned date-time is described by its local date-time. */
    fun DateTime.describe(): String = toLocalDateTime().describe()
}
