/*
 * Holds the remote config screen's mutable values. Each value is backed by a Compose snapshot
 * state, so composables that read a property recompose when it is set. Callers use plain
 * properties while the state holders stay private.
 */
package remoteconfig

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class RemoteConfigUiState {
    /**
     * 0 selects the Firebase tab, where the screen lists defaultItems instead of items.
     */
    private val tabIndexState = mutableIntStateOf(0)
    private val statusTextState = mutableStateOf("")
    /**
     * Each entry is a key and value pair, drawn as the key above its value.
     */
    private val itemsState = mutableStateOf<List<Pair<String, String>>>(listOf())
    private val defaultItemsState = mutableStateOf<List<Pair<String, String>>>(listOf())
    private val loadingState = mutableStateOf(false)
    /**
     * -1 means no row is expanded. Other values index into whichever list the current tab shows.
     */
    private val selectedIndexState = mutableIntStateOf(-1)

    var items: List<Pair<String, String>>
        get() = itemsState.value
        set(value) {
            itemsState.value = value
        }

    var defaultItems: List<Pair<String, String>>
        get() = defaultItemsState.value
        set(value) {
            defaultItemsState.value = value
        }

    var tabIndex: Int
        get() = tabIndexState.intValue
        set(value) {
            tabIndexState.intValue = value
        }

    var statusText: String
        get() = statusTextState.value
        set(value) {
            statusTextState.value = value
        }

    var loading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

    var selectedIndex: Int
        get() = selectedIndexState.intValue
        set(value) {
            selectedIndexState.intValue = value
        }
}
