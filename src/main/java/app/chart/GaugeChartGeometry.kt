/*
 * Describes the gauge arc as a start angle and sweep in degrees, defaulting to 135 and 270.
 */
package app.chart

/**
 * [GaugeChart] geometry.
 */
data class GaugeChartGeometry(
    val startAngle: Float = 135f,
    val sweepAngle: Float = 270f
) {

    companion object {

        /**
         * [GaugeChart] default geometry.
         */
        val DEFAULT: GaugeChartGeometry = GaugeChartGeometry()
    }
}
