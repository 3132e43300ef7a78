// Stand-in for com.kizitonwose.calendarview.model.CalendarMonth (kizitonwose CalendarView 1.x is not served by the registries here).
package com.kizitonwose.calendarview.model

import org.threeten.bp.DayOfWeek
import org.threeten.bp.YearMonth

/** One month of the calendar: its weeks of seven days, starting on [firstDayOfWeek]. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) {
    companion object {
        /** The month's rows; in-dates fill the first row when [withInDates], out-dates always fill the last. */
        fun of(yearMonth: YearMonth, firstDayOfWeek: DayOfWeek, withInDates: Boolean): CalendarMonth {
            val first = yearMonth.atDay(1)
            val lead = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
            val days = (0 until yearMonth.lengthOfMonth()).map { CalendarDay(first.plusDays(it.toLong()), DayOwner.THIS_MONTH) }
            val inDates = if (withInDates) (lead downTo 1).map { CalendarDay(first.minusDays(it.toLong()), DayOwner.PREVIOUS_MONTH) } else emptyList()
            val rows = (inDates + days).chunked(7).toMutableList()
            val last = rows.last()
            rows[rows.lastIndex] = last + (1..7 - last.size).map { CalendarDay(last.last().date.plusDays(it.toLong()), DayOwner.NEXT_MONTH) }
            return CalendarMonth(yearMonth, rows)
        }
    }
}
