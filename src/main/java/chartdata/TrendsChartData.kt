package chartdata

import app.trends.chart.ChartData

/**
 * One chart of the trends charts screen: the view model's [chart] with the x-axis labels of its
 * bars. The fields the screen reads are the chart's own.
 */
data class TrendsChartData(
    val chart: ChartData,
    val axisLabels: List<String>,
) {
    val type get() = chart.trendsType
    val subType get() = chart.subType
    val period get() = chart.period
    val bars get() = chart.chartBars
    val isDifference get() = chart.isDifference
    val isFiltered get() = chart.isFiltered
}
