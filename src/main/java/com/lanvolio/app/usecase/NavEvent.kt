/*
 * Defines a closed set of navigation and dialog requests as a sealed class. Cases without input
 * are data objects, each a single instance, while cases that need an origin, session id, URL or
 * flag are data classes compared by their fields. Because the hierarchy is sealed, a when over
 * NavEvent can be exhaustive without an else branch, so adding a case makes each such when fail to
 * compile until it handles the new case.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.analytics.RatingOrigin
import app.navigation.NavToken

sealed class NavEvent {
    data object ShowAd : NavEvent()
    data class ShowRatingDialog(val origin: RatingOrigin) : NavEvent()
    data object ShowUpdateProfilePrompt : NavEvent()
    data object ShowNotificationsEnabledDialog : NavEvent()
    data object ShowBatteryOptimisationDialog : NavEvent()
    data class ShowPurchase(val origin: PurchaseOrigin) : NavEvent()
    data class ShowCalvafen(val origin: PurchaseOrigin) : NavEvent()
    data object ShowCloudSignIn : NavEvent()
    data object ShowSocialMedia : NavEvent()
    data object ShowOnboarding : NavEvent()
    data class ShowSubscriptionExpired(val fullOrFirebaseSubscription: Boolean) : NavEvent()
    data object ShowNoPermissionsDialog : NavEvent()
    data class ShowTrackingError(val title: String, val message: String) : NavEvent()
    data class ShowGalvoNiaAlert(val alert: Boolean) : NavEvent()
    data object ShowBreathFlowAlert : NavEvent()
    data object TroubleshootExport : NavEvent()
    data class SelectSleepInfluence(val remedies: Boolean) : NavEvent()
    data class OpenUrl(val url: String, val notification: Boolean) : NavEvent()
    /**
     * Two OpenResultsTab events with the same sessionId are equal, because data class equality
     * compares only the constructor fields.
     */
    data class OpenResultsTab(val sessionId: Long) : NavEvent()
    data object NutraCheck : NavEvent()
    data object ShareLanvoLio : NavEvent()
    data object ResumeTracking : NavEvent()
    data object StartTrackingFromIntent : NavEvent()
    data class DeepLink(val navToken: NavToken) : NavEvent()
}
