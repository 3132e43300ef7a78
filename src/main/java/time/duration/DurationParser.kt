/*
 * Parses strings such as "P3W" into an amount and a ChronoUnit held by RawDuration, throwing when
 * no pattern is found, the number does not fit an Int, or the unit letter is not handled.
 */
package time.duration

import java.util.Locale
import org.threeten.bp.temporal.ChronoUnit

/**
 * find is used rather than a full match, so text around the match is ignored: "xP5Dy" yields 5
 * days.
 */
private val pattern = "P(\\d+)([D|W|M|Y])".toRegex()

fun parseRawDuration(value: String): RawDuration {
    // Upper-casing lets "p2w" parse, and a fixed locale keeps the case mapping independent of the
    // device.
    val rawValue = value.uppercase(Locale.UK)

    val matchResult = pattern.find(rawValue)
            ?: throw IllegalArgumentException("Unable to find DurationNaiveRegex in '$value'")

    // The digit run can exceed Int range, as in "P99999999999D", which then throws here.
    val amount = matchResult
            .groupValues[1].toIntOrNull()
            ?: throw IllegalArgumentException(
                    "Unable to parse '${matchResult.groupValues[1]}' to int, rawValue:'$value'"
            )

    // The character class also admits '|', and that letter reaches the else branch.
    val unit = when (matchResult.groupValues[2]) {
        "D" -> ChronoUnit.DAYS
        "W" -> ChronoUnit.WEEKS
        "M" -> ChronoUnit.MONTHS
        "Y" -> ChronoUnit.YEARS
        else -> throw UnsupportedOperationException("Unsupported unit, rawValue:'$value'")
    }

    return RawDuration(
            amount = amount,
            unit = unit
    )
}
