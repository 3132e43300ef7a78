package com.lanvolio.app.ui

import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.NavigationTarget

/**
 * Actions returned to the caller. Because the class is sealed, an exhaustive when over it needs no
 * else branch.
 */
sealed class NavAction {
    /**
     * The caller should forward the navigation to the activity, and let it execute the deep link.
     */
    data class DeepLinkAction(val action: NavigationTarget) : NavAction()


    /**
     * The caller should start a session recording and open the results tab after it completes
     */
    data object OpenResultsTabAction : NavAction()

    /**
     * The caller should start a session
     */
    data object StartTrackingAction : NavAction()

    /**
     * The caller should start an upgrade from the given origin.
     */
    data class UpgradeAction(val origin: PurchaseOrigin) : NavAction()

    /**
     * The caller should display "try premium" dialog.
     */
    data class TryUpgradeAction(val origin: PurchaseOrigin) : NavAction()

    /**
     * The caller should open the url.
     */
    data class OpenUrlAction(val url: String) : NavAction()

    /**
     * No navigation is needed, so the caller does nothing.
     */
    data object NoneAction : NavAction()
}
