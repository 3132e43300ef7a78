/*
 * Exposes preference changes as a Flow of changed keys that lasts as long as its collector.
 */
package android.ext

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

fun SharedPreferences.flowChanges(initialKey: String?): Flow<String> = channelFlow {
    val listener = PreferenceChangeListener(this@channelFlow)
    registerOnSharedPreferenceChangeListener(listener)
    // Sends the given key only after the listener is registered, so later changes are not missed.
    initialKey?.let { trySend(it) }
    // Suspends until the collector cancels, then unregisters; this lambda also holds the listener,
    // which SharedPreferences keeps only weakly.
    awaitClose { unregisterListener(this@flowChanges, listener) }
}

private fun unregisterListener(
    preferences: SharedPreferences,
    listener: PreferenceChangeListener
) {
    preferences.unregisterOnSharedPreferenceChangeListener(listener)
}
