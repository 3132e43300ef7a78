/*
 * Callbacks an onboarding host implements for paging, finishing and choosing a reminder time.
 */
package com.lanvolio.app.ui.onboarding.pages

/** Navigation callbacks for onboarding screens. */
internal interface OnboardingNavigationCallbacks {
  fun onPageSelected(page: Int)

  fun onNext()

  fun onBack()

  fun onSkip()

  fun onFinish()

  fun onReminderTimeSelected(minutesOfDay: Int)
}
