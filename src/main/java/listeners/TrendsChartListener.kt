package listeners

import app.sleep.ui.SummaryListener
import app.trends.chart.SummaryData
import chartdata.TrendsSummaryData

/**
 * The trends charts screen's side of the summary view's clicks: a tapped title opens the list of
 * its sessions, a tapped value explains the summary. The summary view reports them as a
 * [SummaryListener] (showTitle/onSummaryReady), the current names of the same two calls.
 */
interface TrendsChartListener : SummaryListener {
    fun showSessionList(title: String)

    fun showSummaryInfo(summary: TrendsSummaryData)

    override fun showTitle(title: String) = showSessionList(title)

    override fun onSummaryReady(summaryData: SummaryData) = showSummaryInfo(TrendsSummaryData(summaryData))
}
