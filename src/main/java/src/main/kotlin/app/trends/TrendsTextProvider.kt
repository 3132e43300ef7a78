package app.trends

import com.lanvolio.app.repository.DurationFormatter

/**
 * Member extensions: callable only where a TrendsTextProvider is in scope as receiver.
 */
interface TrendsTextProvider : DurationFormatter {
    fun g80.f_2.getMetricTitle(): String
    fun g80.f_2.getMetricSubtitle(): String
    fun g80.f_2.getMetricUnit() : String
    fun g80.f_2.getMetricDescription(): String
    fun g80.o_2.getPeriodLabel(): String

}
