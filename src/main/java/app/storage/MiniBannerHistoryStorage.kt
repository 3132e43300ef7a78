/*
 * Persists mini banner state in SharedPreferences and reads session counts from AppSettings. The
 * stored state is a nullable id string, a skip-until session number, and a history map kept as one
 * JSON string. Each value is a delegated SharedPrefsProperty, so every get and set goes straight
 * to preferences. A debug logger is attached only when logging is enabled.
 */
package app.storage

import android.content.SharedPreferences
import app.flow.FlowSettings
import logging.Logger2
import com.lanvolio.app.AppConfig
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.storage.MiniBannerHistory
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import app.serialization.JsonProvider
import prefs.SharedPrefsProperty

class MiniBannerHistoryStorage(
    private val settings: AppSettings,
    jsonBridge: JsonProvider,
    sharedPrefs: SharedPreferences
) : MiniBannerStore {

    private val logger: (String, Any?) -> Unit = { k, o ->
        Logger2.tag("MiniBannerHistorySharedPrefsStorage").debug("$k='$o'")
    }
    /**
     * Passing null to the properties turns their value logging off when logging is disabled.
     */
    private val debugLogger = if (!AppConfig.isLoggingEnabled()) null else logger

    private val miniBannerIdProperty =
        with(SharedPrefsProperty) { sharedPrefs.nullableStringProperty(null, "privaTorId", debugLogger) }

    private var storedMiniBannerId by miniBannerIdProperty

    /**
     * The getter decodes the whole String-to-history map from JSON and yields an empty map when
     * the key is absent. The setter re-encodes and writes the entire map on every assignment.
     */
    private val historyProperty = SharedPrefsProperty<Map<String, MiniBannerHistory>>(
        sharedPrefs,
        getter = { prefs, _ ->
            val jsonSet = prefs.getString("privaTorHistories", null)
            if (jsonSet != null) {
                jsonBridge.json
                    .decodeFromString(MapSerializer(String.serializer(), MiniBannerHistory.serializer()), jsonSet)
            } else {
                mapOf()
            }
        },
        setter = { editor, _, value ->
            jsonBridge.json
                .encodeToString(MapSerializer(String.serializer(), MiniBannerHistory.serializer()), value)
                .also { editor.putString("privaTorHistories", it) }
                .also { debugLogger?.invoke("privaTorHistories", value) }
        }
    )

    private var miniBannerHistory by historyProperty

    /**
     * Defaults to 0 when nothing has been stored.
     */
    private val skipUntilProperty =
        with(SharedPrefsProperty) { sharedPrefs.intProperty(0, "privaTorSkipUntilSession", debugLogger) }

    private var miniBannerSkipUntilSession by skipUntilProperty

    override fun getSkipUntilSession(): Int = miniBannerSkipUntilSession

    /**
     * Replaces the whole stored map rather than merging entries.
     */
    override fun setHistory(history: Map<String, MiniBannerHistory>) {
        miniBannerHistory = history
    }

    override fun setSkipUntilSession(skipUntilSession: Int) {
        miniBannerSkipUntilSession = skipUntilSession
    }

    override fun setMiniBannerId(miniBannerId: String?) {
        storedMiniBannerId = miniBannerId
    }

    override fun getSessionCount(): Int = settings.totalSessionsRecorded
    /**
     * Exposes totalSessionsRecorded as a StateFlow through FlowSettings, next to the one-off read
     * above.
     */
    override fun getSessionCountFlow(): StateFlow<Int> =
        with(FlowSettings) { settings.stateFlowOf { totalSessionsRecorded } }

    override fun getMiniBannerId2(): String? = storedMiniBannerId

    override fun getHistory(): Map<String, MiniBannerHistory> = miniBannerHistory

    /**
     * Clears the history and id and sets the skip session back to its default of 0.
     */
    override fun reset() {
        setHistory(mapOf())
        setMiniBannerId(null)
        setSkipUntilSession(0)
    }

}
