/*
 * Sends events, user properties and screen views to Firebase Analytics, and sends messages and
 * handled exceptions to Crashlytics. Construction tags Crashlytics with the store name. Every
 * logEvent call gets a local_time hour parameter before it is sent, but logScreen builds its own
 * parameters and does not add it. Debug output goes to Logcat when AppConfig logging or the
 * settings debug flag is on.
 */
package app.analytics3

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.analytics.ScreenAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import app.params.EventParamsBuilder
import app.prefs.SettingsStore
import time.duration.GlobalTimeSource
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanvolio.app.AppConfig

/**
 * Event logger working via Firebase Analytics.
 */
class FirebaseAnalyticsTracker(context: Context, private val settings: SettingsStore) : AnalyticsTracker {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun logEvent(event: String, data: Bundle?) {
        // When a bundle is given, the hour is written into the caller's own bundle, so a reused
        // bundle keeps the key.
        val eventParams = data.addTimeOfDay()
        val isDebug = AppConfig.isLoggingEnabled() || settings.debug
        if (isDebug) {
            Log.d(TAG, "Event:'$event' params:[${eventParams.asPrintString}]")
        }
        firebaseAnalytics.logEvent(event, eventParams)
    }

    override fun setUserProperty(name: String, value: String) {
        firebaseAnalytics.setUserProperty(name, value)
        val isDebug = AppConfig.isLoggingEnabled() || settings.debug
        if (isDebug) {
            Log.d(TAG, "UserProperty:'$name'='$value'")
        }
    }

    /**
     * Logs the screen view event.
     */
    override fun logScreen(screenAnalytics: ScreenAnalytics) {
        val screenName = screenAnalytics.screenName
        val className = screenAnalytics.className

        val isDebug = AppConfig.isLoggingEnabled() || settings.debug
        if (isDebug) {
            // The class name is quoted only when present, so a missing one prints as class:null.
            val classInfo = className?.let { "'$it'" }
            Log.d(TAG, "Screen:'$screenName' class:$classInfo")
        }

        val params = EventParamsBuilder()
        params.param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        // The screen class is optional; only the screen name is always sent.
        if (className != null) {
            params.param(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params.build())
    }

    override fun logMessage(msg: String?) {
        if (msg != null) {
            CrashReporter.getInstance().log(msg)
        }
    }

    override fun logException(msg: String?, cause: Throwable?) {
        // Message and cause are handled separately, so either may be null without skipping the
        // other.
        if (msg != null) {
            CrashReporter.getInstance().log("Handled exception: $msg")
        }
        if (cause != null) {
            CrashReporter.getInstance().recordException(cause)
        }
    }

    companion object {
        private const val PARAM_TIME = "local_time"
        private const val TAG = "FirebaseAnalyticsEvent"
    }

    init {
        CrashReporter.getInstance().setCustomKey("app_store", AppConfig.storeName)
    }

    /**
     * Builds time of the day parameter for the event and appends it to the params
     * @return Bundle with time of the day parameter
     */
    private fun Bundle?.addTimeOfDay(): Bundle {
        val eventParams = this ?: Bundle()
        // Zero-pads the current hour, so 7 becomes "07" and 14 stays "14".
        eventParams.putString(PARAM_TIME, GlobalTimeSource.instance.currentTime().hour.toString().padStart(2, '0'))
        return eventParams
    }
}
