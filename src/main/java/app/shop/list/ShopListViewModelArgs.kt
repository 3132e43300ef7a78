package app.shop.list

import com.lanvolio.app.ui.shop.list.ShopListOrigin

/**
 * Arguments for the shop list view model
 */
data class ShopListViewModelArgs(
    val origin: ShopListOrigin?
)
