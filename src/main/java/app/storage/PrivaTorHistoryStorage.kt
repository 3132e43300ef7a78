package app.storage

import android.content.SharedPreferences
import app.flow.FlowSettings
import logging.Logger2
import com.lanvolio.app.AppConfig
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.storage.PrivaTorHistory
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import app.serialization.JsonProvider
import prefs.SharedPrefsProperty

class PrivaTorHistoryStorage(
    private val settings: AppSettings,
    jsonBridge: JsonProvider,
    sharedPrefs: SharedPreferences
) : PrivaTorStore {

    private val logger: (String, Any?) -> Unit = { k, o ->
        Logger2.tag("PrivaTorHistorySharedPrefsStorage").debug("$k='$o'")
    }
    /**
     * A null logger turns off per-write debug logging when app logging is disabled.
     */
    private val debugLogger = if (!AppConfig.isLoggingEnabled()) null else logger

    private val privaTorIdProperty =
        with(SharedPrefsProperty) { sharedPrefs.nullableStringProperty(null, "privaTorId", debugLogger) }

    private var storedPrivaTorId by privaTorIdProperty

    private val historyProperty = SharedPrefsProperty<Map<String, PrivaTorHistory>>(
        sharedPrefs,
        getter = { prefs, _ ->
            val jsonSet = prefs.getString("privaTorHistories", null)
            if (jsonSet != null) {
                // The whole history is kept as one JSON string. Malformed JSON makes
                // decodeFromString throw out of getHistory.
                jsonBridge.json
                    .decodeFromString(MapSerializer(String.serializer(), PrivaTorHistory.serializer()), jsonSet)
            } else {
                // A missing key reads as an empty map, so nothing stored means no history.
                mapOf()
            }
        },
        setter = { editor, _, value ->
            jsonBridge.json
                .encodeToString(MapSerializer(String.serializer(), PrivaTorHistory.serializer()), value)
                .also { editor.putString("privaTorHistories", it) }
                .also { debugLogger?.invoke("privaTorHistories", value) }
        }
    )

    private var privaTorHistory by historyProperty

    /**
     * Reads 0 until a value has been written.
     */
    private val skipUntilProperty =
        with(SharedPrefsProperty) { sharedPrefs.intProperty(0, "privaTorSkipUntilSession", debugLogger) }

    private var privaTorSkipUntilSession by skipUntilProperty

    override fun getSkipUntilSession(): Int = privaTorSkipUntilSession

    override fun setHistory(history: Map<String, PrivaTorHistory>) {
        privaTorHistory = history
    }

    override fun setSkipUntilSession(skipUntilSession: Int) {
        privaTorSkipUntilSession = skipUntilSession
    }

    override fun setPrivaTorId(privaTorId: String?) {
        storedPrivaTorId = privaTorId
    }

    /**
     * The session count comes from app settings and is not stored here, so reset leaves it
     * unchanged.
     */
    override fun getSessionCount(): Int = settings.totalSessionsRecorded
    override fun getSessionCountFlow(): StateFlow<Int> =
        with(FlowSettings) { settings.stateFlowOf { totalSessionsRecorded } }

    override fun getPrivaTorId2(): String? = storedPrivaTorId

    override fun getHistory(): Map<String, PrivaTorHistory> = privaTorHistory

    /**
     * Puts each stored value back to its default: empty history, no banner id, and skip-until 0.
     */
    override fun reset() {
        setHistory(mapOf())
        setPrivaTorId(null)
        setSkipUntilSession(0)
    }

}
