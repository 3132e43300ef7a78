/*
 * Draws a day's sessions as a snore level chart whose bands depend on the trends type. The average
 * mild, loud and epic fractions are scaled to percentages. Any band that does not belong to the
 * chosen type stays at zero.
 */
package trends

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resources4.ViewIds
import app.sessions.SnoreView
import app.ui.trends.TrendsViewModel
import app.resources4.StringIds
import com.lanvolio.app.data.Session2
import com.lanvolio.app.ui.trends.data.TrendsType

class SnoreLevelChartViewHolder(
    view: View,
    viewModel: TrendsViewModel,
    private val trendsType: TrendsType,
) : CalendarDayViewHolder(view, viewModel) {
    override fun bindSessions(sessions: List<Session2>) {
        var avgMildPercent = 0F
        var avgLoudPercent = 0F

        // Mild counts only for SnorePercent, loud counts for every type except EpicPercent, and
        // epic always counts. Example: for SnorePercent with averages 0.2, 0.1 and 0.05, the
        // levels become 20, 30 and 35.
        if (trendsType == TrendsType.SnorePercent) {
            avgMildPercent = sessions.map { it.mildPercent }.average().toFloat() * 100
        }
        if (trendsType != TrendsType.EpicPercent) {
            avgLoudPercent = 100f * sessions.map { it.loudPercent }.average().toFloat()
        }

        val avgEpicPercent = sessions.map { it.epicPercent }.average().toFloat() * 100

        val chart = SnoreView(itemView.context)
        chart.setShowUnit(false)
        chart.setDrawInnerRing(false)
        chart.setDrawOuterRing(false)
        chart.setColorIds(
            StringIds.snoreQuiet,
            StringIds.snoreMild,
            StringIds.snoreLoud,
            StringIds.snoreEpic,
        )
        // Levels are cumulative: mild, mild + loud, mild + loud + epic
        chart.setSnoreLevels(avgMildPercent, avgMildPercent + avgLoudPercent, avgMildPercent + avgLoudPercent + avgEpicPercent)
        itemView.requireViewById<FrameLayout>(ViewIds.sessionContainer).addView(chart, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

}
