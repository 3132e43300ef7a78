/*
 * Provides default-implemented home screen analytics events, each sent through the inherited
 * logger's logEventWithBundle under a fixed event name. A null analytics id is reported as
 * "unknown" rather than being left out.
 */
package app.ui.home

import app.torrator.MiniBannerEntity
import com.lanvolio.app.analytics.AnalyticsTracker
import com.lanvolio.app.ui.home.MiniBannerAction

interface HomeScreenAnalytics : AnalyticsTracker {
    fun logMiniBannerShown(analyticsId: String?, isRepeat: Boolean) {
        logger.logEventWithBundle("mini_banner_shown") {
            putString("analytics_id", analyticsId ?: "unknown")
            putBoolean("is_repeat", isRepeat)
        }
    }

    /**
     * Carries the same analytics_id and is_repeat fields as the shown event, plus the action's
     * string value.
     */
    fun logMiniBannerAction(action: MiniBannerAction, analyticsId: String?, isRepeat: Boolean) {
        logger.logEventWithBundle("mini_banner_actioned") {
            putString("action", action.value)
            putString("analytics_id", analyticsId ?: "unknown")
            putBoolean("is_repeat", isRepeat)
        }
    }

    fun logHomePillTapped(pill: MiniBannerEntity) {
        logger.logEventWithBundle("home_screen_pill_tapped") {
            putString("item", pill.analyticsId ?: "unknown")
        }
    }

    /**
     * Sends the event with no bundle parameters, as does the factors event below.
     */
    fun logHomeRemediesTapped() {
        logger.logEventWithBundle("home_remedies_tapped")
    }

    fun logHomeFactorsTapped() {
        logger.logEventWithBundle("home_factors_tapped")
    }
}
