/*
 * Shared onboarding layout size: the header height, fixed at 120 dp.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.ui.unit.dp

object OnboardingDimensions {

  val headerHeight = 120.dp
}
