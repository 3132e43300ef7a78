package app.trends.calendar

import app.trends.NorvoVio
import deeplink.DeepLinkHandler

/**
 * Actions emitted by the Calendar view.
 */
sealed class TrendsCalendarAction : DeepLinkHandler {
    /**
     * Carries the whole replacement filter rather than a change to it.
     */
    data class UpdateFilter(val filter: NorvoVio) : TrendsCalendarAction()
    data object Purchase : TrendsCalendarAction()
}
