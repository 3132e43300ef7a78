/*
 * Wraps an OnboardingCallbacks receiver as a no-argument function whose invocation calls its
 * onNext.
 */
package com.lanvolio.app.ui.onboarding

import app.ui.onboarding.OnboardingCallbacks

// Function reference to OnboardingCallbacks.onContinueClicked
class OnContinueClickedRef(private val receiver: OnboardingCallbacks) : () -> Unit {
    override fun invoke() {
        receiver.onNext()
    }
}
