/*
 * Navigation events an onboarding details page emits: go to the next page, or skip.
 */
package com.lanvolio.app.ui.onboarding.pages

import deeplink.DeepLinkHandler

sealed class OnboardingDetailsEvent : DeepLinkHandler {
  data object GoToNext : OnboardingDetailsEvent()
  data object Skip : OnboardingDetailsEvent()
}
