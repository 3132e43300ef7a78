package preference

import android.content.SharedPreferences

/** Owns one SharedPreferences file. */
interface PreferenceStore {
    fun getPreferences(): SharedPreferences
}
