/*
 * Immutable snapshot of the session stats screen, replaced by copy on each change.
 */
package app.ui.sessionstats

import app.chart.SnoreGaugeChartData
import app.sessiondetail.model.BreathFlowSection2
import app.sessiondetail.model.SleepGraphData

/**
 * legendIndex picks an entry of legends, and every other default is an empty value.
 */
data class SessionStatsUiState(
    val snoringChartData: SleepGraphData = SleepGraphData.EMPTY,
    val legends: List<SleepGraphData.ChartLegend> = emptyList(),
    val snoreGaugeChartData: SnoreGaugeChartData = SnoreGaugeChartData.Empty,
    val stats: List<BreathFlowSection2> = emptyList(),
    val legendIndex: Int = 0,
    val loading: Boolean = false,
)
