/*
 * Implements PropertiesFile over SharedPreferences, writing every change with commit() so each
 * write returns its synchronous success flag.
 */
package app.tracking2

import android.content.SharedPreferences
import storage.PropertiesFile

/** [PropertiesFile] backed by an Android [SharedPreferences] file. */
class PreferencesStore(private val sharedPreferences: SharedPreferences) : PropertiesFile {

    /**
     * commit() writes on the calling thread and returns false if storage fails.
     */
    override fun remove(key: String): Boolean = sharedPreferences.edit().remove(key).commit()

    override fun getInt(key: String, defaultVal: Int): Int = sharedPreferences.getInt(key, defaultVal)

    override fun putInt(key: String, value: Int): Boolean = sharedPreferences.edit().putInt(key, value).commit()

    /**
     * The elvis returns defaultVal whenever the lookup yields null.
     */
    override fun getString(key: String, defaultVal: String?): String? =
        sharedPreferences.getString(key, defaultVal) ?: defaultVal

    override fun put(key: String, value: String): Boolean =
        sharedPreferences.edit().putString(key, value).commit()
}
