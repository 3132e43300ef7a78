/*
 * Logs tap analytics for a touchpoint. onPostTapped forwards only posts whose id has a fixed
 * suffix to trackTouchpointTapped. That method logs a first-tap event once, guarded by a stored
 * preference flag, and then logs a tap event on every call. Both events carry the origin's id.
 */
package com.lanvolio.app.analytics

import com.lanvolio.app.service.AppEventLogger
import app.prefs.SettingsStore

interface EliLillyAnalytics : AnalyticsTracker {

    override val logger: AppEventLogger
    val preferences: SettingsStore

    /**
     * Each origin's id is the value sent under the "origin" key.
     */
    enum class Origin(val id: String) {
        DISCOVER_ARTICLE_TAPPED("touchpoint_1a"),
        DISCOVER_ARTICLE_ITEM_TAPPED("touchpoint_1b"),
        APNEA_RESULT_BUTTON_TAPPED("touchpoint_2"),
        PROFILE_TAB_CARD_TAPPED("touchpoint_3")
    }

    fun onPostTapped(postId: String, origin: Origin) {
        // The suffix check ignores case, and a post without the suffix logs nothing.
        if (postId.endsWith("eli_lilly", ignoreCase = true)) {
            trackTouchpointTapped(origin)
        }
    }

    fun trackTouchpointTapped(origin: Origin) {
        // The first-tap event is only logged once, guarded by a stored flag.
        if (!preferences.eliLillyTouchpointFirstTapped) {
            preferences.eliLillyTouchpointFirstTapped = true
            logger.logEventWithBundle("eli_lilly_touchpoint_first_tapped") {
                putString("origin", origin.id)
            }
        }

        logger.logEventWithBundle("eli_lilly_touchpoint_tapped") {
            putString("origin", origin.id)
        }
    }
}
