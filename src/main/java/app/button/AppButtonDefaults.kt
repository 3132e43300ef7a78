/*
 * Bundles one button variant's colors, dimensions, text style and optional border into a value
 * object, with factory functions that fill it from the current theme. Each factory opens the
 * theme's color scheme, spaces and sizes as nested receivers, takes color tokens straight from the
 * scheme, and asks the given AppButtonStyle for padding, spacing, icon size, minimum pill size and
 * text style. At draw time the enabled flag picks between each paired color and decides whether
 * the border is drawn at all. Equality, hashing and the string form cover all eleven properties.
 * The factories read AppTheme and are marked @Composable, so they can only be called during
 * composition.
 */
package app.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

import com.lanvolio.presentation.component.button.AppButtonStyle

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

import androidx.compose.foundation.BorderStroke

import androidx.compose.foundation.layout.PaddingValues

import app.theme2.AppTheme

import androidx.compose.ui.graphics.Color

/**
 * Resolved colors, sizes and text style for one button variant.
 */
class AppButtonDefaults(
    val rippleColor: Color,
    val backgroundColorEnabled: Color,
    val backgroundColorDisabled: Color,
    val contentColorEnabled: Color,
    val contentColorDisabled: Color,
    val contentPadding: PaddingValues,
    val contentSpacing: Dp,
    val iconSize: Dp,
    val pillMinSize: DpSize,
    val textStyle: TextStyle,
    val borderStroke: BorderStroke?,
) {

    /**
     * Picks the enabled or disabled background; textColor and textNeutral set both to Transparent,
     * so for them the result never changes with the flag.
     */
    fun backgroundColor(enabled: Boolean): Color = if (enabled) {
        backgroundColorEnabled
    } else {
        backgroundColorDisabled
    }

    /**
     * A disabled button gets no border at all rather than a border in a disabled color, so filled,
     * outline and destructiveFilled lose their outline when disabled, while variants built with a
     * null stroke are borderless in both states.
     */
    fun getBorderStroke(enabled: Boolean): BorderStroke? {
        return if (enabled) {
            borderStroke
        } else {
            null
        }
    }

    /**
     * Same enabled/disabled switch as backgroundColor, applied to text and icon color; every
     * factory passes text.actionDisabled as the disabled value.
     */
    fun contentColor(enabled: Boolean): Color = if (enabled) {
        contentColorEnabled
    } else {
        contentColorDisabled
    }

    /**
     * Value equality over all eleven properties, checked in declaration order; the first mismatch
     * returns false, and two instances built from the same theme tokens and style compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this type check only accepts other AppButtonDefaults instances
        // and equality stays symmetric.
        if (other !is AppButtonDefaults) return false

        if (rippleColor != other.rippleColor) return false
        if (backgroundColorEnabled != other.backgroundColorEnabled) return false
        if (backgroundColorDisabled != other.backgroundColorDisabled) return false
        if (contentColorEnabled != other.contentColorEnabled) return false
        if (contentColorDisabled != other.contentColorDisabled) return false
        if (contentPadding != other.contentPadding) return false
        if (contentSpacing != other.contentSpacing) return false
        if (iconSize != other.iconSize) return false
        if (pillMinSize != other.pillMinSize
        ) {
            return false
        }
        if (textStyle != other.textStyle) return false
        // Either side may be null; two nulls compare equal, while a null and a real stroke do not.
        if (borderStroke != other.borderStroke) return false

        return true
    }

    /**
     * Combines the same eleven properties in the same order as equals, multiplying the running
     * value by 31 before each addition, so equal instances always hash equally; a property added
     * to one of the two methods must be added to the other. With only the first two, the result
     * would be 31 * rippleColor.hashCode() + backgroundColorEnabled.hashCode(), with Int overflow
     * wrapping silently.
     */
    override fun hashCode(): Int {
        var result = rippleColor.hashCode()
        result = 31 * result + backgroundColorEnabled.hashCode()
        result = 31 * result + backgroundColorDisabled.hashCode()
        result = 31 * result + contentColorEnabled.hashCode()
        result = 31 * result + contentColorDisabled.hashCode()
        result = 31 * result + contentPadding.hashCode()
        result = 31 * result + contentSpacing.hashCode()
        result = 31 * result + iconSize.hashCode()
        result = 31 * result + pillMinSize.hashCode()
        result = 31 * result + textStyle.hashCode()
        // A null border contributes 0, which keeps this consistent with equals treating two null
        // strokes as equal.
        result = 31 * result + (borderStroke?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property as name=value in declaration order, in the same shape a data class
     * would produce.
     */
    override fun toString(): String {
        return "AppButtonDefaults(" +
            "rippleColor=$rippleColor, " +
            "backgroundColorEnabled=$backgroundColorEnabled, " +
            "backgroundColorDisabled=$backgroundColorDisabled, " +
            "contentColorEnabled=$contentColorEnabled, " +
            "contentColorDisabled=$contentColorDisabled, " +
            "contentPadding=$contentPadding, " +
            "contentSpacing=$contentSpacing, " +
            "iconSize=$iconSize, " +
            "pillMinSize=$pillMinSize, " +
            "textStyle=$textStyle, " +
            "borderStroke=$borderStroke" +
            ")"
    }

    /**
     * Each factory builds a fresh instance on every call from the theme values read at that point
     * in composition; the variants differ only in colors, ripple and border, while padding,
     * spacing, icon size, pill size and text style all come from the style argument.
     */
    companion object {

        /**
         * Medium is used when no style is given; this variant pairs the primary background with
         * the on-colour ripple and a thin border in the primary border color.
         */
        @Composable
        fun filled(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            // The label lets the innermost block reach the spaces receiver as this@spaces, because
            // a plain this there refers to the sizes receiver.
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    // background, text and borders resolve against the color scheme receiver and
                    // this against sizes; the style helpers take spaces for padding and spacing,
                    // sizes for icon and pill size, and AppTheme.typography for the text style.
                    AppButtonDefaults(
                        rippleColor = background.actionOnColourRipple,
                        backgroundColorEnabled = background.primary,
                        backgroundColorDisabled = background.actionDisabled,
                        contentColorEnabled = text.actionPrimary,
                        contentColorDisabled = text.actionDisabled,
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces),
                        iconSize = style.iconSize(this),
                        pillMinSize = style.pillMinSize(this),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = BorderStroke(
                            width = stroke.thin,
                            color = borders.primary,
                        ),
                    )
                }
            }
        }

        /**
         * Writing AppButtonDefaults() with no arguments resolves to this companion operator,
         * because the primary constructor needs all eleven arguments, and yields the filled
         * variant at Medium style.
         */
        @Composable
        operator fun invoke(): AppButtonDefaults = filled()

        /** The selected (already added) state: accent tonal, no border. */
        @Composable
        fun selected(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            // Built through the same nested scopes as filled, but with the neutral ripple instead
            // of the on-colour one and accent colors for both background and content.
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    AppButtonDefaults(
                        rippleColor = background.actionOnNeutralRipple,
                        backgroundColorEnabled = background.actionAccentTonal,
                        backgroundColorDisabled = background.actionDisabled,
                        contentColorEnabled = text.actionAccent,
                        contentColorDisabled = text.actionDisabled,
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces),
                        iconSize = style.iconSize(this),
                        pillMinSize = style.pillMinSize(this),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = null,
                    )
                }
            }
        }

        @Composable
        fun outline(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            // The secondary background with a thin actionOutline border; since getBorderStroke
            // drops the border when disabled, a disabled outline button shows only the
            // actionDisabled background with no outline.
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    AppButtonDefaults(
                        rippleColor = background.actionOnNeutralRipple,
                        backgroundColorEnabled = background.secondary,
                        backgroundColorDisabled = background.actionDisabled,
                        contentColorEnabled = text.actionPrimary,
                        contentColorDisabled = text.actionDisabled,
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces),
                        iconSize = style.iconSize(this),
                        pillMinSize = style.pillMinSize(this),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = BorderStroke(
                            width = stroke.thin,
                            color = borders.actionOutline,
                        ),
                    )
                }
            }
        }

        @Composable
        fun destructiveTonal(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            // Shares the outline variant's secondary background and neutral ripple, but colors
            // content with the destructive text token and never draws a border.
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    AppButtonDefaults(
                        rippleColor = background.actionOnNeutralRipple,
                        backgroundColorEnabled = background.secondary,
                        backgroundColorDisabled = background.actionDisabled,
                        contentColorEnabled = text.actionDestructive,
                        contentColorDisabled = text.actionDisabled,
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces),
                        iconSize = style.iconSize(this),
                        pillMinSize = style.pillMinSize(this),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = null,
                    )
                }
            }
        }

        @Composable
        fun destructiveFilled(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            // Mirrors filled with destructive background and border tokens; content keeps
            // text.actionPrimary and the ripple stays the on-colour one, matching the colored
            // fill.
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    AppButtonDefaults(
                        rippleColor = background.actionOnColourRipple,
                        backgroundColorEnabled = background.actionDestructive,
                        backgroundColorDisabled = background.actionDisabled,
                        contentColorEnabled = text.actionPrimary,
                        contentColorDisabled = text.actionDisabled,
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces),
                        iconSize = style.iconSize(this),
                        pillMinSize = style.pillMinSize(this),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = BorderStroke(
                            width = stroke.thin,
                            color = borders.actionDestructive,
                        ),
                    )
                }
            }
        }

        @Composable
        fun textColor(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            // Transparent in both states, so only the content color, accent when enabled and
            // actionDisabled otherwise, shows whether the button can be pressed.
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    AppButtonDefaults(
                        rippleColor = background.actionOnNeutralRipple,
                        backgroundColorEnabled = Color.Transparent,
                        backgroundColorDisabled = Color.Transparent,
                        contentColorEnabled = text.actionAccent,
                        contentColorDisabled = text.actionDisabled,
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces),
                        iconSize = style.iconSize(this),
                        pillMinSize = style.pillMinSize(this),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = null,
                    )
                }
            }
        }

        @Composable
        fun textNeutral(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            // Identical to textColor except that enabled content uses text.primary instead of the
            // accent color.
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    AppButtonDefaults(
                        rippleColor = background.actionOnNeutralRipple,
                        backgroundColorEnabled = Color.Transparent,
                        backgroundColorDisabled = Color.Transparent,
                        contentColorEnabled = text.primary,
                        contentColorDisabled = text.actionDisabled,
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces),
                        iconSize = style.iconSize(this),
                        pillMinSize = style.pillMinSize(this),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = null,
                    )
                }
            }
        }
    }
}
