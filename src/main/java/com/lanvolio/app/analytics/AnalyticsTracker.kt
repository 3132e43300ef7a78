/*
 * Forwards user properties, breadcrumbs, errors and screen views to the implementer's
 * AppEventLogger through default methods. It also adds helpers for building analytics keys and
 * parsing percentages, plus a Bundle extension that tags a purchase origin.
 */
package com.lanvolio.app.analytics

import app.analytics.AnalyticsConsent
import app.analytics.ScreenAnalytics
import android.os.Bundle
import com.lanvolio.app.service.AppEventLogger

interface AnalyticsTracker {

    val logger: AppEventLogger

    fun setUserProperty(name: String, value: String) {
        logger.setUserProperty(name, value)
    }

    fun logDebug(msg: String) {
        logger.logBreadcrumb(msg)
    }

    fun logWarning(msg: String, t: Throwable?) {
        logger.logError(msg, t)
    }

    val screenLogger: AnalyticsConsent

    fun logScreen(screenAnalytics: ScreenAnalytics) {
        logger.logScreen(screenAnalytics)
    }

    /**
     * Turns free text into a key: "  Sleep  Score-Test " is trimmed, the space run and the hyphen
     * both become underscores, and the result is lowercased to "sleep_score_test".
     */
    fun String.toAnalyticsKey(): String =
        trim()
            .replace("\\s+".toRegex(), "_")
            .replace("-+".toRegex(), "_") // replace the "-" chars with a "_"
            .lowercase()

    /** Parse a string which represent a percentage, for example "25%". */
    fun String.parsePercent(): Double? = replace("%", "").toDoubleOrNull()

    companion object PurchaseOriginBundler {
        fun Bundle.addPurchaseOrigin(origin: PurchaseOrigin) {
            putString("origin", origin.value)
            putString("origin_category", origin.category)
            // Extras are written after origin and origin_category, so an extra using either of
            // those keys overwrites it.
            origin.extras?.forEach { (key, value) ->
                putString(key, value)
            }
        }
    }
}
