package app.extensions

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * Uses the same ZoneId.systemDefault() value as toEpochMillis, keeping the two paired.
 */
fun Long.toLocalDate(): LocalDate =
   Instant.ofEpochMilli(this)
      .atZone(ZoneId.systemDefault())
      .toLocalDate()

fun LocalDate.toEpochMillis(): Long {
   val instant = this.atStartOfDay()
      .atZone(ZoneId.systemDefault())
      .toInstant()
   val epoch = instant.toEpochMilli()
   return epoch
}
