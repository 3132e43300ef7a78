/*
 * Navigation events for the shop list; the fragment maps each one to a navigation call.
 */
package app.shop.list

import app.sessiondetail.model.NavigationTarget
import deeplink.DeepLinkHandler

sealed class ShopListNavEvent: DeepLinkHandler {
    data class Detail(
        val destination: NavigationTarget,
    ) : ShopListNavEvent()
    data object Back : ShopListNavEvent()
}
