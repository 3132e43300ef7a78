package datetime

import java.text.ParseException
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

/** A point in time with its zone, as the stores and the cloud receipts keep it. */
typealias DateTime = ZonedDateTime

/**
 * [DateTime.parse], where a pattern without a zone reads the time in the device's zone; text that does not parse
 * throws [ParseException], which its callers catch.
 */
fun parseDateTime(text: CharSequence, formatter: DateTimeFormatter): DateTime = try {
    DateTime.parse(text, formatter.withZone(formatter.zone ?: ZoneId.systemDefault()))
} catch (e: DateTimeParseException) {
    throw ParseException(e.message, e.errorIndex)
}
