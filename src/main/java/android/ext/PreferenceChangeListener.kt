/*
 * Forwards each changed preference key into a producer channel.
 */
package android.ext

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope

class PreferenceChangeListener(val producer: ProducerScope<String>) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        // Null keys are dropped; trySend does not suspend, and its failure result is ignored.
        key ?: return
        producer.trySend(key)
    }
}
