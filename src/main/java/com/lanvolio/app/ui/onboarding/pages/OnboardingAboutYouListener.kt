/*
 * Declares the callbacks for continue, skip and selecting a gender.
 */
package com.lanvolio.app.ui.onboarding.pages

import com.lanvolio.app.service.setting.Gender

interface OnboardingAboutYouListener {
    fun onContinueClick()
    fun onSkipClick()
    fun onGenderSelected(gender: Gender)
}
