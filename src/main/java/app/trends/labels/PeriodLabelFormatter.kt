package app.trends.labels

import com.lanvolio.app.ui.trends.charts.data.Period
import java.util.Date

/**
 * Provides date label formatting for charts.
 */
fun interface PeriodLabelFormatter {
    /**
     * Returns the label for the given date within the given period.
     */
    fun formatLabel(period: Period, date: Date): String
}
