package app.ui.onboarding

import androidx.compose.ui.graphics.Color

/**
 * Shared onboarding defaults.
 */
object OnboardingDefaults2 {

    /** Two-stop gradient colors. */
    val colors: List<Color> = listOf(
        Color(0xFF1C2D39),
        Color(0xFF23465E),
    )
}
