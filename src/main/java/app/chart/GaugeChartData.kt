/*
 * Holds a gauge's track brush and indicator value, with an empty default.
 */
package app.chart

data class GaugeChartData(
    val track: GaugeBrush,
    val indicator: Float,
) {

    companion object {
        val DEFAULT = GaugeChartData(GaugeBrush.Empty, 0f)
    }
}
