/*
 * Builds a LocalDate from a Calendar, shifting its zero-based month up by one.
 */
package app.extensions

import org.threeten.bp.LocalDate
import java.util.Calendar

fun Calendar.toLocalDate(): LocalDate =
   LocalDate.of(
      get(Calendar.YEAR),
      get(Calendar.MONTH) + 1,
      get(Calendar.DAY_OF_MONTH)
   )
