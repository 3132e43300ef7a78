/*
 * Counts whole minutes since midnight and drops seconds, so 13:45:59 gives 825.
 */
package app.ext

import org.threeten.bp.LocalTime

fun LocalTime.minutesOfDay(): Int = hour * 60 + minute
