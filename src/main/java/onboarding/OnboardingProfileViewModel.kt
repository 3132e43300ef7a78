/*
 * Backs an onboarding profile screen. On construction it copies the stored user profile into a UI
 * state flow once. Back and next clicks do not change that state; they send one-shot profile
 * choices on an event channel for the screen to handle.
 */
package onboarding

import androidx.lifecycle.ViewModel
import app.events.EventChannel
import app.events.EventChannels
import app.ui.onboarding.OnboardingProfileStore
import com.lanvolio.app.model.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OnboardingProfileViewModel(onboardingUserProfile: OnboardingProfileStore) :
    ViewModel(),
    UpdateProfileInfoEventHandler {
    private val mutableState = MutableStateFlow(UpdateProfileInfoUiState())
    val uiState: StateFlow<UpdateProfileInfoUiState> = mutableState.asStateFlow()
    val events: EventChannel<ProfileChoice> = EventChannels.create()

    init {
        val userProfile: UserProfile = onboardingUserProfile.getUserProfile()
        // A missing year or sex stays null; the year is shown as text and sex is kept as its
        // titleId.
        mutableState.update { current ->
            current.copy(
                year = userProfile.yearOfBirth?.toString(),
                sex = userProfile.sex?.titleId,
                height = userProfile.height,
                weight = userProfile.weight,
            )
        }
    }

    override fun onBackClicked() {
        events.send(ProfileChoice.GoUpdateProfile)
    }

    override fun onNextClicked() {
        events.send(ProfileChoice.Skip)
    }
}
