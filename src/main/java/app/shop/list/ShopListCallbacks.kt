/*
 * Declares the user actions a shop list UI reports: back, item taps with list position, sort,
 * brand, stock and category filters, refresh and search edits.
 */
package app.shop.list

import app.shop.ShopItem
import app.widget.MultiSelectFilterOption

interface ShopListCallbacks {
    fun onBackClicked()
    fun onItemClicked(item: ShopItem, index: Int)
    fun onSortOptionSelected(optionSelected: String)
    fun onBrandOptionSelected(optionSelected: String)
    fun setStockFilter(availableSelected: Boolean, outOfStockSelected: Boolean)
    /**
     * Nullable to match ShopListViewModel.priceSort, which starts at null.
     */
    fun setPriceSort(lowToHigh: Boolean?)
    fun onCategorySelected(optionSelected: MultiSelectFilterOption)
    fun onRefresh()
    fun onSearchChanged(newSearchTerm: String)
}
