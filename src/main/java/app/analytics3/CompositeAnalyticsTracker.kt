/*
 * Sends every tracker call to Firebase, and sends AnalyticsEvents to AppsFlyer as well; plain
 * logEvent calls never reach AppsFlyer.
 */
package app.analytics3

import android.os.Bundle
import app.analytics.ScreenAnalytics

/**
 * Facade for two analytics trackers: [FirebaseAnalyticsTracker] receives all calls,
 * [AppsFlyerAnalytics] receives only [AnalyticsEvent]s.
 */
class CompositeAnalyticsTracker(
    private val googleAnalytics: FirebaseAnalyticsTracker,
    private val appsflyerAnalytics: AppsFlyerAnalytics,
) : AnalyticsTracker {
    override fun logEvent(event: String, data: Bundle?) {
        googleAnalytics.logEvent(event, data)
    }

    override fun setUserProperty(name: String, value: String) {
        googleAnalytics.setUserProperty(name, value)
    }

    override fun logScreen(screenAnalytics: ScreenAnalytics) {
        googleAnalytics.logScreen(screenAnalytics)
    }

    override fun logMessage(msg: String?) {
        googleAnalytics.logMessage(msg)
    }

    override fun logAnalyticsEvent(event: AnalyticsEvent) {
        // The default implementation calls this class's logEvent with the Firebase name and
        // bundle, so the event goes through Firebase's local_time step before AppsFlyer receives
        // its own name and map.
        super.logAnalyticsEvent(event)
        appsflyerAnalytics.trackEvent(event)
    }

    override fun logException(msg: String?, cause: Throwable?) {
        googleAnalytics.logException(msg, cause)
    }
}
