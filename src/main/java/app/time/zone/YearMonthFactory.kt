/*
 * Builds a LocalTime, seconds zero, from the hours and minutes Time reads from an Int.
 */
package app.time.zone

import org.threeten.bp.LocalTime

import time.Time

internal fun Int.yearMonthOf(): LocalTime = LocalTime.of(
    Time.getHours(this),
    Time.getMinutes(this)
)
