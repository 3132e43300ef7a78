// Stand-in for com.kizitonwose.calendarview.model.CalendarDay (kizitonwose CalendarView 1.x is not served by the registries here).
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate

data class CalendarDay(val date: LocalDate, val owner: DayOwner)
