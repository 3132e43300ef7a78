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
        /** The box plot's names: whiskers at p5/p95, quartiles at p25/p75, the average in the median slot. */
        operator fun invoke(min: Float, q1: Float, median: Float, q3: Float, max: Float, formattedValue: AnnotatedString) =
            BreathRateGaugeChartData(p5 = min, p25 = q1, average = median, p75 = q3, p95 = max, value = formattedValue)

        /**
         * Placeholder instance with every percentile and the average at 0f.
         */
        val empty = BreathRateGaugeChartData(0f, 0f, 0f, 0f, 0f, AnnotatedString(""))
    }
}
