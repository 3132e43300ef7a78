/*
 * Contract with a single callback, onGetStartedClick, for the get-started page.
 */
package com.lanvolio.app.ui.onboarding.pages

internal interface OnboardingGetStartedListener {
    fun onGetStartedClick()
}
