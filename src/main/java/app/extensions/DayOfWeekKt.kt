/*
 * Shifts a day index by the week start: 6 with Wednesday gives (6+2)%7=1.
 */
package app.extensions

import com.lanvolio.app.util.WeekStartResolver
import org.threeten.bp.DayOfWeek

fun Int.daysSinceWeekStart(firstDayOfWeek: DayOfWeek = WeekStartResolver.getFirstDayOfWeek2()): Int {
   return (this + (firstDayOfWeek.value - 1)) % 7
}
