/*
 * Thin wrapper that ends the current session through the injected AppsFlyerManager.
 */
package app.resources4

import app.analytics.AppsFlyerManager

class AppsFlyerSessionTracker(private val appsflyerManager: AppsFlyerManager) {

    fun endSession() {
        appsflyerManager.endSession()
    }
}
