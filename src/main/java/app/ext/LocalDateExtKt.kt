/*
 * Finds the first day of a date's month, and the nearest given weekday on or before that date, at
 * most six days back.
 */
package app.ext

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

fun LocalDate.firstDayOfMonth(): LocalDate = LocalDate.of(year, monthValue, 1)

fun LocalDate.firstDayOfWeekFrom(firstDayOfWeek: DayOfWeek): LocalDate {
    var date = this
    while (date.dayOfWeek != firstDayOfWeek) {
        date = date.minusDays(1)
    }
    return date
}
