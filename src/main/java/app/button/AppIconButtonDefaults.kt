/*
 * Holds the colours, sizes, shape and optional border an icon button draws with, with the colour
 * and border picked by enabled state. The companion builds instances from the current AppTheme.
 * standard gives transparent backgrounds and no border. filled uses theme background colours and
 * an outline border. Both take their size and shape from the AppIconButtonStyle passed in, which
 * defaults to MediumRound. The invoke operator and the alias functions all return standard(style),
 * so AppIconButtonDefaults() gives the standard look.
 */
package app.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.theme2.AppTheme
import com.lanvolio.presentation.component.button.AppIconButtonStyle

/**
 * As a data class, copy() can override single fields of a standard or filled result without
 * rebuilding the rest.
 */
data class AppIconButtonDefaults(
    val rippleColor: Color,
    val backgroundColorEnabled: Color,
    val backgroundColorDisabled: Color,
    val contentColorEnabled: Color,
    val contentColorDisabled: Color,
    val buttonSize: Dp,
    val iconSize: Dp,
    val shape: Shape,
    val borderStroke: BorderStroke?,
) {
    /**
     * In standard both states are Color.Transparent, so only filled gives different results here.
     */
    fun backgroundColor(isEnabled: Boolean): Color =
        if (isEnabled) backgroundColorEnabled else backgroundColorDisabled

    /**
     * Returns null when disabled even for filled, so a disabled filled button loses its outline;
     * standard has no border in either state.
     */
    fun borderStroke(enabled: Boolean) = if (enabled) borderStroke else null

    fun contentColor(isEnabled: Boolean) = if (isEnabled) contentColorEnabled else contentColorDisabled

    companion object {
        @Stable
        @Composable
        operator fun invoke() = standard()

        /**
         * Composable because it reads the current AppTheme. Background is transparent in both
         * states and there is no border, so only the content colour shows the enabled state.
         */
        // The names screens ask for a style's standard look by.
        @Stable
        @Composable
        fun iconButtonStyle(style: AppIconButtonStyle = AppIconButtonStyle.MediumRound) = standard(style)

        /**
         * Unlike iconButtonStyle, this has no default style, so callers must pass one.
         */
        @Stable
        @Composable
        fun forStyle(style: AppIconButtonStyle) = standard(style)

        @Stable
        @Composable
        fun fromStyle(style: AppIconButtonStyle) = standard(style)

        @Stable
        @Composable
        fun styleOf(style: AppIconButtonStyle) = standard(style)

        /**
         * Must run inside composition because it reads AppTheme; each call builds a new instance
         * from the theme's current values.
         */
        @Stable
        @Composable
        fun standard(
            style: AppIconButtonStyle = AppIconButtonStyle.MediumRound
        ): AppIconButtonDefaults {
            val colors = AppTheme.colors
            val sizes = AppTheme.sizes
            return AppIconButtonDefaults(
                rippleColor = colors.background.ripple,
                backgroundColorEnabled = Color.Transparent,
                backgroundColorDisabled = Color.Transparent,
                contentColorEnabled = colors.feature.enabled,
                contentColorDisabled = colors.feature.onDisabled,
                buttonSize = style.buttonSize(sizes),
                iconSize = style.iconSize(sizes),
                shape = style.shape(AppTheme.shapes),
                borderStroke = null,
            )
        }

        /**
         * The ripple uses background.primary here rather than background.ripple, and the enabled
         * content colour is feature.onEnabled instead of feature.enabled.
         */
        @Stable
        @Composable
        fun filled(
            style: AppIconButtonStyle = AppIconButtonStyle.MediumRound
        ): AppIconButtonDefaults {
            val colors = AppTheme.colors
            val sizes = AppTheme.sizes
            return AppIconButtonDefaults(
                rippleColor = colors.background.primary,
                backgroundColorEnabled = colors.background.secondary,
                backgroundColorDisabled = colors.background.tertiary,
                contentColorEnabled = colors.feature.onEnabled,
                contentColorDisabled = colors.feature.onDisabled,
                buttonSize = style.buttonSize(sizes),
                iconSize = style.iconSize(sizes),
                shape = style.shape(AppTheme.shapes),
                borderStroke = BorderStroke(
                    width = sizes.stroke.width,
                    color = colors.borders.outline,
                ),
            )
        }
    }
}
