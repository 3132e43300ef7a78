package storage

import android.content.SharedPreferences

/**
 * Keeps its values in one SharedPreferences file, so they outlive the process.
 */
class PreferencesStorage(private val preferences: SharedPreferences) : StorageManager {

    override fun getString(key: String): String? = preferences.getString(key, null)

    override fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
