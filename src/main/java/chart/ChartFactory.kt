/*
 * Builds the chart view for one snore data type from filtered session data. createChart picks a
 * builder by SnoreDataType, and each builder makes a new view on the factory's context and reads
 * only filteredSnoreScore. The score chart also pulls calculation parameters from sessionManager.
 * The ring builders turn fractions into 0–100 percentages and pass them as running totals.
 */
package chart

import android.content.Context
import android.view.View
import app.filter.FilteredSessionData
import resources.ChartColors
import app.sessions.SnoreView
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.ui.trends.filter.data.SnoreDataType
import com.lanvolio.app.ui.views.reports.ScorePieChart
import com.lanvolio.app.ui.views.reports.SleepTimeChart

class ChartFactory(val context: Context, val sessionManager: SessionManager) {
    /**
     * The when is used as an expression with no else branch, so every SnoreDataType value needs
     * its own branch here for this to compile.
     */
    fun createChart(filteredSessionData: FilteredSessionData, chartType: SnoreDataType): View {
        return when (chartType) {
            SnoreDataType.SNORE_SCORE -> {
                createScoreChart(filteredSessionData)
            }

            SnoreDataType.SNORE_PERCENT -> {
                createSnorePercentChart(filteredSessionData)
            }

            SnoreDataType.TIME_IN_BED -> {
                createTimeInBedChart(filteredSessionData)
            }

            SnoreDataType.LOUD_PERCENT -> {
                createLoudPercentChart(filteredSessionData)
            }

            SnoreDataType.EPIC_PERCENT -> {
                createEpicPercentChart(filteredSessionData)
            }
        }
    }

    fun createEpicPercentChart(filteredSessionData: FilteredSessionData): View {
        val snoreView = SnoreView(context)
        // The score stores fractions, so 0.05 becomes 5.
        val epicPercent: Float = filteredSessionData.filteredSnoreScore.epicPercent * 100f
        snoreView.setDrawInnerRing(false)
        snoreView.setColorIds(ChartColors.snoreSoft,
            ChartColors.snoreLoud,
            ChartColors.snoreEpic,
            ChartColors.snoreQuiet)
        // Levels are running totals, as in createSnorePercentChart; the first two are zero, so
        // only the epic share adds to the total, e.g. epic 0.05 gives 0, 0, 5.
        snoreView.setSnoreLevels(0f, 0f, epicPercent)
        return snoreView
    }

    fun createLoudPercentChart(filteredSessionData: FilteredSessionData): View {
        val snoreView = SnoreView(context)
        val loudPercent: Float = filteredSessionData.filteredSnoreScore.loudPercent * 100f
        // Epic is read because the third level must include the loud share before it.
        val epicPercent: Float = filteredSessionData.filteredSnoreScore.epicPercent * 100f
        snoreView.setDrawInnerRing(false)
        snoreView.setColorIds(ChartColors.snoreSoft,
            ChartColors.snoreLoud,
            ChartColors.snoreEpic,
            ChartColors.snoreQuiet)
        // Soft is left out, so the totals start with loud, e.g. loud 0.10 and epic 0.05 give 0,
        // 10, 15.
        snoreView.setSnoreLevels(0f, loudPercent, loudPercent + epicPercent)
        return snoreView
    }

    fun createSnorePercentChart(filteredSessionData: FilteredSessionData): View {
        val snoreView = SnoreView(context)
        snoreView.setColorIds(ChartColors.snoreSoft,
            ChartColors.snoreLoud,
            ChartColors.snoreEpic,
            ChartColors.snoreQuiet)
        snoreView.setDrawInnerRing(false)
        val softPercent: Float = filteredSessionData.filteredSnoreScore.mildPercent * 100f
        val loudPercent: Float = filteredSessionData.filteredSnoreScore.loudPercent * 100f
        val epicPercent: Float = filteredSessionData.filteredSnoreScore.epicPercent * 100f
        // Each level adds the next share to the ones before it, e.g. mild 0.20, loud 0.10 and epic
        // 0.05 give 20, 30, 35.
        snoreView.setSnoreLevels(softPercent,
            softPercent + loudPercent,
            softPercent + loudPercent + epicPercent)
        return snoreView
    }

    fun createScoreChart(filteredSessionData: FilteredSessionData): View {
        val scorePieChart = ScorePieChart(context)
        // Intensity is passed here together with the session manager's calculation parameters, and
        // again below as the score text.
        scorePieChart.setSessionCalculationParameters(filteredSessionData.filteredSnoreScore.intensity,
            sessionManager.getCalculationParameters())
        // Unlike the ring charts, the fractions go in unscaled, with no multiplication by 100.
        scorePieChart.setPercentageValues(filteredSessionData.filteredSnoreScore.mildPercent,
            filteredSessionData.filteredSnoreScore.loudPercent,
            filteredSessionData.filteredSnoreScore.epicPercent)
        scorePieChart.setScoreText(filteredSessionData.filteredSnoreScore.intensity)
        return scorePieChart
    }

    fun createTimeInBedChart(filteredSessionData: FilteredSessionData): View {
        val sleepTimeChart: SleepTimeChart = SleepTimeChart(context)
        // timeInBed is in seconds
        val minutes = filteredSessionData.filteredSnoreScore.timeInBed.toInt() / 60
        sleepTimeChart.setSleepMinutes(minutes)
        // Hours are not padded and are not capped at 24, while minutes get two digits, e.g. 450
        // gives "7:30" and 65 gives "1:05".
        sleepTimeChart.setText((minutes / 60).toString() + ":" + (minutes % 60).toString()
            .padStart(2, '0'))
        return sleepTimeChart
    }
}
