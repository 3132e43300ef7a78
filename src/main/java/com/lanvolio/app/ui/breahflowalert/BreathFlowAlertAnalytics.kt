/*
 * Default-implemented analytics hooks for a single alert screen. Each method logs through the
 * inherited logger or the inherited alert-logging functions. It identifies the screen by the one
 * ItemScreen entry, passing either that entry's screen name or its whole ScreenAnalytics value.
 */
package com.lanvolio.app.ui.breahflowalert

import app.analytics.ScreenAlertAnalytics
import app.analytics.ScreenAnalytics
import com.lanvolio.app.analytics.AnalyticsTracker
import com.lanvolio.app.analytics.EliLillyAnalytics

interface BreathFlowAlertAnalytics : AnalyticsTracker, EliLillyAnalytics, ScreenAlertAnalytics {
    enum class ItemScreen(val screenAnalytics: ScreenAnalytics) {
        MAIN(ScreenAnalytics("introducing_exciting_new_features"))
    }

    fun trackMainScreen(screenAnalytics: ScreenAnalytics) {
        logger.logScreen(screenAnalytics = screenAnalytics)
    }
    fun trackMainScreenViewed() {
        logAlertCtaTapped(ItemScreen.MAIN.screenAnalytics.screenName)
    }

    fun trackMainScreenAction() {
        logAlertDismissed(ItemScreen.MAIN.screenAnalytics.screenName)
    }

    fun trackMainScreenImpression() {
        logAlertCtaTapped(ItemScreen.MAIN.screenAnalytics.screenName)
    }

    fun trackMainScreenShown() {
        logAlertShown(ItemScreen.MAIN.screenAnalytics)
    }
}
