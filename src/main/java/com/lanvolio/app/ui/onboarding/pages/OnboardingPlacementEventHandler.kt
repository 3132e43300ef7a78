package com.lanvolio.app.ui.onboarding.pages

/** The placement page's one action: ask for the microphone permission. */
interface OnboardingPlacementEventHandler {
    fun onMicPermissionClicked()
}
