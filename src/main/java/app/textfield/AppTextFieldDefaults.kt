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
import w3.e0_2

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
            // Error is checked before focus, so a focused field in error keeps the error color.
            // The width is chosen by focus alone, so that field uses the focused width in the
            // error color.
            isError -> borderColorError
            focused -> borderColorFocused
            else -> borderColor
        },
    )

    /**
     * Enabled fields are fully opaque. With the outlined value of 0.5, a disabled field draws at
     * half opacity.
     */
    fun alpha(enabled: Boolean): Float = if (enabled) 1f else disabledAlpha

    fun textColor(enabled: Boolean): Color = if (enabled) textColorEnabled else textColorDisabled

    /**
     * Only the trailing icon has an error color. The leading icon keeps leadingIconColor in every
     * state.
     */
    fun trailingIconColor(isError: Boolean): Color = if (isError) trailingIconColorError else trailingIconColor

    fun supportingTextColor(isError: Boolean): Color = if (isError) supportingTextColorError else supportingTextColor

    companion object {
        @Composable
        operator fun invoke(): AppTextFieldDefaults {
            // Lets a bare AppTextFieldDefaults() call return the outlined style. The primary
            // constructor takes every parameter, so it cannot be called with none. This is
            // composable and must run in composition.
            return AppTextFieldDefaults.outlined()
        }

        @Composable
        fun outlined(): AppTextFieldDefaults {
            // Values are read from AppTheme on each call, so the result follows the theme in
            // effect where it is called.
            val colors = AppTheme.colors
            val spaces = AppTheme.spaces
            val sizes = AppTheme.sizes
            val shapes = AppTheme.shapes
            val typography = AppTheme.typography
            return AppTextFieldDefaults(
                containerColor = colors.background.surface,

                containerShape = shapes.radius2,
                containerMinHeight = 44.dp,
                contentPadding = PaddingValues(spaces.extraLarge5, spaces.extraLarge7),
                contentSpacing = spaces.extraLarge7,
                sectionSpacing = spaces.extraLarge8,

                disabledAlpha = 0.5f,

                borderWidth = sizes.icon.thin,
                borderWidthFocused = sizes.icon.thick,

                borderColor = colors.borders.regular,
                borderColorFocused = colors.borders.focused,
                borderColorError = colors.borders.error,

                textStyle = typography.bodySmall,
                textColorEnabled = colors.opacity.primary,
                textColorDisabled = colors.opacity.secondary,
                placeholderColor = colors.opacity.secondary,
                cursorColor = colors.opacity.accent,
                selectionColors = TextSelectionColors(
                    handleColor = colors.opacity.accent,
                    backgroundColor = colors.opacity.accent.copy(alpha = 0.4f),
                ),

                iconSize = sizes.stroke.regular,
                leadingIconColor = colors.feature.primary,
                trailingIconColor = colors.feature.secondary,
                trailingIconColorError = colors.feature.error,

                labelTextStyle = typography.titleMid.copy(fontWeight = e0_2.b.d()),
                labelColor = colors.opacity.primary,
                labelRequiredColor = colors.opacity.tertiary,
                labelSpacing = spaces.windowWidthClass,
                supportingTextStyle = typography.bodyLarge,
                supportingTextColor = colors.opacity.secondary,
                supportingTextColorError = colors.opacity.error,
                supportingSpacing = spaces.extraLarge4,
                counterTextStyle = typography.bodyLarge,
                counterTextColor = colors.opacity.tertiary,
                counterContainerColor = colors.background.surface,
                counterShape = shapes.radius1,
                counterContentPadding = PaddingValues(spaces.extraLarge8, spaces.windowWidthClass),
                bottomRowSpacing = spaces.extraLarge7,
            )
        }

        @Composable
        fun searchBar(): AppTextFieldDefaults {
            // Copies every outlined value and replaces only the shape, the idle and focused border
            // colors, and the icons. The border width still grows on focus but stays invisible.
            // Because borderColorError is not replaced, an error still draws a visible border.
            return AppTextFieldDefaults.outlined().copy(
                containerShape = CircleShape,
                borderColor = Color.Transparent,
                borderColorFocused = Color.Transparent,
                iconSize = AppTheme.sizes.stroke.compact,
                leadingIconColor = AppTheme.colors.feature.tertiary,
                trailingIconColor = AppTheme.colors.feature.tertiary,
            )
        }
    }
}
