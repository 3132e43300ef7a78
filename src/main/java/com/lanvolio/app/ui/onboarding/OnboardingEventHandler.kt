/*
 * Declares the actions of the onboarding pager and its auth flow, grouped by the page or step that
 * triggers them. Each action is a call without arguments except the two that receive an
 * AuthNavigation from the auth screens.
 */
package com.lanvolio.app.ui.onboarding

import com.lanvolio.app.ui.auth.AuthNavigation

/**
 * The actions of the onboarding pager and its auth flow; OnboardingViewModel implements them.
 */
interface OnboardingEventHandler {
    fun onBackClicked()
    fun onAuthBackPressed()
    fun onAuthCompleted(authEvent: AuthNavigation)
    fun onWelcomeContinue()
    fun onPlacementContinue()
    fun onResultsContinue()
    fun onSolutionsContinue()
    fun onPrivacyPolicyClicked()
    fun onContinueWithoutHidingZipCodeClicked()
    fun onHideZipCodeClicked()
    fun onReminderAllowClicked()
    fun onReminderSkipClicked()
    fun onGetStartedClicked()
    fun onWhatBringsYouYesClicked()
    fun onWhatBringsYouNoClicked()
    fun onWhatBringsYouReviewContinue()
    fun onAboutYouNext()
    fun onAboutYouBack()
    fun onAboutYouCompleteContinue()
    fun onAccountContinue()
    fun onAccountCreated(authEvent: AuthNavigation)
    fun onQuestionNext()
    fun onQuestionBack()
    fun onSkipOnboardingPressed()
}
