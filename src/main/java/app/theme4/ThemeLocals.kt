package app.theme4

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Defaults equal the provided values, so reading these outside AppTheme still gives the app's
 * sizes, styles and colors rather than failing.
 */
val LocalAppSizes = compositionLocalOf<AppTheme.Sizes> { AppTheme.Sizes }
val LocalAppTextStyles = compositionLocalOf<AppTheme.TextStyles> { AppTheme.TextStyles }
val LocalAppColors = compositionLocalOf<AppTheme.Colors> { AppTheme.Colors }

// The screens read the same three locals under these names.
val colorsLocal: ProvidableCompositionLocal<AppTheme.Colors> get() = LocalAppColors
val getColorsLocal get() = LocalAppColors
@get:JvmName("getColorsLocalUpper")
val ColorsLocal get() = LocalAppColors
val LocalColors get() = LocalAppColors
val typographyLocal: ProvidableCompositionLocal<AppTheme.TextStyles> get() = LocalAppTextStyles
val getTypographyLocal get() = LocalAppTextStyles
@get:JvmName("getTypographyLocalUpper")
val TypographyLocal get() = LocalAppTextStyles
val LocalTypography get() = LocalAppTextStyles
val LocalAppTypography get() = LocalAppTextStyles
val sizesLocal: ProvidableCompositionLocal<AppTheme.Sizes> get() = LocalAppSizes
val spacingLocal get() = LocalAppSizes
val getSpacingLocal get() = LocalAppSizes
@get:JvmName("getSpacingLocalUpper")
val SpacingLocal get() = LocalAppSizes
val LocalSpacing get() = LocalAppSizes
val LocalAppSpacing get() = LocalAppSizes
val dimensionsLocal get() = LocalAppSizes
val LocalDimensions get() = LocalAppSizes
val LocalAppDimensions get() = LocalAppSizes
val LocalDimens get() = LocalAppSizes
val LocalAppDimens get() = LocalAppSizes

// Screens also call these as functions; each gives the same local.
@JvmName("colorsLocalOf")
fun getColorsLocal() = LocalAppColors
@JvmName("typographyLocalOf")
fun getTypographyLocal() = LocalAppTextStyles
@JvmName("spacingLocalOf")
fun getSpacingLocal() = LocalAppSizes
@JvmName("dimensLocalOf")
fun getDimensLocal() = LocalAppSizes
