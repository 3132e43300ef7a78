/*
 * Draws a day's total sleep as a sleep time chart, labelled in hours and minutes.
 */
package trends

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resources4.ViewIds
import app.ui.trends.TrendsViewModel
import com.lanvolio.app.data.Session2
import com.lanvolio.app.ui.views.reports.SleepTimeChart

class SleepTimeChartViewHolder(
    view: View,
    viewModel: TrendsViewModel,
) : CalendarDayViewHolder(view, viewModel) {
    override fun bindSessions(sessions: List<Session2>) {
        // Each session is cut to whole minutes before summing, so leftover seconds are lost per
        // session: 3,700 s twice gives 61 + 61 = 122 minutes.
        val totalSleepMinutes = sessions.sumOf { it.effectiveDurationSeconds.toInt() / 60 }

        val chart = SleepTimeChart(itemView.context)
        chart.setSleepMinutes(totalSleepMinutes)
        // Formats as h:mm, so 122 minutes becomes 2:02.
        chart.setText(
            (totalSleepMinutes / 60).toString() + ":" + (totalSleepMinutes % 60).toString().padStart(2, '0'),
        )
        itemView.requireViewById<FrameLayout>(ViewIds.sessionContainer).addView(chart, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
