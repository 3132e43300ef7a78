package app.chart

/** Bar heights for the breath rate bar chart. */
data class BreathRateBarData(val heights: List<Float>) {
    companion object {
        /**
         * Holds no bars.
         */
        val EMPTY: BreathRateBarData = BreathRateBarData(heights = emptyList())
    }
}
