/*
 * Shared layout constants for onboarding pages; content width is capped at 300dp.
 */
package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.ui.unit.dp
import time.Time

object OnboardingLayoutDimens {
    val maxContentWidth = 300.dp
    val scrollHeightPx = Time(22, 0).time
}
