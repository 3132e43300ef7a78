// Stand-in for com.kizitonwose.calendarview.ui.DayBinder (kizitonwose CalendarView 1.x is not served by the registries here).
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

/** Makes the holder of a day cell's view once, then binds each day shown in it. */
interface DayBinder<T> {
    fun create(view: View): T
    fun bind(container: T, day: CalendarDay)
}
