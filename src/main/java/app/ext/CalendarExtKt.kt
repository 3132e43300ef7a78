/*
 * Converts a calendar's instant to the date it falls on in the device's default time zone.
 */
package app.ext

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import java.util.Calendar

fun Calendar.toLocalDate5(): LocalDate =
    Instant.ofEpochMilli(timeInMillis)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()
