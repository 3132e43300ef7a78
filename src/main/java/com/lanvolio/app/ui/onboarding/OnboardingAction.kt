/*
 * Defines a closed set of onboarding actions, each a DeepLinkHandler: opening a given URL,
 * exiting, or completing onboarding.
 */
package com.lanvolio.app.ui.onboarding

import deeplink.DeepLinkHandler

sealed class OnboardingAction : DeepLinkHandler {
    data class OpenUrl(
        val url: String,
    ) : OnboardingAction() {
        // Displayed under the short name "Url"
        override fun toString(): String = "Url(url=$url)"
    }

    data object Exit : OnboardingAction()

    data object OnboardingComplete : OnboardingAction()
}
