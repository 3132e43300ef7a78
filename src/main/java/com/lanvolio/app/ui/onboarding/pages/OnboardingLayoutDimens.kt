package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.ui.unit.dp
import time.fastTimeInvert

object OnboardingLayoutDimens {
    /**
     * Shared width limit, in dp, for onboarding page content.
     */
    val maxContentWidth = 300.dp
    val scrollHeightPx = 2200.fastTimeInvert
}
