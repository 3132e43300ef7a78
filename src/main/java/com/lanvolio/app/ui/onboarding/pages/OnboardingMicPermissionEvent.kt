/*
 * Events a microphone permission page emits: go to the next page, or show the system microphone
 * permission request.
 */
package com.lanvolio.app.ui.onboarding.pages

import deeplink.DeepLinkHandler

sealed class OnboardingMicPermissionEvent : DeepLinkHandler {
    data object GoToNext : OnboardingMicPermissionEvent()
    data object ShowSystemMicPermission : OnboardingMicPermissionEvent()
}
