package calendar.week

import android.view.View

/**
 * Holds the view of one calendar cell or month header; the calendar's binders bind their data into
 * it.
 */
open class SleepInfluenceItem(val view: View) {
    /** The same view, under the name the day cells use. */
    val itemView: View get() = view
}
