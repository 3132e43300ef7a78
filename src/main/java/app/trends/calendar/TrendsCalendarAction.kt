package app.trends.calendar

import app.trends.TrendsFilter
import deeplink.DeepLinkHandler

/**
 * Actions emitted by the Calendar view.
 */
sealed class TrendsCalendarAction : DeepLinkHandler {
    /**
     * Carries the whole replacement filter rather than a change to it.
     */
    data class UpdateFilter(val filter: TrendsFilter) : TrendsCalendarAction()
    data object Purchase : TrendsCalendarAction()
}
