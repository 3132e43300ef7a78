/*
 * Declares the text hooks that trends screens call as extensions on dates and months, plus
 * duration formatting inherited from DurationFormatter. Implementations supply the strings.
 */
package app.trends

import com.lanvolio.app.repository.DurationFormatter
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

interface TrendsTextProvider : DurationFormatter {
    fun LocalDate.getMetricTitle(): String
    fun LocalDate.getMetricSubtitle(): String
    fun LocalDate.getMetricUnit() : String
    fun LocalDate.getMetricDescription(): String
    fun YearMonth.getPeriodLabel(): String
    /** A session's day, as the session list shows it. */
    fun LocalDate.getTrendsDateText(): String

}
