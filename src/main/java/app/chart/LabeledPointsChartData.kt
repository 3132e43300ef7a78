/*
 * Pairs PointsChartData with list-based axis labels, and Default supplies an instance built from
 * PointsChartData.Empty with no labels.
 */
package app.chart

import chart2.AxisLabels
import chart2.ChartLabel
import chart2.PointsChartData

class LabeledPointsChartData(
    val pointsChartData: PointsChartData,
    val labels: AxisLabels.ListLabels
) {
    companion object {
        val Default = LabeledPointsChartData(
            PointsChartData.Empty,
            AxisLabels.ListLabels(emptyList<ChartLabel>())
        )
    }
}
