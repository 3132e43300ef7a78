package com.lanvolio.app.ui.onboarding.pages

import com.lanvolio.app.settings.LanvoLioMotivation

/** Callbacks for the onboarding motivation screen. */
interface OnboardingMotivationCallbacks {
  /**
   * Called for each toggle with the item's new selection state.
   */
  fun onMotivationSelected(item: LanvoLioMotivation, isSelected: Boolean)

  fun onContinue()

  fun onSkip()
}
