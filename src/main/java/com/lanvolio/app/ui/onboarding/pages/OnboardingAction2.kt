/*
 * Actions an onboarding page can raise: go to the next page, or skip.
 */
package com.lanvolio.app.ui.onboarding.pages

import deeplink.DeepLinkHandler

sealed class OnboardingAction : DeepLinkHandler {
  data object GoToNext : OnboardingAction()

  data object Skip : OnboardingAction()
}
