package app.chart

import androidx.compose.ui.text.AnnotatedString

data class BreathRateGaugeChartData(
    /** 5th percentile value */
    val p5: Float,
    /** 25th percentile value */
    val p25: Float,
    /** Average value */
    val average: Float,
    /** 75th percentile value */
    val p75: Float,
    /** 95th percentile value */
    val p95: Float,
    /** Displayed value */
    val value: AnnotatedString,
) {
    companion object {
        /**
         * Placeholder instance with every percentile and the average at 0f.
         */
        val empty = BreathRateGaugeChartData(0f, 0f, 0f, 0f, 0f, AnnotatedString(""))
    }
}
