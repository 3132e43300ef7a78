/*
 * Carries the purchase origin and optional feature into the purchase view model, and derives from
 * the origin which legacy content pages are shown.
 */
package com.lanvolio.app.ui.purchase2

import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.ui.PurchaseFeature

data class PurchaseViewModelArgs(
    val purchaseOrigin: PurchaseOrigin,
    val purchaseFeature: PurchaseFeature?,
) {
    // Some origins use their own list of content pages
    val contentPages = when (purchaseOrigin) {
        // These two origins get the pages list; every other origin gets all entries.
        PurchaseOrigin.AudioBackup, PurchaseOrigin.Subscription -> PurchaseUiState.LegacyContentPage.pages
        else -> PurchaseUiState.LegacyContentPage.entries
    }
}
