/*
 * Sends three insights analytics events through the inherited logger, each with a single "item"
 * string parameter. The events differ only in their name and in where the id comes from. bundleFor
 * builds the Bundle setup lambda, and putItem writes "-" for a null id, so the parameter is always
 * present.
 */
package analytics.insights

import android.os.Bundle
import app.ui.discover.PostItem
import com.lanvolio.app.analytics.AnalyticsTracker
import com.lanvolio.app.analytics.EliLillyAnalytics

interface InsightsAnalytics : AnalyticsTracker, EliLillyAnalytics {

    fun trackInsightsSeen(analyticsId: String?) {
        logger.logEventWithBundle(event = "results_insights_seen", paramsSetup = bundleFor(analyticsId))
    }

    fun trackInsightsTapped(analyticsId: String?) {
        logger.logEventWithBundle(event = "results_insights_tapped", paramsSetup = bundleFor(analyticsId))
    }

    fun trackInsightItemTapped(item: PostItem) {
        logger.logEventWithBundle(
            event = "results_insights_item_tapped",
            paramsSetup = bundleFor(item.analyticsItemId)
        )
    }

    /**
     * Returns a lambda rather than a Bundle, so the logger fills in its own Bundle later.
     */
    private fun bundleFor(analyticsId: String?): Bundle.() -> Unit {
        return {
            putItem(analyticsId)
        }
    }

    companion object {
        private fun Bundle.putItem(item: String?) {
            putString("item", item ?: "-")
        }
    }
}
