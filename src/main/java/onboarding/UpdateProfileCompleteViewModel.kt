/*
 * Gives the completion screen avatar state from the stored onboarding profile and emits a Complete
 * effect when continue is pressed.
 */
package onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannel
import app.events.EventChannels
import app.ui.onboarding.OnboardingProfileStore
import com.lanvolio.app.service.setting.Gender
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class UpdateProfileCompleteViewModel(
    private val onboardingUserProfile: OnboardingProfileStore,
) : ViewModel(),
    UpdateProfileCompleteEventHandler {

    private val mutableUiState = MutableStateFlow(UpdateProfileCompleteUiState())
    val uiState = mutableUiState.asStateFlow()

    val effects: EventChannel<UpdateProfileCompleteEffect> =
        EventChannels.create()

    init {
        // Runs for the view model's lifetime. Each profile emission sets showMaleAvatar to true
        // only when sex is Gender.MALE, so any other value shows the other avatar.
        onboardingUserProfile.profileFlow.onEach {
            mutableUiState.update { currentState ->
                currentState.copy(
                    showMaleAvatar = it.sex == Gender.MALE
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The screen's effect loop turns this into its onComplete callback.
     */
    override fun onContinueClicked() {
        effects.send(UpdateProfileCompleteEffect.Complete)
    }

}
