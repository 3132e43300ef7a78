/*
 * Holds the trends chart's state. selectedBar defaults to the first bar of the trendsChartData
 * passed in.
 */
package ixlerex

import app.chart.TrendsChartData
import app.chart.TrendsChartItem
import app.trends.TrendsChartSelection

data class TrendsChartUiState(
    val selection: TrendsChartSelection = TrendsChartSelection.defaultHistory,
    val trendsChartData: TrendsChartData = TrendsChartData.empty,
    val selectedBar: TrendsChartItem? = trendsChartData.firstBar,
    val loading: Boolean = false,
    val demoData: Boolean = false
)
