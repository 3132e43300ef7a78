/*
 * Keeps the privacy page's consent state, seeded from the stored profile. On accept it logs that
 * state, saves the permissions and requests the next page. Checkbox callbacks and the accept-all
 * close path both write to one shared step state, which onAccept later reads.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.remoteconfig.OnboardingVariant
import com.lanvolio.app.ui.onboarding.OnboardingAnalytics
import com.lanvolio.app.ui.onboarding.OnboardingSection
import app.events.EventChannel
import app.events.EventChannels
import app.ui.onboarding.OnboardingProfileStore
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class OnboardingPrivacyViewModel(
    private val onboardingVariant: OnboardingVariant,
    private val onboardingUserProfile: OnboardingProfileStore,
    private val analytics: OnboardingAnalytics
) : ViewModel(), ConsentListener {
    internal val consents: OnboardingStepState = OnboardingStepState()
    val navigationEvents: EventChannel<OnboardingNavigationEvent> = EventChannels.create()

    /**
     * Set only by onClose and never reset; onAccept reports it to analytics.
     */
    private var acceptedAll: Boolean = false

    init {
        // Consents are editable when privacy precedes account in this variant, or when the profile
        // has a non-blank email without email permission.
        onboardingUserProfile.profileFlow.onEach { profile: UserProfile ->
            consents.isEnabled = isPrivacyBeforeAccount() || (!profile.email.isNullOrBlank() && !profile.permissionEmail)
            consents.hasSkipped = profile.permissionEmail
        }.launchIn(viewModelScope)
    }

    /**
     * A null argument leaves that consent unchanged.
     */
    override fun onCheckChanged(personalization: Boolean?, termsAndPrivacy: Boolean?, email: Boolean?) {
        personalization?.let { consents.firstStepDone = it }
        termsAndPrivacy?.let { consents.secondStepDone = it }
        email?.let { consents.hasSkipped = it }
    }

    fun isPrivacyBeforeAccount(): Boolean {
        val sections = OnboardingSection.getScreens(onboardingVariant)
        val privacyIndex = sections.indexOf(OnboardingSection.Privacy)
        val accountIndex = sections.indexOf(OnboardingSection.Account)
        // A missing section indexes as -1. For example, [Privacy, Account] gives 0 < 1, so true,
        // while a list without Account gives false.
        return privacyIndex < accountIndex
    }

    override fun onAccept() {
        analytics.logPrivacyAnswered(onboardingVariant.id, consents.hasSkipped, acceptedAll)
        // The email checkbox value, held in hasSkipped, is saved as the second permission.
        onboardingUserProfile.setPermissions(consents.firstStepDone, consents.hasSkipped)
        navigationEvents.send(OnboardingNavigationEvent.GoToNext)
    }

    override fun onDecline() {
        navigationEvents.send(OnboardingNavigationEvent.GoPrivacyPolicy)
    }

    override fun onLater() {
        navigationEvents.send(OnboardingNavigationEvent.GoTermsOfService)
    }

    override fun onClose() {
        acceptedAll = true
        consents.firstStepDone = true
        consents.secondStepDone = true
        consents.hasSkipped = true
    }
}
