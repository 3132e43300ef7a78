/*
 * Holds one shared accent colour constant for the onboarding pages.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.ui.graphics.Color

public object OnboardingColors {
  public val AccentColor: Color = Color(0xFF5CE5CE)
}
