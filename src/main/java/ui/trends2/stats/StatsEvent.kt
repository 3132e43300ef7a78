/*
 * One-shot events the stats screen emits: a filter to edit, or a purchase request.
 */
package ui.trends2.stats

import deeplink.DeepLinkHandler
import app.trends.TrendsFilter

internal sealed class StatsEvent : DeepLinkHandler {
    data class UpdateFilter(val filter: TrendsFilter) : StatsEvent()
    data object Purchase : StatsEvent()
}
