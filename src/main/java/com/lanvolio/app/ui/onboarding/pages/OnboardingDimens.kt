package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.ui.unit.dp

internal object OnboardingDimens {
  val largeSpacing = 54.dp
  /**
   * Equal to endSpacing, so the horizontal insets stay symmetric.
   */
  val startSpacing = 24.dp
  val endSpacing = 24.dp
}
