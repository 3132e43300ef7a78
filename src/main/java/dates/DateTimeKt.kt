package dates

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import datetime.DateTime

/** Epoch milliseconds to a [DateTime] in the device's zone. */
fun Long.ofInstant(): DateTime = DateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault())

fun DateTime.toEpochMillis(): Long = toInstant().toEpochMilli()

/** The year and month this date falls in. */
fun LocalDate.toYearMonth(): YearMonth = YearMonth.from(this)
