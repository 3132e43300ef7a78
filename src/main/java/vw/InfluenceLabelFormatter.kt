package vw

import org.threeten.bp.LocalDateTime

interface InfluenceLabelFormatter {
    /**
     * A member extension, so callers need a formatter in scope, e.g. with(formatter).
     */
    fun LocalDateTime.describe(): String
}
