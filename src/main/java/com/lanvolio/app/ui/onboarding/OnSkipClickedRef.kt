/*
 * Wraps an OnboardingCallbacks receiver as a no-argument function whose invocation calls its
 * onSkip.
 */
package com.lanvolio.app.ui.onboarding

import app.ui.onboarding.OnboardingCallbacks

// Function reference to OnboardingCallbacks.onSkipClicked
class OnSkipClickedRef(private val receiver: OnboardingCallbacks) : () -> Unit {
    override fun invoke() {
        receiver.onSkip()
    }
}
