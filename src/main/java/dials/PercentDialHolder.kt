/*
 * Draws a ring-less segmented snore dial that fills the dial frame, turning the month's fractional
 * levels into percentages.
 */
package dials

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resources4.StringIds
import app.resources4.ViewIds
import app.sessions.SnoreView
import app.ui.trends.TrendsViewModel
import calendar.SnoreMonthData
import com.lanvolio.app.ui.trends.data.TrendsType

class PercentDialHolder(
    view: View,
    viewModel: TrendsViewModel,
    val trendsType: TrendsType,
) : TrendsDialHolder(view, viewModel) {
    override fun bindDialData(dialData: SnoreMonthData) {
        // Only SnorePercent shows the mild share in the first segment; every other trends type
        // starts at 0.
        val snorePercent = when (trendsType) {
            TrendsType.SnorePercent -> 100 * dialData.mildPercent
            else -> 0f
        }

        // EpicPercent drops the loud segment, so its dial shows only the epic share.
        val loudPercent = when (trendsType) {
            TrendsType.EpicPercent -> 0f
            else -> 100 * dialData.loudPercent
        }

        // Example for SnorePercent with mild 0.2, loud 0.1 and epic 0.05: the segments become 20,
        // 10 and 5, so the levels are 20, 30 and 35.
        val epicPercent = 100 * dialData.epicPercent
        val snoreView = SnoreView(view.context)
        snoreView.drawInnerRing = false
        snoreView.drawOuterRing = false
        snoreView.setColorIds(StringIds.dialQuiet, StringIds.dialMild, StringIds.dialLoud, StringIds.dialEpic)
        // Levels are cumulative boundaries of the dial segments
        snoreView.setSnoreLevels(snorePercent, snorePercent + loudPercent, snorePercent + loudPercent + epicPercent)
        // The view is inserted at index 0, so it sits beneath any other children of the frame, and
        // it stretches to the frame's full size.
        view.requireViewById<FrameLayout>(ViewIds.dialFrame).addView(snoreView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
