/*
 * Events a notification permission page emits: go to the next page, skip, or show the system
 * notification permission request.
 */
package com.lanvolio.app.ui.onboarding.pages

import deeplink.DeepLinkHandler

sealed class OnboardingNotificationEvent : DeepLinkHandler {
    data object GoToNext : OnboardingNotificationEvent()
    data object Skip : OnboardingNotificationEvent()

    data object ShowSystemNotificationPermission : OnboardingNotificationEvent()
}
