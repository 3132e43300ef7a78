/*
 * Navigation commands that AccountFragment turns into a back pop, the purchase screen or sign-in.
 */
package account.ui

import com.lanvolio.app.analytics.PurchaseOrigin
import deeplink.DeepLinkHandler

sealed class AccountEvent : DeepLinkHandler {
    data object Back : AccountEvent()
    data object AuthFlow : AccountEvent()
    data class Upgrade(val origin: PurchaseOrigin) : AccountEvent()
}
