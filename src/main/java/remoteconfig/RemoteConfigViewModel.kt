/*
 * Exposes remote config parameters to a screen through one shared RemoteConfigUiState. On creation
 * it loads the bundled XML defaults into items, then launches a reload that reads the active
 * parameters into defaultItems without fetching. A reload click fetches and activates first, then
 * records the time or the error in statusText. Tab selection and reload clicks arrive through
 * RemoteConfigEventHandler.
 */
package remoteconfig

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remoteconfig.FirebaseRemoteConfig as RemoteConfigStore
import kotlinx.coroutines.launch
import resources.XmlRes
import time.duration.GlobalTimeSource
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser

class RemoteConfigViewModel(
    context: Context,
    private val remoteConfig: RemoteConfigStore,
) : ViewModel(), RemoteConfigEventHandler {

    val state = RemoteConfigUiState()

    init {
        // The defaults map read from the XML resource becomes a list of key/value pairs sorted by
        // key.
        val allDefaultKeys = DefaultsXmlParser.getDefaultsFromXml(context, XmlRes.remote_config_defaults)
        state.items = allDefaultKeys.toList().sortedWith(KeyComparator())

        reload(false)
    }

    fun reload(fetch: Boolean) {
        viewModelScope.launch {
            state.loading = true
            // Any Throwable ends the try block early, so loading is reset to false however the
            // block ends.
            try {
                if (fetch) {
                    val result = remoteConfig.awaitFetchActivate()
                    if (result.isSuccess) {
                        state.statusText = GlobalTimeSource.currentDate().toString()
                    } else {
                        val exception = result.exceptionOrNull()
                        // A failure that carries no exception, or an exception without a message,
                        // shows "Null Exception".
                        state.statusText = exception?.message ?: "Null Exception"
                    }
                }

                state.defaultItems = remoteConfig.getAllParameters().toList().sortedWith(ReloadKeyComparator())
            } catch (ignored: Throwable) {
            }
            state.loading = false
        }
    }

    override fun selectTab(index: Int) {
        // Resets the selection to -1 so that no row from the previous tab stays selected.
        state.selectedIndex = -1
        state.tabIndex = index
    }

    override fun onReloadClicked() {
        reload(true)
    }

    /**
     * Orders the pairs by key with compareValues. Equal keys give 0, and because sortedWith is
     * stable, their input order is kept.
     */
    private class KeyComparator<T> : Comparator<Pair<String, T>> {
        override fun compare(o1: Pair<String, T>, o2: Pair<String, T>): Int {
            return compareValues(o1.first, o2.first)
        }
    }

    private class ReloadKeyComparator<T> : Comparator<Pair<String, T>> {
        override fun compare(o1: Pair<String, T>, o2: Pair<String, T>): Int {
            return compareValues(o1.first, o2.first)
        }
    }
}
