package app.prefs

import android.content.SharedPreferences
import com.lanvolio.app.AppConfig
import timber.log.Timber

/**
 * This Logger will log all SharedPreference state changes when the debug
 * setting is enabled.
 */
class SharedPrefsLogger (private val sharedPrefs: SharedPreferences, loggingTag: String = "AppSettings") {

    val logger : (String, Any?) -> Unit = {
        k, value -> Timber.tag(loggingTag).d("$k='$value'")
    }

    /**
     * Evaluated once at construction, so changing the "debug" preference later does not switch
     * logging on or off for this instance.
     */
    val debugLogger : ((String, Any?) -> Unit)? = if (sharedPrefs.getBoolean("debug", false) || AppConfig.settings.isDebug()) logger else null
}
