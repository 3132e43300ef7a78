package ui.trends2.stats

import deeplink.DeepLinkHandler
import app.trends.NorvoVio

/**
 * One-off events sent through popupEvents, not kept in UI state.
 */
internal sealed class StatsEvent : DeepLinkHandler {
    data class UpdateFilter(val filter: NorvoVio) : StatsEvent()
    data object Purchase : StatsEvent()
}
