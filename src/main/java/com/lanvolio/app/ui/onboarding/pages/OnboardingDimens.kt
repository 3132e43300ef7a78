package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.ui.unit.dp
import app.theme4.AppTheme

internal object OnboardingDimens {
  val largeSpacing = 54.dp
  /**
   * Equal to endSpacing, so the horizontal insets stay symmetric.
   */
  val startSpacing = 24.dp
  val endSpacing = 24.dp
  /** The answer buttons' minimum height and their text's side padding, from the theme's sizes. */
  val selectionButtonMinHeight = AppTheme.Sizes.buttonMinHeight
  val selectionTextPadding = AppTheme.Sizes.horizontalPadding
}
