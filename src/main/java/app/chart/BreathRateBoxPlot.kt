/*
 * Holds five breath-rate summary values, and toArray returns them in declaration order.
 */
package app.chart

data class BreathRateBoxPlot(
    val p5: Float,
    val p25: Float,
    val average: Float,
    val p75: Float,
    val p95: Float,
) {
    fun toArray(): FloatArray = floatArrayOf(p5, p25, average, p75, p95)
}
