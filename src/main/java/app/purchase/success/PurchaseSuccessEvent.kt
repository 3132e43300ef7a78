/*
 * Lists the four one-shot outcomes that the success screen's view model sends its fragment to act
 * on.
 */
package app.purchase.success

import deeplink.DeepLinkHandler

sealed class PurchaseSuccessEvent : DeepLinkHandler {

    data object SignIn : PurchaseSuccessEvent()

    data object Verify : PurchaseSuccessEvent()

    data object StayInLoop : PurchaseSuccessEvent()

    data object Back : PurchaseSuccessEvent()
}
