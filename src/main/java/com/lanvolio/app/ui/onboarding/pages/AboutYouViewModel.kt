/*
 * Backs the motivation selection screen. It keeps every motivation paired with a selected flag and
 * updates that flag as the user toggles items. On continue or skip it writes the chosen
 * motivations to the profile store and sends a navigation action on the event channel. Continuing
 * with nothing chosen ends the same way as a skip.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.lifecycle.ViewModel
import com.lanvolio.app.remoteconfig.OnboardingVariant
import com.lanvolio.app.settings.LanvoLioMotivation
import com.lanvolio.app.ui.onboarding.OnboardingAnalytics
import app.events.EventChannel
import app.events.EventChannels
import app.ui.onboarding.OnboardingProfileStore

/**
 * View model for the motivation selection screen.
 */
class AboutYouViewModel(
        private val onboardingUserProfile: OnboardingProfileStore,
        private val onboardingVariant: OnboardingVariant,
        private val analytics: OnboardingAnalytics,
        ) : ViewModel(), OnboardingMotivationCallbacks {

    /** Every motivation paired with whether it is selected; all start unselected. */
    val selectionState =
            OnboardingWhatBringsYouUiState().apply {
                motivations = LanvoLioMotivation.entries.map { it to false }
            }

    val navigationEvents: EventChannel<OnboardingAction> = EventChannels.create()

    /**
     * Rebuilds the list instead of editing it in place and keeps its order. Only the matching
     * entry takes the new flag, so repeating a selection changes nothing.
     */
    override fun onMotivationSelected(item: LanvoLioMotivation, isSelected: Boolean) {
        selectionState.motivations =
                selectionState.motivations.map { (motivation, selected) ->
                    motivation to (if (motivation == item) isSelected else selected)
                }
    }

    override fun onContinue() {
        // For example, [(A,true),(B,false),(C,true)] becomes [A,C].
        val selected = selectionState.motivations.mapNotNull { (motivation, isSelected) -> motivation.takeIf { isSelected } }
        // This runs before the branch, so an empty list is also stored when nothing was chosen.
        onboardingUserProfile.setMotivations(selected)
        
        if (selected.isNotEmpty()){
            // The survey answer is logged only when at least one motivation was chosen.
            analytics.logSurveyAnswered(onboardingVariant.id, selected)
            navigationEvents.send(OnboardingAction.GoToNext)
        }
        else navigationEvents.send(OnboardingAction.Skip)
    }

    override fun onSkip() {
        onboardingUserProfile.setMotivations(emptyList())
        navigationEvents.send(OnboardingAction.Skip)
    }

}
