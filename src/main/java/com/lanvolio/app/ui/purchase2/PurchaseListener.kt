/*
 * Callbacks a purchase screen invokes for user taps, item or type selection, and when it is shown;
 * `PurchaseComposableSingletons` supplies an implementation whose methods do nothing.
 */
package com.lanvolio.app.ui.purchase2

import app.purchase.SubscriptionUiItem

interface PurchaseListener {

    fun onCloseClicked()

    fun onTermsClicked()

    fun onPrivacyClicked()

    fun onStartTrialClicked()

    fun onPurchaseClicked()

    fun onRedeemClicked()

    fun onSelectedTypeChanged(type: PurchaseUiState.PurchaseType)

    fun onPricingItemSelected(pricingItem: SubscriptionUiItem)

    fun onRestoreClicked()

    fun onScreenShown()

}
