/*
 * Onboarding step events with two outcomes: go to the next page, or skip.
 */
package com.lanvolio.app.ui.onboarding.pages

import deeplink.DeepLinkHandler

sealed class OnboardingStepEvent : DeepLinkHandler {
    data object GoToNext : OnboardingStepEvent()

    data object Skip : OnboardingStepEvent()
}
