package observer

import android.content.SharedPreferences
import android.ext.flowChanges
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import stream.ValueStream

object PreferenceObservers {
    /** The string stored under key (null while unset), then its value after each change. */
    @JvmStatic
    fun observe(preferences: SharedPreferences, key: String): ValueStream<String?> =
        ValueStream(preferences.flowChanges(key).filter { it == key }.map { preferences.getString(key, null) })
}
