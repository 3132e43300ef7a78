/*
 * Keeps the shop list's state in Compose snapshot state, so composables that read these fields
 * recompose when they change. Debug UI state comes by delegation to EditableDebugUiState.create().
 * uiState starts at Empty and holds one of Loading, Loaded, Empty or Error.
 */
package app.shop.list

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.debug.ui.DebugUiState.EditableDebugUiState
import app.shop.PriceFilter
import app.shop.priceFilters
import app.shop.ShopItem
import kotlinx.coroutines.MainScope

class ShopListViewModel : EditableDebugUiState by EditableDebugUiState.create() {
    /**
     * MainScope dispatches on the main thread, so work launched here can write the snapshot state
     * below directly.
     */
    val coroutineScope = MainScope()
    var sheetOpen by mutableStateOf(false)
    var uiState by mutableStateOf<ShopListUiState>(ShopListUiState.Empty)
    val searchTerm = mutableStateOf("")
    val brandOptions = mutableStateListOf<String>()
    val categoryOptions = mutableStateListOf<String>()
    val productsState = mutableStateListOf<PriceFilter>()
    /**
     * Null means no price sort has been chosen.
     */
    val priceSort = mutableStateOf<Boolean?>(null)
    var availableOnly by mutableStateOf(false)
    var inStockOnly by mutableStateOf(false)
    val sortOptions = mutableStateListOf<String>()
    val sizeOptions = mutableStateListOf<String>()
    val colorOptions = mutableStateListOf<String>()
    val products = priceFilters

    sealed class ShopListUiState {
        /**
         * Only Loaded carries data; as a plain class it compares by identity, so assigning a new
         * Loaded always counts as a state change.
         */
        class Loaded(val shopItems: List<ShopItem>) : ShopListUiState()
        data object Loading : ShopListUiState()
        data object Empty : ShopListUiState()
        data object Error : ShopListUiState()
    }
}
