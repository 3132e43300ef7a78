/*
 * Lays out the shop list from top to bottom: a header row with a close button and title, a search
 * field, a wrapping row of filter controls, and an animated area that switches by uiState among
 * loading, empty, error and loaded content. Each control reads its value from the view model and
 * reports changes through callbacks, so the screen holds no filter state of its own. Loaded items
 * appear as large cards in a lazy column, and each click passes along the item's index.
 */
package app.shop.list

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.shop.compose.LargeShopItemCard
import app.theme4.AppTheme
import app.widget.AvailabilityFilter
import app.widget.BooleanDropdown
import app.widget.MultiSelectFilterDropdown
import app.widget.MultiSelectFilterOption
import app.widget.MultiSelectFilterOptionDropdown
import app.widget.ScreenModifiers
import buttons.CloseButton

/**
 * The shop's list, on the theme's surface and above the tab bar: a close
 * button, a search field, the filter dropdowns over what the view model holds, the state's items as
 * large shop cards, and retry on error. The view model filters items' categories by brandOptions and their partners
 * by categoryOptions, so the category dropdown reports through onBrandOptionSelected and the brand (partner) dropdown
 * through onSortOptionSelected.
 */
@Composable
internal fun ShopListScreen(state: ShopListViewModel, callbacks: ShopListCallbacks) {
    // contentColor makes onSurface the default colour for the texts and icons inside.
    Surface(Modifier.fillMaxSize(), contentColor = AppTheme.Colors.onSurface) {
        Column(ScreenModifiers.screenContent(Modifier.fillMaxSize())) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CloseButton(onClick = callbacks::onBackClicked)
                Text(stringResource(R.string.shop))
            }
            // This is a controlled field: each keystroke goes to onSearchChanged, and the text
            // shown changes only once the view model updates searchTerm.
            OutlinedTextField(
                value = state.searchTerm.value,
                onValueChange = callbacks::onSearchChanged,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                label = { Text(stringResource(R.string.shop_list_search)) },
                singleLine = true,
            )
            // FlowRow wraps the filters onto further lines when they don't fit the width, with 8
            // dp between them both ways.
            FlowRow(
                Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The category dropdown is given state.sortOptions and state.brandOptions, the
                // latter as a set so duplicates collapse.
                MultiSelectFilterDropdown(stringResource(R.string.shop_list_category), callbacks::onBrandOptionSelected, state.sortOptions, state.brandOptions.toSet())
                // The brand dropdown is likewise given state.sizeOptions, with
                // state.categoryOptions as a set.
                MultiSelectFilterDropdown(stringResource(R.string.shop_list_brand), callbacks::onSortOptionSelected, state.sizeOptions, state.categoryOptions.toSet())
                // The price dropdown maps both products and productsState to id/label options, and
                // the second list becomes a set.
                MultiSelectFilterOptionDropdown(
                    stringResource(R.string.shop_list_price),
                    callbacks::onCategorySelected,
                    state.products.map { MultiSelectFilterOption(it.id, it.displayLabel) },
                    state.productsState.map { MultiSelectFilterOption(it.id, it.displayLabel) }.toSet(),
                )
                // Two labels, low-to-high then high-to-low, come with the current priceSort value;
                // a choice goes to setPriceSort.
                BooleanDropdown(
                    R.string.shop_list_price_sort,
                    listOf(stringResource(R.string.shop_list_low_to_high), stringResource(R.string.shop_list_high_to_low)),
                    state.priceSort.value,
                    callbacks::setPriceSort,
                )
                // This gets the whole callbacks object together with the inStockOnly and
                // availableOnly values.
                AvailabilityFilter(callbacks, state.inStockOnly, state.availableOnly)
            }
            // State changes animate with the shared fade spec; the label names this transition in
            // tooling.
            AnimatedContent(state.uiState, transitionSpec = ShopListTransitions.fadeTransitionSpec, label = "shop") { uiState ->
                when (uiState) {
                    ShopListViewModel.ShopListUiState.Loading -> ShopListComposables.progressLambda()
                    ShopListViewModel.ShopListUiState.Empty -> ShopListComposables.emptyLambda()
                    // The error state offers a retry button that calls onRefresh.
                    ShopListViewModel.ShopListUiState.Error -> Column(Modifier.padding(16.dp)) {
                        Text(stringResource(R.string.shop_error_message))
                        TextButton(onClick = callbacks::onRefresh) { Text(stringResource(R.string.retry)) }
                    }
                    is ShopListViewModel.ShopListUiState.Loaded -> LazyColumn(
                        Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Each card's click passes the value it reports together with the item's
                        // position in the list.
                        itemsIndexed(uiState.shopItems) { index, item ->
                            LargeShopItemCard({ callbacks.onItemClicked(it, index) }, item)
                        }
                    }
                }
            }
        }
    }
}
