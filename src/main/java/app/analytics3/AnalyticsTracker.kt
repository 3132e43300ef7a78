/*
 * Defines the tracker contract; by default logAnalyticsEvent passes only the Firebase name and
 * bundle to logEvent, so any other backend needs an override.
 */
package app.analytics3

import android.os.Bundle
import app.analytics.ScreenAnalytics

/**
 * Abstraction of different analytics tracking solutions
 */
interface AnalyticsTracker {
  fun logEvent(event: String, data: Bundle?)

  fun logAnalyticsEvent(event: AnalyticsEvent) = logEvent(event.firebaseName, event.firebaseParams)

  fun setUserProperty(name: String, value: String)

  fun logScreen(screenAnalytics: ScreenAnalytics)

  fun logMessage(msg: String?)

  fun logException(msg: String?, cause: Throwable?)
}
