package com.lanvolio.app.ui.onboarding.pages

import androidx.compose.ui.graphics.Color

/**
 * Color constants used by the onboarding pages.
 */
object OnboardingColors2 {
    /** Dark blue. */
    val primaryColor = Color(0xFF122C3B)

    /** Orange. */
    val accentColor = Color(0xFFFF9500)
}
