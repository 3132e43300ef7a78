/*
 * Turns a session's durations into styled text in which numbers keep their normal size and unit
 * labels are drawn at a relative font size taken from ResultsScreenDefaults. Every public method
 * goes through formatDuration, which writes hours and minutes using localized abbreviations from
 * the StringResolver. The snoring summary also appends a bar separator and a percentage.
 */
package app.ui.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.em
import app.ext.durationMinutes
import app.results.ResultsScreenDefaults
import app.resources4.StringRes
import com.lanvolio.app.data.Session2
import com.lanvolio.app.util.DurationFormat
import compose.ext.appendStyled
import kotlin.math.roundToInt
import kotlin.math.roundToLong

interface DurationFormatter {
    fun formatSnoringSummary(
        session: Session2,
        allSnoring: Boolean,
    ): AnnotatedString

    fun formatSnoringTime(session: Session2): AnnotatedString

    fun formatSleepTime(session: Session2): AnnotatedString

    class DurationFormatterImpl(
        private val resources: StringResolver,
    ) : DurationFormatter {
        /**
         * Font size in em for unit suffixes, relative to the surrounding text's size.
         */
        private val defaultRatio = ResultsScreenDefaults.fontSizeRatio

        private fun AnnotatedString.Builder.appendStyledText(
            text: String,
            ratio: Float = defaultRatio,
        ) {
            appendStyled(
                text,
                SpanStyle(
                    fontSize = ratio.em,
                ),
            )
        }

        override fun formatSnoringSummary(
            session: Session2,
            allSnoring: Boolean,
        ): AnnotatedString {
            val numMinutes: Long = session.durationMinutes

            // The percent fields are fractions, and with allSnoring mild snoring counts too. For
            // example, 480 minutes with loud 0.1 and epic 0.05 gives 72 minutes and 15%.
            val (totalSnoringMinutesAnnotatedString: AnnotatedString, totalSnoringPercentage: Int) =
                if (allSnoring) {
                    val totalSnoringMinutes =
                        (
                            numMinutes *
                                (
                                    session.epicPercent +
                                        session.loudPercent +
                                        session.mildPercent
                                )
                        ).roundToLong()

                    // The percentage is clamped to 0–100 after rounding.
                    val totalSnoringPercentage =
                        (
                            100 * (
                                session.epicPercent +
                                    session.loudPercent +
                                    session.mildPercent
                            )
                        ).roundToInt().coerceIn(0, 100)
                    // formatDuration expects seconds, so the rounded minutes are multiplied by 60.
                    formatDuration(totalSnoringMinutes * 60) to totalSnoringPercentage
                } else {
                    val totalSnoringMinutes =
                        (numMinutes * (session.loudPercent + session.epicPercent)).roundToLong()

                    val totalSnoringPercentage =
                        (
                            100 * (session.loudPercent + session.epicPercent)
                        ).roundToInt().coerceIn(0, 100)
                    formatDuration(totalSnoringMinutes * 60) to totalSnoringPercentage
                }

            // The result is the duration text, then " | ", the number, and a scaled-down percent
            // sign.
            return buildAnnotatedString {
                append(totalSnoringMinutesAnnotatedString)
                append(" | ")
                append(totalSnoringPercentage.toString())
                appendStyledText("%")
            }
        }

        /**
         * Snoring time is formatted from the session's effective duration, while sleep time uses
         * the total duration.
         */
        override fun formatSnoringTime(session: Session2): AnnotatedString = formatDuration(session.effectiveDurationSeconds)

        private fun formatDuration(timeInSeconds: Long): AnnotatedString {
            return buildAnnotatedString {
                val hours = DurationFormat.hoursPart(timeInSeconds)
                val minutes = DurationFormat.minutesPart(timeInSeconds)

                // Hours appear only when nonzero and are followed by a space that separates them
                // from the minutes.
                if (hours > 0) {
                    append(hours.toString())
                    appendStyledText(resources.getString(StringRes.hoursAbbreviation))
                    append(" ")
                }

                // Minutes are always shown when nothing else was written
                if (this.length == 0 || minutes > 0) {
                    // A zero duration therefore reads as "0" plus the minutes abbreviation, while
                    // a whole number of hours shows only the hours part.
                    append(minutes.toString())
                    appendStyledText(resources.getString(StringRes.minutesAbbreviation))
                }
            }
        }

        override fun formatSleepTime(session: Session2): AnnotatedString = formatDuration(session.totalDurationSeconds)
    }
}
