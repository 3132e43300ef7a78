// Stand-in for com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder (kizitonwose CalendarView 1.x is not served by the registries here).
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarMonth

/** Makes the holder of a month header's view once, then binds each month shown in it. */
interface MonthHeaderFooterBinder<T> {
    fun create(view: View): T
    fun bind(container: T, month: CalendarMonth)
}
