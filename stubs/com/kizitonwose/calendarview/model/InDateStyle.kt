// Stand-in for com.kizitonwose.calendarview.model.InDateStyle (kizitonwose CalendarView 1.x is not served by the registries here).
package com.kizitonwose.calendarview.model

/** Whether the first week of a month shows the previous month's days: in every month, the first month only, or none. */
enum class InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }
