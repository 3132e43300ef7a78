/*
 * Adds install analytics to an AnalyticsTracker: one method logs an app_installed event and the
 * other sets install user properties.
 */
package app.analytics

import androidx.core.os.bundleOf
import com.lanvolio.app.analytics.AnalyticsTracker
import com.lanvolio.app.analytics.InstallSource
import com.lanvolio.app.analytics.ReferralOrigin
import app.analytics3.AnalyticsEvent

interface InstallEventTracker : AnalyticsTracker {
    fun trackInstall(source: InstallSource, origin: ReferralOrigin?) {
        val eventParams: Map<String, String> = mutableMapOf<String, String>().apply {
            put("source", source.analyticsId)
            if (origin != null) put("origin", origin.analyticsId)
        }
        // AppsFlyer installs use the typed AnalyticsEvent path. Other sources are sent raw as a
        // Bundle built from the same source and origin pairs.
        if (source == InstallSource.AppsFlyer) {
            logger.logEvent(AnalyticsEvent("app_installed", eventParams))
        } else {
            logger.logRawEvent(
                "app_installed",
                bundleOf(*eventParams.toList().toTypedArray())
            )
        }
    }

    fun trackInstallSource(source: String, installOrigin: String?) {
        setUserProperty("install_source", source)
        // A null origin skips the call, so this method leaves any earlier install_origin value
        // unchanged.
        if (installOrigin != null) {
            setUserProperty("install_origin", installOrigin)
        }
    }
}
