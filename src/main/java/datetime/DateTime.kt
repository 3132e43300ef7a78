package datetime

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/** A point in time with its zone, as the stores and the cloud receipts keep it. */
typealias DateTime = ZonedDateTime

/** [DateTime.parse], where a pattern without a zone reads the time in the device's zone. */
fun parseDateTime(text: CharSequence, formatter: DateTimeFormatter): DateTime =
    DateTime.parse(text, formatter.withZone(formatter.zone ?: ZoneId.systemDefault()))
