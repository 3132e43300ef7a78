/*
 * Shows the month's average minutes in bed as a sleep-time chart, labelled in hours and two-digit
 * minutes, filling the dial frame.
 */
package dials

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import app.resources4.ViewIds
import app.ui.trends.TrendsViewModel
import calendar.SnoreMonthData
import com.lanvolio.app.ui.views.reports.SleepTimeChart

class SleepTimeDialHolder(
    view: View,
    viewModel: TrendsViewModel,
) : TrendsDialHolder(view, viewModel) {
    override fun bindDialData(dialData: SnoreMonthData) {
        val chart = SleepTimeChart(view.context)
        chart.setSleepMinutes(dialData.averageMinutesInBed)
        // Example: 425 minutes gives 7 hours and 5 minutes, and padStart turns the label into
        // "7:05" rather than "7:5".
        val hours = dialData.averageMinutesInBed / 60
        val minutes = dialData.averageMinutesInBed % 60
        chart.setText("$hours:${minutes.toString().padStart(2, '0')}")

        view.requireViewById<FrameLayout>(ViewIds.dialFrame).addView(chart, MATCH_PARENT, MATCH_PARENT)
    }
}
