package chartdata

import app.trends.chart.SummaryData

/** The summary of the selected bar, as the trends charts screen shows and explains it. */
data class TrendsSummaryData(val summary: SummaryData) {
    val subType get() = summary.trendsSubType
}
