package theme

// The theme's locals under the names that screens import from this package; each is app.theme4's.
val colorsLocal get() = app.theme4.LocalAppColors
val getColorsLocal get() = app.theme4.LocalAppColors
val LocalColors get() = app.theme4.LocalAppColors
val LocalAppColors get() = app.theme4.LocalAppColors
val typographyLocal get() = app.theme4.LocalAppTextStyles
val getTypographyLocal get() = app.theme4.LocalAppTextStyles
val LocalTypography get() = app.theme4.LocalAppTextStyles
val LocalAppTypography get() = app.theme4.LocalAppTextStyles
val spacingLocal get() = app.theme4.LocalAppSizes
val getSpacingLocal get() = app.theme4.LocalAppSizes
val LocalSpacing get() = app.theme4.LocalAppSizes
val LocalAppSpacing get() = app.theme4.LocalAppSizes
val LocalDimensions get() = app.theme4.LocalAppSizes
val LocalAppDimensions get() = app.theme4.LocalAppSizes
val LocalDimens get() = app.theme4.LocalAppSizes
val LocalAppDimens get() = app.theme4.LocalAppSizes
val getDimensLocal get() = app.theme4.LocalAppSizes
// The results and onboarding screens read the app's colours under their own names.
val LocalResultsColors get() = app.theme4.LocalAppColors
val LocalOnboardingColors get() = app.theme4.LocalAppColors
// The results sheets (the audio player) read the app's sizes and text styles under their own names.
val LocalResultsSpacing get() = app.theme4.LocalAppSizes
val LocalResultsTypography get() = app.theme4.LocalAppTextStyles
// The icon-stat item reads its spacing, corners and icon border colour as the app style.
val LocalAppStyle get() = app.theme4.LocalAppColors

// Screens also call these as functions; each gives the same local.
@JvmName("colorsLocalOf")
fun getColorsLocal() = app.theme4.LocalAppColors
@JvmName("typographyLocalOf")
fun getTypographyLocal() = app.theme4.LocalAppTextStyles
@JvmName("spacingLocalOf")
fun getSpacingLocal() = app.theme4.LocalAppSizes
@JvmName("dimensLocalOf")
fun getDimensLocal() = app.theme4.LocalAppSizes

/**
 * The colour behind a screen's content unless a screen provides its own: the dark panel colour, where the screens'
 * white titles and secondary texts read (the Trends filter's header, the manual tests' sections); on the theme's
 * salmon background they measured 2.7 and 1.8.
 */
class ScreenBackgroundColor(val color: androidx.compose.ui.graphics.Color)
val ScreenBackground = androidx.compose.runtime.staticCompositionLocalOf { ScreenBackgroundColor(app.theme4.AppTheme.Colors.forestGreen) }
