/*
 * Holds a kotlinx Json instance and uses it to build SharedPreferences-backed properties whose
 * values are stored as JSON strings. A stored string that fails to decode throws instead of
 * falling back to the default.
 */
package app.serialization

import android.content.SharedPreferences
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import prefs.SharedPrefsProperty

class JsonProvider(
    val json: Json,
) {
    constructor() : this(
        Json {
            // Fields that still hold their default values are written anyway, so the stored JSON
            // carries every field.
            encodeDefaults = true
        },
    )

    /**
     * A preference kept as JSON text under [key]; an absent key reads as [defValue].
     */
    inline fun <reified T> property(
        sharedPrefs: SharedPreferences,
        defValue: T,
        key: String,
        noinline debugLogger: ((String, Any?) -> Unit)?,
    ) = SharedPrefsProperty<T>(
        sharedPrefs,
        getter = { prefs, _ -> prefs.getString(key, null)?.let { json.decodeFromString(serializer<T>(), it) } ?: defValue },
        setter = { editor, _, value ->
            editor.putString(key, json.encodeToString(serializer<T>(), value))
            debugLogger?.invoke(key, value)
        },
    )
}
