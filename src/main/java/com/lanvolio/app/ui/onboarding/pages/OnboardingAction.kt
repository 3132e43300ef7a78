/*
 * A closed set of two onboarding actions, Skip and GoToNext, each a DeepLinkHandler.
 */
package com.lanvolio.app.ui.onboarding.pages

import deeplink.DeepLinkHandler

sealed class OnboardingAction : DeepLinkHandler {
  data object Skip : OnboardingAction()
  data object GoToNext : OnboardingAction()
}
