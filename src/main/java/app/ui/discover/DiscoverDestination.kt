/*
 * Navigation outcomes the discover screen can emit; only Detail carries data, a title plus the
 * target to open.
 */
package app.ui.discover

import app.sessiondetail.model.NavigationTarget
import deeplink.DeepLinkHandler

sealed class DiscoverDestination : DeepLinkHandler {
    data object Back : DiscoverDestination()
    data class Detail(
        val title: String,
        val destination: NavigationTarget,
    ) : DiscoverDestination()

    data object ShopItems : DiscoverDestination()
    data object UpdateAppDialog : DiscoverDestination()
}
