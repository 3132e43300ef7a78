/*
 * Holds four quantiles; the secondary constructor copies them from BreathRateGaugeChartData.
 */
package app.chart

data class Quantiles4(val p5: Float, val p25: Float, val p75: Float, val p95: Float) {
    constructor(
        data: BreathRateGaugeChartData
    ) : this(p5 = data.p5, p25 = data.p25, p75 = data.p75, p95 = data.p95)
}
