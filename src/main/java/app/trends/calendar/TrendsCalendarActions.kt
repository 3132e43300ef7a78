package app.trends.calendar

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/**
 * Actions the Calendar view can perform on its parent.
 */
interface TrendsCalendarActions {
    /**
     * Passes the chosen year-month only; no day is included.
     */
    fun onMonthSelected(yearMonth: YearMonth)
    fun onFilterClicked()
    fun onUpgradeClicked()

    /**
     * Called when the user taps a day cell, with the date and the sessions on that date.
     */
    fun onDayClicked(date: LocalDate, sessionIds: List<Long>)

    fun onDaySessionsDismissRequest()
    fun onMonthStatsDismissRequest()
}
