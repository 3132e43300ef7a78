// Stand-in for com.kizitonwose.calendarview.utils' date extensions (kizitonwose CalendarView 1.x is not served by the registries here).
package com.kizitonwose.calendarview.utils

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

val LocalDate.yearMonth: YearMonth
    get() = YearMonth.of(year, month)
