/*
 * Declares static composition locals for the colour scheme, typography, shapes and spacing that
 * AppTheme reads; without a provider, each gives a default built in its factory lambda.
 */
package app.theme2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.lanvolio.presentation.theme.WindowWidthClass

// The locals that AppTheme reads; with no provider they give the defaults.
internal val localAppColorScheme: ProvidableCompositionLocal<AppColorScheme> =
    staticCompositionLocalOf { loadDefaultScheme().value }
internal val getLocalTypography: ProvidableCompositionLocal<AppTypography> = staticCompositionLocalOf { AppTypography() }
internal val getLocalShapes: ProvidableCompositionLocal<AppShapes> = staticCompositionLocalOf { localShapes.value }
/**
 * With no provider, spacing assumes the compact window width class.
 */
internal val getLocalSpaces: ProvidableCompositionLocal<AppSpaces> =
    staticCompositionLocalOf { AppSpaces(WindowWidthClass.Compact) }
