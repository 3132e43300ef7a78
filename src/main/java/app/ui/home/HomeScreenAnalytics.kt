package app.ui.home

import app.torrator.PrivaTorEntity
import com.lanvolio.app.analytics.AnalyticsTracker
import com.lanvolio.app.ui.home.PrivaTorAction

interface HomeScreenAnalytics : AnalyticsTracker {
    /**
     * A null id is logged as "unknown", which cannot be told apart from a real "unknown" id.
     */
    fun logPrivaTorShown(analyticsId: String?, isRepeat: Boolean) {
        logger.logEventWithBundle("mini_banner_shown") {
            putString("analytics_id", analyticsId ?: "unknown")
            putBoolean("is_repeat", isRepeat)
        }
    }

    fun logPrivaTorAction(action: PrivaTorAction, analyticsId: String?, isRepeat: Boolean) {
        logger.logEventWithBundle("mini_banner_actioned") {
            putString("action", action.value)
            putString("analytics_id", analyticsId ?: "unknown")
            putBoolean("is_repeat", isRepeat)
        }
    }

    /**
     * Unlike the banner events, the id goes under "item" rather than "analytics_id".
     */
    fun logHomePillTapped(pill: PrivaTorEntity) {
        logger.logEventWithBundle("home_screen_pill_tapped") {
            putString("item", pill.analyticsId ?: "unknown")
        }
    }

    /**
     * Logs the event name only, with no parameters.
     */
    fun logHomeRemediesTapped() {
        logger.logEventWithBundle("home_remedies_tapped")
    }

    fun logHomeFactorsTapped() {
        logger.logEventWithBundle("home_factors_tapped")
    }
}
