/*
 * Callback interface that receives a title string and finished summary data.
 */
package app.sleep.ui

import app.trends.chart.SummaryData

interface SummaryListener {
    fun showTitle(title: String)
    fun onSummaryReady(summaryData: SummaryData)
}
