package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import app.theme4.AppTheme

// The theme's locals under the names that screens import from this package; each is app.theme4's.
val LocalAppColors get() = app.theme4.LocalAppColors
// The onboarding's scheme (OnboardingDefaults alone reads it): the app's colours, but its text buttons (primary)
// lie on the gradient (#278DBA at the foot), where only white reads; AppTheme's primary (#8F919C) measured 1.2-1.9 there.
object OnboardingColorScheme {
    val primary = AppTheme.Colors.white
    val onBackground = AppTheme.Colors.onBackground
    val onSurfaceVariant = AppTheme.Colors.onSurfaceVariant
    val buttonContainer = AppTheme.Colors.buttonContainer
    val accent = AppTheme.Colors.accent
}
val LocalColorScheme = staticCompositionLocalOf { OnboardingColorScheme }
val LocalTypography get() = app.theme4.LocalAppTextStyles
val LocalAppTypography get() = app.theme4.LocalAppTextStyles
val LocalSpacing get() = app.theme4.LocalAppSizes
val LocalDimensions get() = app.theme4.LocalAppSizes
val LocalDimens get() = app.theme4.LocalAppSizes
val LocalAppDimensions get() = app.theme4.LocalAppSizes
