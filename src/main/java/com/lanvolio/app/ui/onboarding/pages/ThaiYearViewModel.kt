/*
 * Backs the onboarding birth-year step. The form state is seeded from the stored profile at
 * construction. Each entry is trimmed to digits and resolved through ThaiYearUseCase into a
 * Gregorian year and an era label. Next and back write that year, or null, to the profile and send
 * a navigation event. Analytics calls pass through a gate that can be switched off.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.lifecycle.ViewModel
import com.lanvolio.app.R
import com.lanvolio.app.ui.onboarding.OnboardingAnalytics
import com.lanvolio.app.usecase.ThaiYearUseCase
import app.events.EventChannel
import app.events.EventChannels
import app.ui.onboarding.OnboardingAnalyticsGate
import app.ui.onboarding.OnboardingAnalyticsGate.DefaultOnboardingAnalyticsGate
import app.ui.onboarding.OnboardingProfileStore

class ThaiYearViewModel(
    onboardingUserProfile: OnboardingProfileStore,
    thaiYearUseCase: ThaiYearUseCase,
    analytics: OnboardingAnalytics,
) : ViewModel(), OnboardingYearListener, OnboardingAnalyticsGate {

    /**
     * The analytics and isEnabled overrides below delegate to this gate, and setAnalyticsEnabled
     * flips its flag.
     */
    private val analyticsGate = DefaultOnboardingAnalyticsGate(analytics)
    override val analytics: OnboardingAnalytics get() = analyticsGate.analytics
    override val isEnabled: Boolean get() = analyticsGate.isEnabled

    fun setAnalyticsEnabled(enabled: Boolean) {
        analyticsGate.isEnabled = enabled
    }

    private val userProfile = onboardingUserProfile
    private val thaiYearUseCase = thaiYearUseCase
    val yearState = OnboardingFormState()

    init {
        // With no stored year, the era label defaults to Gregorian in a Thai locale and is empty
        // elsewhere. A stored year goes through the same path as typed input.
        val profileYear = onboardingUserProfile.getUserProfile().yearOfBirth?.toString()

        if (profileYear == null) {
            yearState.secondTime =
                if (thaiYearUseCase.isThaiLocale()) R.string.gregorian_era
                else null
        } else {
            updateYear(yearState, profileYear)
        }
    }

    val events: EventChannel<OnboardingAction> = EventChannels.create()

    // Keeps at most four digits and resolves the Gregorian year and its era
    fun updateYear(state: OnboardingFormState, newYear: String) {
        // Non-digits are dropped before the cut, so "12ab345" becomes "1234" and "19" stays "19".
        val fourDigitYear = newYear
            .filter { it.isDigit() }
            .take(4)
        state.enteredText = fourDigitYear

        var isYearValidAndKnown = false
        if (fourDigitYear.length == 4) {
            val year = fourDigitYear.toIntOrNull()

            if (year != null) {
                val (gregorianYear, era) = thaiYearUseCase.resolveEra(year)

                // The era label changes only for a Thai locale with a resolved era; otherwise
                // secondTime keeps its earlier value.
                if (thaiYearUseCase.isThaiLocale() && era != null) {
                    val eraName = when (era) {
                        ThaiYearUseCase.Era.BUDDHIST_ERA -> R.string.buddhist_era
                        ThaiYearUseCase.Era.GREGORIAN_AD -> R.string.gregorian_era
                    }
                    state.secondTime = eraName
                }

                if (gregorianYear == null) {
                    state.reminderTime = null
                } else {
                    state.reminderTime = gregorianYear
                    isYearValidAndKnown = true
                }
            }
            // With four digits the two flags are opposites, so a year that fails to resolve sets
            // permissionGranted and clears reminderToggle.
            state.permissionGranted = !isYearValidAndKnown
            state.reminderToggle = isYearValidAndKnown
        } else {
            state.reminderTime = null
            state.permissionGranted = false
            state.reminderToggle = false
        }
    }

    override fun onYearSelected(year: String) {
        updateYear(yearState, year)
    }

    override fun onNextClick() {
        // reminderTime is null unless a four-digit entry resolved, so an incomplete year is stored
        // as null.
        userProfile.setYearOfBirth(yearState.reminderTime)
        whenAnalyticsEnabled { logAge(yearState.reminderTime) }
        events.send(OnboardingAction.GoToNext)
    }

    override fun onBackClick() {
        userProfile.setYearOfBirth(null)
        // Empty input takes the short-input branch, clearing the text, year and flags but leaving
        // secondTime as it was.
        onYearSelected("")
        whenAnalyticsEnabled { logAge(null) }
        events.send(OnboardingAction.Skip)
    }
}
