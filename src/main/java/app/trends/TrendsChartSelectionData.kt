/*
 * Pairs a chart selection with its data; empty holds the default history selection with empty
 * data.
 */
package app.trends

import app.chart.TrendsChartData

data class TrendsChartSelectionData(
    val selection: TrendsChartSelection,
    val data: TrendsChartData
) {
    companion object {
        val empty =
            TrendsChartSelectionData(TrendsChartSelection.defaultHistory, TrendsChartData.empty)
    }
}
