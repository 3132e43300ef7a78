/*
 * Draws a day's sessions as a score pie chart. The detection score and the mild, loud and epic
 * percentages are each averaged across the sessions. The average score is shown as text and also
 * passed as the chart's calculation input together with the injected parameters.
 */
package trends

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resources4.ViewIds
import app.ui.trends.TrendsViewModel
import com.lanvolio.app.data.Session2
import com.lanvolio.app.ui.views.reports.ScorePieChart
import com.lanvolio.app.ui.views.reports.SessionCalculationParameters

class ScorePieChartViewHolder(
    view: View,
    viewModel: TrendsViewModel,
    private val calculationParameters: SessionCalculationParameters,
) : CalendarDayViewHolder(view, viewModel) {
    override fun bindSessions(sessions: List<Session2>) {
        // Example: scores 60 and 80 average to 70.0; bindDay passes only non-empty lists here.
        val avgScore = sessions.map { it.detectionScore }.average().toFloat()
        val chart = ScorePieChart(itemView.context)
        chart.setShowInnerCircle(false)
        chart.setShowBlueMarker(false)
        val avgMildPercent = sessions.map { it.mildPercent }.average().toFloat()
        val avgLoudPercent = sessions.map { it.loudPercent }.average().toFloat()
        val avgEpicPercent = sessions.map { it.epicPercent }.average().toFloat()
        chart.setPercentageValues(avgMildPercent, avgLoudPercent, avgEpicPercent)
        chart.setScoreText(avgScore)
        chart.setSessionCalculationParameters(avgScore, calculationParameters)
        itemView.requireViewById<FrameLayout>(ViewIds.sessionContainer).addView(chart, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
