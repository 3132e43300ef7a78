/*
 * Gives composables one entry point to the theme. Each property reads a composition local at call
 * time, so its value comes from whichever provider is nearest above the caller. The alias
 * properties forward to the primary ones.
 */
package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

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

    // Border strokes in the scheme's divider colour, as wide as the stroke sizes.
    val borders: Borders
        /**
         * A new instance is built on every read, so one kept across recompositions still holds the
         * widths and colour from the time it was read.
         */
        @Composable
        @ReadOnlyComposable
        get() = Borders(sizes.stroke, colorScheme.borders.divider)

    /**
     * Inside AppTheme this name resolves to the nested class, not to app.theme3.Borders, because
     * this file does not import that object. Here regular takes the thick width and divider takes
     * the hairline width.
     */
    class Borders(stroke: AppSizes.Stroke, color: androidx.compose.ui.graphics.Color) {
        val thin = androidx.compose.foundation.BorderStroke(stroke.thin, color)
        val regular = androidx.compose.foundation.BorderStroke(stroke.thick, color)
        val divider = androidx.compose.foundation.BorderStroke(stroke.hairline, color)
    }
}
