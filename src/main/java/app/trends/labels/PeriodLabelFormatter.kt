package app.trends.labels

import com.lanvolio.app.ui.trends.charts.data.Period
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Provides date label formatting for charts.
 */
fun interface PeriodLabelFormatter {
    /**
     * Returns the label for the given date within the given period.
     */
    fun formatLabel(period: Period, date: Date): String
}

/**
 * Labels a day ("Mar 5"), a week by its first day ("Mar 5 - Mar 11") or a month ("March 2024") in
 * the given locale's order.
 */
open class DefaultPeriodLabelFormatter(private val locale: Locale = Locale.getDefault()) : PeriodLabelFormatter {
    protected open fun pattern(skeleton: String): String = DateFormat.getBestDateTimePattern(locale, skeleton)

    override fun formatLabel(period: Period, date: Date): String {
        val day = SimpleDateFormat(pattern("MMMd"), locale)
        return when (period) {
            Period.Days -> day.format(date)
            Period.Weeks -> day.format(date) + " - " + day.format(Date(date.time + TimeUnit.DAYS.toMillis(6)))
            Period.Months -> SimpleDateFormat(pattern("MMMMyyyy"), locale).format(date)
        }
    }
}

/** The same labels in Japanese date order (month and day numbers with their counters). */
class JapanesePeriodLabelFormatter : DefaultPeriodLabelFormatter(Locale.JAPANESE)
