package app.chart

/**
 * Data for a time-range gauge on a clock: start and end in minutes, with top and bottom labels.
 */
data class TimeRangeClockChartData(
    val startMinutes: Float,
    val endMinutes: Float,
    val labelTop: String,
    val labelBottom: String,
) {
    companion object {
        /**
         * A zero-length range at minute 0 with empty labels.
         */
        val EMPTY = TimeRangeClockChartData(0f, 0f, "", "")
    }
}
