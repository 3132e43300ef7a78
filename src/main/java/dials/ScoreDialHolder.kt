/*
 * Fills the dial frame with a score pie chart with its inner circle and blue marker turned off.
 * The month's intensity sets both the score text and, together with the parameters given at
 * construction, the session calculation.
 */
package dials

import android.view.View
import android.view.ViewGroup
import app.resources4.ViewIds
import app.ui.trends.TrendsViewModel
import calendar.SnoreMonthData
import com.lanvolio.app.ui.views.reports.ScorePieChart
import com.lanvolio.app.ui.views.reports.SessionCalculationParameters

class ScoreDialHolder(
    view: View,
    viewModel: TrendsViewModel,
    val sessionCalculationParameters: SessionCalculationParameters,
) : TrendsDialHolder(view, viewModel) {
    override fun bindDialData(dialData: SnoreMonthData) {
        val context = view.context
        val scoreChart = ScorePieChart(context)
        scoreChart.setScoreText(dialData.intensity)
        scoreChart.setShowInnerCircle(false)
        scoreChart.setShowBlueMarker(false)
        // The fractions are passed unscaled, unlike the percent dial, which multiplies them by
        // 100.
        scoreChart.setPercentageValues(dialData.mildPercent, dialData.loudPercent, dialData.epicPercent)
        scoreChart.setSessionCalculationParameters(dialData.intensity, sessionCalculationParameters)
        // The configured chart is attached to the dial frame
        view.requireViewById<ViewGroup>(ViewIds.dialFrame).addView(scoreChart)
    }
}
