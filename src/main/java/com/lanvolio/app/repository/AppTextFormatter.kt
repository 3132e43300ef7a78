/*
 * Turns threetenbp dates and times into display strings for the results, trends and
 * influence-label interfaces, using extension overrides. Each override hands its receiver to one
 * of the formatters built when the object is created, and shares no other state. Several labels
 * use patterns with a line break, so the text comes out on two lines.
 */
package com.lanvolio.app.repository

import android.content.Context
import vw.InfluenceLabelFormatter
import app.results.ResultsFormatter
import app.trends.TrendsTextProvider
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.LocalTime
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import java.util.Locale
import kotlin.reflect.KClass

class AppTextFormatter(
    private val context: Context
) : ResultsFormatter,
    TrendsTextProvider,
    InfluenceLabelFormatter {

    /**
     * SHORT usually gives hours and minutes, while MEDIUM usually adds seconds.
     */
    private val shortTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
    private val mediumTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM)
    /**
     * The locale is read once, when this object is built, so a later change of the system locale
     * has no effect here.
     */
    private val dayMonthFormatter = DateTimeFormatter.ofPattern("EEEE dd MMM", Locale.getDefault())
    private val monthYearBreakFormatter = DateTimeFormatter.ofPattern("MMM\nyyyy")
    /**
     * Gives the short month name, a line break, then the day and a dash, so day 5 ends as "5 -".
     */
    private val monthDayRangeFormatter = DateTimeFormatter.ofPattern("MMM\nd -")
    private val weekdayMonthDayFormatter = DateTimeFormatter.ofPattern("EE\nMMM d")
    private val weekdayDayFormatter = DateTimeFormatter.ofPattern("EEE d")
    private val monthYearFormatter = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())
    /**
     * Both aliases point to the same formatter instance, so every month-year label uses one
     * pattern.
     */
    private val monthYearAltFormatter = monthYearFormatter
    private val monthYearAlt2Formatter = monthYearAltFormatter

    /**
     * Formats the receiver as a clock time in medium style; it does not compute a length of time.
     */
    override fun LocalTime.formatDuration(): String = mediumTimeFormatter.format(this)
    override fun LocalTime.formatTimeRange(): String = shortTimeFormatter.format(this)

    override fun LocalDate.formatScore(): String = dayMonthFormatter.format(this)

    override fun LocalDate.getMetricTitle(): String = weekdayMonthDayFormatter.format(this)
    override fun LocalDate.getMetricDescription(): String = monthYearBreakFormatter.format(this)
    override fun LocalDate.getMetricUnit(): String = monthDayRangeFormatter.format(this)
    override fun LocalDate.getMetricSubtitle(): String = weekdayDayFormatter.format(this)
    override fun LocalDate.getTrendsDateText(): String = dayMonthFormatter.format(this)
    override fun YearMonth.getPeriodLabel(): String = monthYearAlt2Formatter.format(this)

    /**
     * Prints only the month name and year, so the day and time of the receiver are dropped.
     */
    override fun LocalDateTime.describe(): String = monthYearAltFormatter.format(this)

    /**
     * If a supertype is added to or removed from the class, this list must be changed to match.
     */
    companion object {
        /** Interfaces implemented by this formatter. */
        val implementedInterfaces: Array<KClass<out Any>> = arrayOf(
            ResultsFormatter::class,
            TrendsTextProvider::class,
            InfluenceLabelFormatter::class
        )
    }
}
