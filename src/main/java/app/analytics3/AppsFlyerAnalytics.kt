/*
 * Sends AnalyticsEvents to the AppsFlyer SDK under their AppsFlyer name and parameter map. Each
 * event is first logged to Logcat when AppConfig logging or the settings debug flag is on.
 */
package app.analytics3

import android.content.Context
import android.util.Log
import app.analytics.joinWithValues
import app.prefs.SettingsStore
import com.appsflyer.AppsFlyerLib
import com.lanvolio.app.AppConfig

class AppsFlyerAnalytics(private val context: Context, private val settings: SettingsStore) {
    private fun logAppsFlyerEvent(
        eventName: String,
        params: Map<String, Any?>? = null,
    ) {
        val isDebug = AppConfig.isLoggingEnabled() || settings.debug
        if (isDebug) {
            // A null map leaves description null, so the log line shows params:null.
            val description = params?.let { map -> map.keys.joinWithValues { key -> map[key] } }
            Log.d(TAG, "Event:'$eventName' params:$description")
        }
        AppsFlyerLib.getInstance().logEvent(context, eventName, params)
    }

    companion object {
        private const val TAG = "AppsFlyerAnalytics"
    }

    /**
     * Uses only the AppsFlyer name and map; the Firebase fields are ignored here.
     */
    fun trackEvent(event: AnalyticsEvent) = logAppsFlyerEvent(event.appsflyerName, event.appsflyerParams)
}
