/*
 * Describes which trends chart is selected. It is either a categorical breakdown by subtype,
 * optionally shown as a difference, or a history over a period. Both variants carry a trends type
 * and an optional breathing metric.
 */
package app.trends

import com.lanvolio.app.ui.trends.charts.data.Period
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.ui.trends2.BreathingMetric

sealed class TrendsChartSelection {
    abstract val trendsType: TrendsType
    open val breathingMetric: BreathingMetric? = null

    data class Categorical(
        override val trendsType: TrendsType,
        val subType: TrendsSubType,
        val isDifference: Boolean,
        override val breathingMetric: BreathingMetric?
    ) : TrendsChartSelection()

    data class History(
        override val trendsType: TrendsType,
        val period: Period,
        override val breathingMetric: BreathingMetric? = null
    ) : TrendsChartSelection()

    companion object {
        /**
         * Snore score over months with no breathing metric, so hasBreathingAggregate returns false
         * for it.
         */
        val defaultHistory = History(TrendsType.SnoreScore, Period.Months)
    }
}
