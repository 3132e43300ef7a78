/*
 * Builds a horizontal row of seven day views and fills them by position from a list of day data.
 * createView must run before bindDaysOfWeek, because only createView assigns the container that
 * binding hides or shows.
 */
package calendar.week

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import calendar.DayData

class WeekView(
        dayConfig: AuxFunctions
) {

    /**
     * Seven DayView instances are created up front, all sharing the same dayConfig.
     */
    val days: List<DayView> = (1..7).map {
        DayView(dayConfig)
    }

    private lateinit var container: LinearLayout

    fun bindDaysOfWeek(
            daysOfWeek: List<DayData>
    ) {
        container.visibility = if (daysOfWeek.isEmpty()) View.GONE else View.VISIBLE
        // A list shorter than seven binds null to the remaining days through getOrNull, and
        // entries past the seventh are ignored.
        days.forEachIndexed { i, dayView ->
            dayView.bind(daysOfWeek.getOrNull(i))
        }
    }

    fun createView(parent: LinearLayout): View {
        return LinearLayout(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            orientation = LinearLayout.HORIZONTAL
            // The weight sum equals the number of days, which is seven.
            weightSum = days.size.toFloat()
            clipChildren = false

            days.forEach { dayView ->
                addView(dayView.createView(this))
            }
        }.also {
            container = it
        }
    }
}
