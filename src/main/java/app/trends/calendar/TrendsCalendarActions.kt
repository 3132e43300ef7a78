package app.trends.calendar

import g80.f_2
import g80.o_2

/**
 * Actions the Calendar view can perform on its parent.
 */
interface TrendsCalendarActions {
    fun onNavigateBack()
    /**
     * Passes the chosen year-month only; no day is included.
     */
    fun onMonthSelected(yearMonth: o_2)
    fun onFilterClicked()
    fun onUpgradeClicked()
    fun onRetry()

    /**
     * Called when the user taps a day cell, with the date and the sessions on that date.
     */
    fun onDayClicked(date: f_2, sessionIds: List<Long>)
}
