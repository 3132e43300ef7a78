/*
 * Chooses one motivation when the ViewModel is created and exposes it through MotivationState, so
 * the pick stays fixed across recompositions while the ViewModel lives; continuing only emits
 * GoToNext on the event channel.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.lifecycle.ViewModel
import com.lanvolio.app.settings.LanvoLioMotivation
import app.events.EventChannel
import app.events.EventChannels
import app.ui.onboarding.OnboardingProfileStore

class MotivationViewModel(
    private val onboardingUserProfileUseCase: OnboardingProfileStore
) : ViewModel() {

    private val motivationState = MotivationState()
    private val events = EventChannels.create<NavigationEvent>()

    init {
        // Fall back to all motivations when the user picked none
        val selectedMotivations = onboardingUserProfileUseCase.getSelectedMotivations()
            ?.takeIf { it.isNotEmpty() }
            ?: LanvoLioMotivation.entries

        // random() throws on an empty list, which the fallback above guards against when the
        // stored selection is empty.
        motivationState.motivation = selectedMotivations.random()
    }

    fun getEvents(): EventChannel<NavigationEvent> {
        return events
    }

    fun getMotivationState(): MotivationState {
        return motivationState
    }

    fun onContinue() {
        events.send(NavigationEvent.GoToNext)
    }
}
