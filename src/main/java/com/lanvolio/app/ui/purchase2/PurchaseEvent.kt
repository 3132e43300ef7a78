/*
 * A sealed set of events a purchase screen can emit: purchase outcome with origin, a billing
 * request, legal links, code redemption, Play Services update, and back.
 */
package com.lanvolio.app.ui.purchase2

import com.caltevex.billing.BillingConfig
import com.lanvolio.app.analytics.PurchaseOrigin

sealed class PurchaseEvent {
    data class PurchaseSuccess(val fullSubscription: Boolean, val origin: PurchaseOrigin) : PurchaseEvent()
    data class Purchase(val config: BillingConfig) : PurchaseEvent()
    data object TermsAndServices : PurchaseEvent()
    data object PrivacyPolicy : PurchaseEvent()
    data object RedeemCode : PurchaseEvent()
    data object UpdatePlayServices : PurchaseEvent()

    data object Back : PurchaseEvent()
}
