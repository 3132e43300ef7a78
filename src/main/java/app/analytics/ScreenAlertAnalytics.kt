/*
 * Default methods that log feature alert events through the inherited logger, each putting the
 * alert name under "item"; logAlertShown also logs the screen first and defaults the item to its
 * screen name.
 */
package app.analytics

import com.lanvolio.app.analytics.AnalyticsTracker

interface ScreenAlertAnalytics : AnalyticsTracker {

  fun logAlertShown(screenAnalytics: ScreenAnalytics, item: String = screenAnalytics.screenName) {
    logger.logScreen(screenAnalytics)
    logger.logEventWithBundle("feature_alert_shown") {
      putString("item", item)
    }
  }

  fun logAlertCtaTapped(name: String) {
    logger.logEventWithBundle("feature_alert_cta_tapped") {
      putString("item", name)
    }
  }

  fun logAlertDismissed(name: String) {
    logger.logEventWithBundle("feature_alert_dismissed") {
      putString("item", name)
    }
  }
}
