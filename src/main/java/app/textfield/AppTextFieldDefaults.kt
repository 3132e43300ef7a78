/*
 * Bundles the colors, shapes, spacing, border widths and text styles of a text field into one
 * immutable value, filled from AppTheme. The outlined() factory builds the base set from the theme
 * and is also what invoke() returns, while searchBar() copies that base and changes only the
 * shape, border colors and icon tints. The member functions take state flags (focus, error,
 * enabled) and return the single matching token, so callers do not branch on state themselves. The
 * factories are @Composable because they read AppTheme, so they can only be called from composable
 * code.
 */
package app.textfield

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import androidx.compose.ui.text.font.FontWeight

/** Defaults use Space/Size for spacing and geometry; Color only for actual palette colors. */
data class AppTextFieldDefaults(
    val containerColor: Color,

    val containerShape: Shape,
    val containerMinHeight: Dp,
    val contentPadding: PaddingValues,
    val contentSpacing: Dp,
    val sectionSpacing: Dp,

    val disabledAlpha: Float,

    val borderWidth: Dp,
    val borderWidthFocused: Dp,

    val borderColor: Color,
    val borderColorFocused: Color,
    val borderColorError: Color,

    val textStyle: TextStyle,
    val textColorEnabled: Color,
    val textColorDisabled: Color,
    val placeholderColor: Color,
    val cursorColor: Color,
    val selectionColors: TextSelectionColors,

    val iconSize: Dp,
    val leadingIconColor: Color,
    val trailingIconColor: Color,
    val trailingIconColorError: Color,

    val labelTextStyle: TextStyle,
    val labelColor: Color,
    val labelRequiredColor: Color,
    val labelSpacing: Dp,
    val supportingTextStyle: TextStyle,
    val supportingTextColor: Color,
    val supportingTextColorError: Color,
    val supportingSpacing: Dp,
    val counterTextStyle: TextStyle,
    val counterTextColor: Color,
    val counterContainerColor: Color,
    val counterShape: Shape,
    val counterContentPadding: PaddingValues,
    val bottomRowSpacing: Dp,
) {
    /** Border stroke for the given focus and error state. */
    fun textFieldColors(focused: Boolean, isError: Boolean): BorderStroke = BorderStroke(
        if (focused) borderWidthFocused else borderWidth,
        when {
            // Error is checked before focus, so a focused field in error gets the error color,
            // while the width follows focus alone: focused=true and isError=true gives
            // borderWidthFocused drawn in borderColorError.
            isError -> borderColorError
            focused -> borderColorFocused
            else -> borderColor
        },
    )

    /**
     * Enabled content is fully opaque; disabled content uses disabledAlpha, which both factories
     * set to 0.5.
     */
    fun alpha(enabled: Boolean): Float = if (enabled) 1f else disabledAlpha

    /**
     * Returns only a color; any fading of the whole field comes separately from alpha().
     */
    fun textColor(enabled: Boolean): Color = if (enabled) textColorEnabled else textColorDisabled

    /**
     * Error replaces the normal tint, and there is no focused variant for the trailing icon.
     */
    fun trailingIconColor(isError: Boolean): Color = if (isError) trailingIconColorError else trailingIconColor

    /**
     * Same error-over-normal choice as the trailing icon, with no focus or enabled variant.
     */
    fun supportingTextColor(isError: Boolean): Color = if (isError) supportingTextColorError else supportingTextColor

    companion object {
        @Composable
        operator fun invoke(): AppTextFieldDefaults {
            // The data class constructor needs every argument, so a bare AppTextFieldDefaults()
            // call resolves to this operator and yields the outlined set.
            return AppTextFieldDefaults.outlined()
        }

        @Composable
        fun outlined(): AppTextFieldDefaults {
            val colors = AppTheme.colors
            val spaces = AppTheme.spaces
            val sizes = AppTheme.sizes
            val shapes = AppTheme.shapes
            val typography = AppTheme.typography
            // The minimum height and disabled alpha are fixed literals, not theme tokens, and the
            // selection background reuses the accent color at 0.4 alpha beneath the accent-colored
            // handle.
            return AppTextFieldDefaults(
                containerColor = colors.background.surface,

                containerShape = shapes.radius2,
                containerMinHeight = 44.dp,
                contentPadding = PaddingValues(spaces.extraLarge5, spaces.extraLarge7),
                contentSpacing = spaces.extraLarge7,
                sectionSpacing = spaces.extraLarge8,

                disabledAlpha = 0.5f,

                borderWidth = sizes.stroke.thin,
                borderWidthFocused = sizes.stroke.thick,

                borderColor = colors.borders.primary,
                borderColorFocused = colors.borders.actionFocusRing,
                borderColorError = colors.borders.actionError,

                textStyle = typography.bodySmall,
                textColorEnabled = colors.text.primary,
                textColorDisabled = colors.text.secondary,
                placeholderColor = colors.text.placeholder,
                cursorColor = colors.text.actionAccent,
                selectionColors = TextSelectionColors(
                    handleColor = colors.text.actionAccent,
                    backgroundColor = colors.text.actionAccent.copy(alpha = 0.4f),
                ),

                iconSize = sizes.icon.regular,
                leadingIconColor = colors.icons.primary,
                trailingIconColor = colors.icons.secondary,
                trailingIconColorError = colors.icons.destructive,

                labelTextStyle = typography.titleMid.copy(fontWeight = FontWeight.SemiBold),
                labelColor = colors.text.primary,
                labelRequiredColor = colors.text.actionDestructive,
                labelSpacing = spaces.labelGap,
                supportingTextStyle = typography.bodyLarge,
                supportingTextColor = colors.text.secondary,
                supportingTextColorError = colors.text.actionDestructive,
                supportingSpacing = spaces.extraLarge4,
                counterTextStyle = typography.bodyLarge,
                counterTextColor = colors.text.placeholder,
                counterContainerColor = colors.background.surface,
                counterShape = shapes.radius1,
                counterContentPadding = PaddingValues(spaces.extraLarge8, spaces.extraExtraSmall),
                bottomRowSpacing = spaces.extraLarge7,
            )
        }

        @Composable
        fun searchBar(): AppTextFieldDefaults {
            // copy keeps every other token from outlined(). The normal and focused border colors
            // become transparent, but borderColorError and both border widths are kept, so an
            // error state still draws a visible border.
            return AppTextFieldDefaults.outlined().copy(
                containerShape = CircleShape,
                borderColor = Color.Transparent,
                borderColorFocused = Color.Transparent,
                iconSize = AppTheme.sizes.icon.regular,
                leadingIconColor = AppTheme.colors.icons.tertiary,
                trailingIconColor = AppTheme.colors.icons.tertiary,
            )
        }
    }
}
