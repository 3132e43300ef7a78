/*
 * Default methods that report the view, CTA tap and dismissal of one promotional alert screen
 * through inherited logging calls, always under the MAIN screen entry.
 */
package com.lanvolio.app.ui.shop.alert

import com.lanvolio.app.analytics.AnalyticsTracker
import com.lanvolio.app.analytics.EliLillyAnalytics
import app.analytics.ScreenAlertAnalytics
import app.analytics.ScreenAnalytics

interface ShopAlertAnalytics : AnalyticsTracker, EliLillyAnalytics, ScreenAlertAnalytics {
    /**
     * With only one entry, every method here reports under the same screen name.
     */
    enum class ItemScreen(val screenAnalytics: ScreenAnalytics) {
        MAIN(ScreenAnalytics("introducing_lanvolio_shop")),
    }

    fun trackScreenViewed() {
        logAlertShown(ItemScreen.MAIN.screenAnalytics)
    }

    fun logScreenShown() {
        logAlertShown(ItemScreen.MAIN.screenAnalytics)
    }

    fun trackScreenClicked() {
        logAlertCtaTapped(ItemScreen.MAIN.screenAnalytics.screenName)
    }

    fun trackScreenDismissed() {
        logAlertDismissed(ItemScreen.MAIN.screenAnalytics.screenName)
    }

}
