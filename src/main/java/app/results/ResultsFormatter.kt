/*
 * Declares results formatting as extension functions that turn threeten dates and times into
 * display strings, on top of DurationFormatter.
 */
package app.results

import com.lanvolio.app.repository.DurationFormatter
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.LocalTime as LocalTime2

interface ResultsFormatter : DurationFormatter {
    fun LocalDate2.formatScore(): String
    fun LocalTime2.formatDuration(): String
    fun LocalTime2.formatTimeRange(): String
}
