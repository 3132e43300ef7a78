/*
 * Sealed set of three onboarding navigation events, each a singleton data object, all of them
 * DeepLinkHandler implementations.
 */
package com.lanvolio.app.ui.onboarding.pages

import deeplink.DeepLinkHandler

public sealed class OnboardingNavigationEvent : DeepLinkHandler {
  public data object GoToNext : OnboardingNavigationEvent()

  public data object GoPrivacyPolicy : OnboardingNavigationEvent()

  public data object GoTermsOfService : OnboardingNavigationEvent()
}
