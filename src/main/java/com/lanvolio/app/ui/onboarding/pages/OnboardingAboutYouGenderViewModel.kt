/*
 * Holds the gender choice for an onboarding page and keeps it in step with the stored profile. The
 * state is seeded from the current profile, then overwritten on each profileFlow emission while
 * viewModelScope lives. Continue and skip both write the state back through setSex, log it when
 * the analytics gate is enabled, and only then send a ScreenEvent. Analytics calls go through a
 * default gate whose enabled flag is set via setAnalyticsEnabled.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvolio.app.service.setting.Gender
import com.lanvolio.app.ui.onboarding.OnboardingAnalytics
import app.events.EventChannel
import app.events.EventChannels
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.onboarding.OnboardingAnalyticsGate
import app.ui.onboarding.OnboardingProfileStore

internal class OnboardingAboutYouGenderViewModel(
    private val onboardingUserProfile: OnboardingProfileStore,
    analytics: OnboardingAnalytics
) : ViewModel(), OnboardingAnalyticsGate, OnboardingAboutYouListener {
    private val analyticsGate = OnboardingAnalyticsGate.DefaultOnboardingAnalyticsGate(analytics)
    private val genderState = OnboardingAboutYouUiState()
    val events: EventChannel<ScreenEvent> = EventChannels.create()
    init {
        // Read synchronously so the state has a value before the flow's first emission.
        genderState.gender = onboardingUserProfile.getUserProfile().sex
        onboardingUserProfile.profileFlow
            .onEach { genderState.gender = it.sex }
            .launchIn(viewModelScope)
    }
    fun getGenderState(): OnboardingAboutYouUiState = genderState

    override val analytics: OnboardingAnalytics
        get() = analyticsGate.analytics

    override fun whenAnalyticsEnabled(action: OnboardingAnalytics.() -> Unit) {
        analyticsGate.whenAnalyticsEnabled(action)
    }

    override val isEnabled: Boolean get() = analyticsGate.isEnabled

    fun setAnalyticsEnabled(enabled: Boolean) {
        analyticsGate.isEnabled = enabled
    }

    fun persistGenderAndTrack() {
        // Stored before logging and before the caller sends its event; on skip this stores null.
        onboardingUserProfile.setSex(genderState.gender)
        whenAnalyticsEnabled { logGender(genderState.gender) }
    }


    override fun onContinueClick() {
        persistGenderAndTrack()
        events.send(ScreenEvent.GoToNext)
    }

    override fun onSkipClick() {
        // Skipping clears any selection before it is saved.
        genderState.gender = null
        persistGenderAndTrack()
        events.send(ScreenEvent.Skip)
    }
    override fun onGenderSelected(gender: Gender) {
        genderState.gender = gender
    }
}
