/*
 * Loads shop items from a repository, using the cache first and then the remote source. It keeps
 * the unfiltered list in items and publishes a filtered, sorted copy through state.uiState. Each
 * user callback updates a filter field on state and then calls refreshFilteredContent, which
 * re-filters only while the screen is Loaded. emitContent sends Loaded content through
 * filterItems, so freshly loaded data and later filter changes share one pipeline. setItems runs
 * before emitContent, so items and the option lists match what is shown.
 */
package app.shop.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannel
import app.events.EventChannels
import app.prefs.SettingsStore
import app.resources4.StringRes
import app.sessiondetail.model.NavigationTarget
import app.shop.ShopItem
import app.widget.MultiSelectFilterOption
import com.lanvolio.app.repository.ShopRepository
import com.lanvolio.app.ui.shop.ShopAnalytics
import com.lanvolio.app.ui.shop.list.ShopListOrigin
import com.lanvolio.app.util.ResourceStringProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

internal class ShopListViewModel2(
    private val args: ShopListViewModelArgs,
    private val resourceProvider: ResourceStringProvider,
    private val shopRepository: ShopRepository,
    private val settings: SettingsStore,
    private val analytics: ShopAnalytics,
) : ViewModel(), ShopListCallbacks {

    val state = ShopListViewModel()
    val events: EventChannel<ShopListNavEvent> = EventChannels.create()

    /**
     * Unfiltered list from the last load. Filter changes re-filter this list rather than the one
     * in uiState, so clearing a filter brings items back.
     */
    private var items: List<ShopItem> = emptyList()

    init {
        state.isEnabled = settings.debug
        loadItems(true)
    }

    private fun loadItems(checkCache: Boolean) {
        if (checkCache) {
            val currentItems = shopRepository.getCachedShopItems()
            // Any non-null cache result, even an empty list, ends the load here with no remote
            // request.
            if (currentItems != null) {
                setItems(currentItems)
                emitContent(ShopListViewModel.ShopListUiState.Loaded(currentItems))
                return
            }
        }

        viewModelScope.launch(Dispatchers.Main) {
            // Only switch to the loading state if the request takes longer than a second
            var delayed: Job? = null
            // The delayed Loading state is only scheduled from Empty. When items are already
            // shown, as in a refresh over Loaded content, they stay visible during the request.
            if (state.uiState is ShopListViewModel.ShopListUiState.Empty) {
                delayed = launch {
                    delay(1000L)
                    emitContent(ShopListViewModel.ShopListUiState.Loading)
                }
            }
            try {
                // From Error, Loading is shown at once, because Error is not Empty and no delayed
                // job was started.
                if (state.uiState is ShopListViewModel.ShopListUiState.Error) {
                    emitContent(ShopListViewModel.ShopListUiState.Loading)
                }
                // A null response becomes an empty list, which still yields Loaded with no items.
                val response = shopRepository.getRemoteShopItems(checkCache).orEmpty()
                setItems(response)
                // Cancelled before Loaded is emitted so a late Loading cannot overwrite the
                // result. A request that finishes within 1000 ms never shows Loading.
                delayed?.cancel()
                emitContent(ShopListViewModel.ShopListUiState.Loaded(response))
            } catch (e: Throwable) {
                delayed?.cancel()
                Timber.tag("ShopListViewModel").d(e, "load")
                emitContent(ShopListViewModel.ShopListUiState.Error)
            } finally {
                // Runs on success and on failure, resetting the flag that onRefresh set.
                state.sheetOpen = false
            }
        }
    }

    override fun onRefresh() {
        state.sheetOpen = true
        // Passing false skips the cache check, and the same false goes to getRemoteShopItems.
        loadItems(false)
    }

    override fun setStockFilter(availableSelected: Boolean, outOfStockSelected: Boolean) {
        // filterItems reads inStockOnly as keeping in-stock items and availableOnly as keeping
        // out-of-stock items.
        state.inStockOnly = availableSelected
        state.availableOnly = outOfStockSelected
        refreshFilteredContent()
    }

    override fun onSearchChanged(newSearchTerm: String) {
        state.searchTerm.value = newSearchTerm
        refreshFilteredContent()
    }

    private fun filterItems(items: List<ShopItem>): List<ShopItem> {
        var list = items

        // Each selection filter keeps every item while its set is empty. brandOptions is matched
        // against category, and categoryOptions against partner name.
        list = list.filter {
            state.brandOptions.isEmpty() || it.category in state.brandOptions
        }
        list = list.filter {
            state.categoryOptions.isEmpty() || it.partner.name in state.categoryOptions
        }
        // With both flags false nothing is removed. With both true, items in either stock state
        // pass.
        list = list.filter {
            !state.inStockOnly && !state.availableOnly ||
                state.inStockOnly && it.inStock ||
                state.availableOnly && !it.inStock
        }
        list = list.filter {
            // Items without a minPrice are dropped here even when no price range is selected.
            val itemPrice = it.pricing?.minPrice ?: return@filter false
            state.productsState.isEmpty() || state.productsState.any { it.rangeCheck(itemPrice) }
        }
        list = list.filter {
            val term = state.searchTerm.value.orEmpty()
            term.isEmpty() || it.name.contains(term, ignoreCase = true)
        }
        // true sorts by minPrice ascending, false by maxPrice descending, and null keeps the
        // loaded order. compareValues places null before non-null values.
        list = when (state.priceSort.value) {
            true -> list.sortedWith(Comparator { op1, op2 -> compareValues(op1.pricing?.minPrice, op2.pricing?.minPrice) })
            false -> list.sortedWith(Comparator { op1, op2 -> compareValues(op2.pricing?.maxPrice, op1.pricing?.maxPrice) })
            else -> list
        }
        return list
    }

    private fun refreshFilteredContent() {
        // Filter changes made during Loading, Error or Empty only update state. They take effect
        // at the next Loaded emitted through emitContent.
        if (state.uiState is ShopListViewModel.ShopListUiState.Loaded) {
            state.uiState = ShopListViewModel.ShopListUiState.Loaded(filterItems(items))
        }
    }

    private fun setItems(items: List<ShopItem>) {
        this.items = items

        state.sortOptions.clear()
        // Categories [a, b, a, ""] become options [a, b].
        state.sortOptions += items.map { it.category }.distinct().filter { it.isNotEmpty() }

        state.sizeOptions.clear()
        state.sizeOptions += items.map { it.partner.name }.distinct().filter { it.isNotEmpty() }

        state.colorOptions.clear()
        state.colorOptions += listOf(
            resourceProvider.getString(StringRes.filterAvailable),
            resourceProvider.getString(StringRes.filterOutOfStock),
        )
    }

    private fun emitContent(content: ShopListViewModel.ShopListUiState) {
        state.uiState = if (content is ShopListViewModel.ShopListUiState.Loaded) {
            ShopListViewModel.ShopListUiState.Loaded(filterItems(content.shopItems))
        } else {
            content
        }
    }

    override fun onSortOptionSelected(optionSelected: String) {
        // Selecting an option that is already chosen removes it.
        if (state.categoryOptions.contains(optionSelected)) {
            state.categoryOptions -= optionSelected
        } else {
            state.categoryOptions += optionSelected
        }
        refreshFilteredContent()
    }

    override fun setPriceSort(lowToHigh: Boolean?) {
        // Choosing the active direction again clears sorting. With priceSort true,
        // setPriceSort(true) gives null and setPriceSort(false) gives false.
        state.priceSort.value = if (lowToHigh == state.priceSort.value) {
            null
        } else {
            lowToHigh
        }
        refreshFilteredContent()
    }

    override fun onBackClicked() {
        events.send(ShopListNavEvent.Back)
    }

    override fun onBrandOptionSelected(optionSelected: String) {
        if (state.brandOptions.contains(optionSelected)) {
            state.brandOptions -= optionSelected
        } else {
            state.brandOptions += optionSelected
        }
        refreshFilteredContent()
    }

    override fun onCategorySelected(optionSelected: MultiSelectFilterOption) {
        // Options are matched by id against state.products. An unknown id changes nothing and
        // skips the refresh.
        state.products.find { priceFilter -> priceFilter.id == optionSelected.id }?.let { priceFilter ->
            if (state.productsState.contains(priceFilter)) {
                state.productsState -= priceFilter
            } else {
                state.productsState += priceFilter
            }
            refreshFilteredContent()
        }
    }

    override fun onItemClicked(item: ShopItem, index: Int) {
        val sFrom = when (args.origin) {
            ShopListOrigin.DISCOVER_TAB -> ShopAnalytics.ItemScreen.MAIN.value
            ShopListOrigin.ANTI_SNORING -> ShopAnalytics.ItemScreen.FROM_ANTI_SNORING_PRODUCTS.value
            ShopListOrigin.FEATURE_ALERT -> ShopAnalytics.ItemScreen.FROM_FEATURE_ALERT.value
            // A null origin sends an empty string as the screen value.
            null -> ""
        }
        analytics.trackItemSelected(item, index, sFrom)
        events.send(
            ShopListNavEvent.Detail(
                NavigationTarget.External(item.url, item.analyticsItemId)
            )
        )
    }
}
