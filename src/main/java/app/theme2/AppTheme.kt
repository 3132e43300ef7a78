package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Each accessor reads its composition local, so callers get the nearest provided value.
 */
object AppTheme {
    val colorScheme: AppColorScheme
        @Composable
        @ReadOnlyComposable
        get() = localAppColorScheme.current

    val shapes: AppShapes
        @Composable
        @ReadOnlyComposable
        get() = getLocalShapes.current

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = getLocalTypography.current

    val sizes: AppSizes
        @Composable
        @ReadOnlyComposable
        get() = getLocalAppSizes.current

    val spaces: AppSpaces
        @Composable
        @ReadOnlyComposable
        get() = getLocalSpaces.current

    // The names screens read: colors is the colour scheme; spacing, dimens and dimensions the spaces.
    val colors: AppColorScheme
        @Composable
        @ReadOnlyComposable
        get() = colorScheme

    val spacing: AppSpaces
        @Composable
        @ReadOnlyComposable
        get() = spaces

    val dimens: AppSpaces
        @Composable
        @ReadOnlyComposable
        get() = spaces

    val dimensions: AppSpaces
        @Composable
        @ReadOnlyComposable
        get() = spaces
}
