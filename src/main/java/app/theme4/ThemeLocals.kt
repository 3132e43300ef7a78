/*
 * Defines three composition locals for sizes, text styles and colours, each defaulting to the
 * AppTheme object of that type. It then republishes them under many alias properties and
 * functions. Every alias returns the same local, so providing a value through any one name changes
 * what all of them read. The extension properties at the end read current, so screens can write
 * LocalAppSizes.small instead of LocalAppSizes.current.small.
 */
package app.theme4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Unlike a static local, compositionLocalOf recomposes only the readers when the provided value
 * changes; with no provider, current is the AppTheme object itself.
 */
val LocalAppSizes = compositionLocalOf<AppTheme.Sizes> { AppTheme.Sizes }
val LocalAppTextStyles = compositionLocalOf<AppTheme.TextStyles> { AppTheme.TextStyles }
val LocalAppColors = compositionLocalOf<AppTheme.Colors> { AppTheme.Colors }

// The screens read the same three locals under these names.
val colorsLocal: ProvidableCompositionLocal<AppTheme.Colors> get() = LocalAppColors
val getColorsLocal get() = LocalAppColors
/**
 * colorsLocal and ColorsLocal would both compile to a getter named getColorsLocal; the JvmName
 * gives this one a distinct JVM name.
 */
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
/**
 * Without these JvmNames, each function would compile to the same JVM method as a property getter,
 * e.g. getTypographyLocal() and typographyLocal's getter.
 */
@JvmName("typographyLocalOf")
fun getTypographyLocal() = LocalAppTextStyles
@JvmName("spacingLocalOf")
fun getSpacingLocal() = LocalAppSizes
@JvmName("dimensLocalOf")
fun getDimensLocal() = LocalAppSizes

// Screens also read members off the locals themselves, without .current; each reads the provided value.
val ProvidableCompositionLocal<AppTheme.Sizes>.extraSmall @Composable get() = current.extraSmall
val ProvidableCompositionLocal<AppTheme.Sizes>.small @Composable get() = current.small
val ProvidableCompositionLocal<AppTheme.Sizes>.medium @Composable get() = current.medium
val ProvidableCompositionLocal<AppTheme.Sizes>.large @Composable get() = current.large
val ProvidableCompositionLocal<AppTheme.Sizes>.cornerRadius @Composable get() = current.cornerRadius
val ProvidableCompositionLocal<AppTheme.Colors>.cardBackground @Composable get() = current.cardBackground
val ProvidableCompositionLocal<AppTheme.Colors>.textSecondary @Composable get() = current.textSecondary
val ProvidableCompositionLocal<AppTheme.Colors>.inactiveTrack @Composable get() = current.inactiveTrack
val ProvidableCompositionLocal<AppTheme.TextStyles>.titleSmall @Composable get() = current.titleSmall
val ProvidableCompositionLocal<AppTheme.TextStyles>.titleMedium @Composable get() = current.titleMedium
val ProvidableCompositionLocal<AppTheme.TextStyles>.bodyMedium @Composable get() = current.bodyMedium
