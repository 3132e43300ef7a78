package app.chart

import android.graphics.PointF
import androidx.compose.ui.graphics.Color
import app.theme4.BreathChartColors

/**
 * Render data for the gradient line chart.
 *
 * [normalizedValues] are the samples mapped to 0..1: x over the session duration,
 * y over the grid range of [gridSettings].
 *
 * [gradientStops] pairs stop positions with colors for the gradient fill.
 *
 * [markerLineWidth] is the value 12 mapped onto the same 0..1 grid range.
 */
class GradientChartData(
    val normalizedValues: List<PointF>,
    val gridSettings: DisturbancesChartsGrid,
    val gradientStops: List<Pair<Float, Color>>,
    val markerLineWidth: Float,
) {
    companion object {
        val EMPTY: GradientChartData = GradientChartData(
            normalizedValues = emptyList(),
            gridSettings = DisturbancesChartsGrid.DEFAULT,
            gradientStops = emptyList(),
            markerLineWidth = 0f,
        )

        /**
         * Maps a list of [DisturbanceLineItem]s into normalized [PointF]s
         * with computed [gradientStops] and [gridSettings].
         *
         * @param source raw disturbance samples
         * @param startDate start date of the session
         * @param durationSeconds session duration in seconds
         * @return mapped chart data, or null if [source] is empty
         */
        fun fromSamples(
            source: List<DisturbanceLineItem>,
            startDate: Long,
            durationSeconds: Double,
        ): GradientChartData? {
            // maxOrNull yields null for an empty list, so an empty source returns null before any
            // grid is chosen.
            val max = source.map { it.value }.maxOrNull() ?: return null
            val grid = DisturbancesChartsGrid.gridFor(max)

            val gridInterval = grid.range.endInclusive - grid.range.start
            // The marker value 12 uses the same mapping as the samples. Example: grid 0..20 gives
            // (12 - 0) / 20 = 0.6.
            val markerLineWidth =
                ((12f - grid.range.start) / gridInterval).toFloat()

            // x is the sample's offset from startDate divided by durationSeconds, so both must use
            // the same unit. Points are not clamped, so samples outside the session fall outside
            // 0..1.
            val points = source.map { sample ->
                PointF(
                    ((sample.startDate - startDate) / durationSeconds).toFloat(),
                    ((sample.value - grid.range.start) / gridInterval).toFloat(),
                )
            }

            val stops = BreathChartColors().pairWithStops(DisturbancesChartDefaults.regularGridFractions)
            // Stops are scaled against the upper end of the same grid the points use.
            val scaledStops = GradientStops.scaleStops(grid.range.endInclusive, stops)

            return GradientChartData(
                normalizedValues = points,
                gridSettings = grid,
                gradientStops = scaledStops,
                markerLineWidth = markerLineWidth,
            )
        }
    }
}
