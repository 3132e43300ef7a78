/*
 * Decides whether a chart selection shows a breathing aggregate. It never does without a breathing
 * metric, always does for a history chart, and for a categorical chart does so only when it is not
 * a difference.
 */
package app.trends

import com.lanvolio.app.ui.trends2.BreathingMetric

fun TrendsChartSelection.hasBreathingAggregate(): Boolean {
    val metric = this.breathingMetric ?: return false
    return when (this) {
        is TrendsChartSelection.History -> true
        is TrendsChartSelection.Categorical -> when {
            this.isDifference -> false
            else -> when (metric) {
                BreathingMetric.Disturbances -> true
                BreathingMetric.BreathFlow -> true
                BreathingMetric.BreathingRate -> true
            }
        }
    }

}
