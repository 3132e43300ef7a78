package vw

import g80.g_2

interface InfluenceLabelFormatter {
    /**
     * A member extension, so callers need a formatter in scope, e.g. with(formatter).
     */
    fun g_2.describe(): String
}
