/*
 * Binds one calendar day cell in the trends view and picks one of three layouts. Days outside the
 * shown month get a hidden day number and no image. Days in the month with no sessions get a
 * no-data image that differs for future and past dates. Days with sessions get a chart, which
 * subclasses build in bindSessions and add to the session container after bindDay has cleared it.
 */
package trends

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.resources4.DrawableIds
import app.resources4.ViewIds
import app.ui.trends.TrendsViewModel
import calendar.SessionWithEnabledState
import calendar.week.SleepInfluenceItem
import com.lanvolio.app.data.Session2
import com.lanvolio.app.util.ViewUtils
import org.threeten.bp.LocalDate

abstract class CalendarDayViewHolder(
    view: View,
    val viewModel: TrendsViewModel,
) : SleepInfluenceItem(view) {
    fun bindDay(
        localDate: LocalDate,
        sessions: List<SessionWithEnabledState>?,
        thisMonth: Boolean,
    ) {
        // Views are looked up on every bind; requireViewById throws if an id is missing from the
        // layout.
        val dayText = itemView.requireViewById<TextView>(ViewIds.dayText)
        val suggestedGoalLayout = itemView.requireViewById<FrameLayout>(ViewIds.noDataLayout)
        val sessionLayout = itemView.requireViewById<FrameLayout>(ViewIds.sessionContainer)
        val noDataImageView = itemView.requireViewById<ImageView>(ViewIds.noDataImage)

        if (thisMonth) {
            ViewUtils.setVisibleOrGone(dayText, true)
            dayText.text = localDate.dayOfMonth.toString()

            if (sessions.isNullOrEmpty()) {
                ViewUtils.setVisibleOrGone(suggestedGoalLayout, true)
                ViewUtils.setVisibleOrGone(sessionLayout, false)

                if (localDate.isAfter(LocalDate.now())) {
                    noDataImageView.setImageResource(DrawableIds.noDataUpcoming)
                } else {
                    noDataImageView.setImageResource(DrawableIds.noDataPast)
                }
            } else {
                ViewUtils.setVisibleOrGone(suggestedGoalLayout, false)
                ViewUtils.setVisibleOrGone(sessionLayout, true)
                // Holders are reused, so without this the charts from earlier binds would pile up
                // in the container.
                sessionLayout.removeAllViews()

                val filtered = sessions.filter { it.enabled }
                // If every session is disabled, all of them are still charted but dimmed to 30%
                // and made unclickable; otherwise only enabled sessions are charted and a tap
                // selects the date.
                if (filtered.isEmpty()) {
                    val sessions = sessions.map { it.session }
                    bindSessions(sessions)
                    sessionLayout.alpha = 0.3f
                    sessionLayout.isClickable = false
                } else {
                    bindSessions(filtered.map { it.session })
                    sessionLayout.alpha = 1.0f
                    sessionLayout.isClickable = true
                    sessionLayout.setOnClickListener {
                        viewModel.onDateSelected(localDate)
                    }
                }
            }
        } else {
            dayText.visibility = View.INVISIBLE
            ViewUtils.setVisibleOrGone(suggestedGoalLayout, true)
            ViewUtils.setVisibleOrGone(sessionLayout, false)
            noDataImageView.setImageResource(0)
        }
    }
    abstract fun bindSessions(sessions: List<Session2>)
}
