/*
 * Navigation outcomes for the shop alert: go back, or open the shop tab.
 */
package ui.shop.alert

import deeplink.DeepLinkHandler

sealed class ShopAlertAction : DeepLinkHandler {
    data object Back : ShopAlertAction()
    data object Shop : ShopAlertAction()
}
