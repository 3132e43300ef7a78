/*
 * Drives a subscription screen from two flows: premium status picks which screen variant the
 * mutable state shows, and sign-in status updates its flag. Both collectors run in viewModelScope,
 * so they stop when the view model is cleared. The screen actions leave state alone; each one only
 * sends a one-off event on the events channel.
 */
package com.lanvolio.app.ui.config.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannels
import app.events.EventChannel
import app.prefs.SettingsStore
import premium.PremiumRepository
import com.lanvolio.app.repository.AuthStateRepository
import subscription.SubscriptionScreenActions
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class SubscriptionViewModel(
    private val lanvoLioPremiumRepository: PremiumRepository,
    private val signInStatusRepository: AuthStateRepository,
    private val settings: SettingsStore,
) : ViewModel(),
    SubscriptionScreenActions {

    val state = SubscriptionUiState()
    val events: EventChannel<SubscriptionEvent> = EventChannels.create()

    init {
        // Starting value only; each emission of the sign-in state below overwrites it.
        state.flag = settings.debug

        lanvoLioPremiumRepository.statusFlow
            .onEach { status ->
                state.screen = (
                    when {
                        // Full access is checked first, so a status with both full access and
                        // legacy premium shows the subscription screen.
                        status.hasFullAccess -> SubscriptionUiState.Screen.PremiumSubscription
                        status.legacyPremium -> SubscriptionUiState.Screen.PremiumLegacy

                        // No premium access left: leave the screen
                        else -> {
                            // Besides sending the event, this case sets the screen to null.
                            events.send(SubscriptionEvent.Back)
                            null
                        }
                    }
                )
            }
            .launchIn(viewModelScope)

        signInStatusRepository.userStateFlow
            .onEach { user ->
                state.flag = user.isNotRegistered
            }
            .launchIn(viewModelScope)
    }

    override fun onBack() {
        events.send(SubscriptionEvent.SignIn)
    }

    override fun onNext() {
        events.send(SubscriptionEvent.Back)
    }

    override fun onSkip() {
        events.send(SubscriptionEvent.Purchase)
    }

    override fun onRetry() {
        events.send(SubscriptionEvent.ManageSubscription)
    }
}
