/*
 * One-shot effects the home screen emits for its host to act on: each object or class names a
 * navigation, dialog or session-start request, and the data classes carry the argument its handler
 * needs. The class is sealed, so every subtype is known at compile time and HomeFragment's handler
 * lists them all.
 */
package com.lanvolio.app.ui.home

import com.lanvolio.app.analytics.PurchaseOrigin
import app.sessiondetail.model.NavigationTarget
import com.lanvolio.domain.features.influences.entities.InfluenceType
import deeplink.DeepLinkHandler

sealed class HomeEffect : DeepLinkHandler {

    data object SetAlarm : HomeEffect()

    data object TimeToSleep : HomeEffect()

    data object LockedUntilTomorrowDialog : HomeEffect()

    data object NegativeRatingDialog : HomeEffect()

    data object ShopAlert : HomeEffect()

    data object ResultsList : HomeEffect()

    data class NewSleepInfluence(val type: InfluenceType) : HomeEffect()

    data class SleepInfluence(
        val remedies: Boolean,
        val listLayout: Boolean
    ) : HomeEffect()

    /**
     * HomeFragment passes sessionId straight into AppNavToken.ResultsTab, so the default of 0
     * reaches that destination unchanged.
     */
    data class ResultsTab(
        val sessionId: Long = 0
    ) : HomeEffect()

    data class Purchase(val origin: PurchaseOrigin) : HomeEffect()

    data class Destination(
        val destination: NavigationTarget,
    ) : HomeEffect()

    data class SessionStartAttempt(val action: SessionStartAction) : HomeEffect() {

        sealed interface SessionStartAction {
            data object Start : SessionStartAction
            data object Resume : SessionStartAction
        }
    }
}
