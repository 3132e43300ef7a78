/*
 * Main trends screen actions: going back, or a purchase carrying its PurchaseOrigin.
 */
package com.lanvolio.app.ui.trends2.main

import com.lanvolio.app.analytics.PurchaseOrigin
import deeplink.DeepLinkHandler

sealed class TrendsMainAction : DeepLinkHandler {
    data object Back : TrendsMainAction()
    data class Purchase(val origin: PurchaseOrigin) : TrendsMainAction()
}
