package app.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

import com.lanvolio.presentation.component.button.AppButtonStyle

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.ImportUiEvent

import border.BrowserIntents
import border.DataSource2

import layout.Padding

import app.theme2.AppTheme

import graphics.Color2

/**
 * Resolved colors, sizes and text style for one button variant. Colors are held as Long and sizes
 * as Float, so equality, hashing and printing go through the Color2, Dp and ImportUiEvent helpers
 * instead of the defaults for those types.
 */
class AppButtonDefaults(
    val rippleColor: Long,
    val backgroundColorEnabled: Long,
    val backgroundColorDisabled: Long,
    val contentColorEnabled: Long,
    val contentColorDisabled: Long,
    val contentPadding: Padding,
    val contentSpacing: Float,
    val iconSize: Float,
    val pillMinSize: Long,
    val textStyle: TextStyle,
    val borderStroke: BrowserIntents?,
) {

    fun backgroundColor(enabled: Boolean): Long = if (enabled) {
        backgroundColorEnabled
    } else {
        backgroundColorDisabled
    }

    /**
     * A disabled button never draws a border, even when borderStroke is set. Only the background
     * and content colors have a separate disabled value.
     */
    fun getBorderStroke(enabled: Boolean): BrowserIntents? {
        return if (enabled) {
            borderStroke
        } else {
            null
        }
    }

    fun contentColor(enabled: Boolean): Long = if (enabled) {
        contentColorEnabled
    } else {
        contentColorDisabled
    }

    /**
     * Each packed field is compared with the helper for its type. A field added here must also go
     * into hashCode with the same helper, or equal instances could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppButtonDefaults) return false

        if (!Color2.equal(rippleColor, other.rippleColor)) return false
        if (!Color2.equal(backgroundColorEnabled, other.backgroundColorEnabled)) return false
        if (!Color2.equal(backgroundColorDisabled, other.backgroundColorDisabled)) return false
        if (!Color2.equal(contentColorEnabled, other.contentColorEnabled)) return false
        if (!Color2.equal(contentColorDisabled, other.contentColorDisabled)) return false
        if (contentPadding != other.contentPadding) return false
        if (!Dp.equal(contentSpacing, other.contentSpacing)) return false
        if (!Dp.equal(iconSize, other.iconSize)) return false
        if (!ImportUiEvent.equal(
                pillMinSize,
                other.pillMinSize,
            )
        ) {
            return false
        }
        if (textStyle != other.textStyle) return false
        if (borderStroke != other.borderStroke) return false

        return true
    }

    /**
     * Folds the same fields as equals, in the same order, with the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = Color2.hash(rippleColor)
        result = 31 * result + Color2.hash(backgroundColorEnabled)
        result = 31 * result + Color2.hash(backgroundColorDisabled)
        result = 31 * result + Color2.hash(contentColorEnabled)
        result = 31 * result + Color2.hash(contentColorDisabled)
        result = 31 * result + contentPadding.hashCode()
        result = 31 * result + Dp.hash(contentSpacing)
        result = 31 * result + Dp.hash(iconSize)
        result = 31 * result + ImportUiEvent.hash(pillMinSize)
        result = 31 * result + textStyle.hashCode()
        // A null border hashes as 0, which matches equals treating two null borders as equal.
        result = 31 * result + (borderStroke?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppButtonDefaults(" +
            "rippleColor=${Color2.describe(rippleColor)}, " +
            "backgroundColorEnabled=${Color2.describe(backgroundColorEnabled)}, " +
            "backgroundColorDisabled=${Color2.describe(backgroundColorDisabled)}, " +
            "contentColorEnabled=${Color2.describe(contentColorEnabled)}, " +
            "contentColorDisabled=${Color2.describe(contentColorDisabled)}, " +
            "contentPadding=$contentPadding, " +
            "contentSpacing=${Dp.describe(contentSpacing)}, " +
            "iconSize=${Dp.describe(iconSize)}, " +
            "pillMinSize=${ImportUiEvent.describe(pillMinSize)}, " +
            "textStyle=$textStyle, " +
            "borderStroke=$borderStroke" +
            ")"
    }

    companion object {

        @Composable
        fun filled(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            // The spaces@ label is needed because inside sizes.run, this means the sizes scope.
            // Padding and spacing reach back to the spaces receiver, while icon and pill sizes use
            // this.
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    AppButtonDefaults(
                        rippleColor = background.primaryRipple(),
                        backgroundColorEnabled = background.primary(),
                        backgroundColorDisabled = background.disabled(),
                        contentColorEnabled = opacity.standard(),
                        contentColorDisabled = opacity.disabled(),
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces).value(),
                        iconSize = style.iconSize(this).value(),
                        pillMinSize = style.pillMinSize(this).value(),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = DataSource2.create(
                            width = icon.stroke(),
                            color = borders.primary(),
                        ),
                    )
                }
            }
        }

        /**
         * With no arguments, AppButtonDefaults() resolves here and gives the filled variant in
         * Medium style.
         */
        @Composable
        operator fun invoke(): AppButtonDefaults = filled()

        @Composable
        fun outline(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    AppButtonDefaults(
                        rippleColor = background.secondaryRipple(),
                        backgroundColorEnabled = background.secondary(),
                        backgroundColorDisabled = background.disabled(),
                        contentColorEnabled = opacity.standard(),
                        contentColorDisabled = opacity.disabled(),
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces).value(),
                        iconSize = style.iconSize(this).value(),
                        pillMinSize = style.pillMinSize(this).value(),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = DataSource2.create(
                            width = icon.stroke(),
                            color = borders.outline(),
                        ),
                    )
                }
            }
        }

        @Composable
        fun destructiveTonal(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    // Tonal variant with no border at all. Only the enabled content color marks it
                    // as destructive.
                    AppButtonDefaults(
                        rippleColor = background.secondaryRipple(),
                        backgroundColorEnabled = background.secondary(),
                        backgroundColorDisabled = background.disabled(),
                        contentColorEnabled = opacity.destructive(),
                        contentColorDisabled = opacity.disabled(),
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces).value(),
                        iconSize = style.iconSize(this).value(),
                        pillMinSize = style.pillMinSize(this).value(),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = null,
                    )
                }
            }
        }

        @Composable
        fun destructiveFilled(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    // Uses the primary ripple with a destructive background and border.
                    AppButtonDefaults(
                        rippleColor = background.primaryRipple(),
                        backgroundColorEnabled = background.destructive(),
                        backgroundColorDisabled = background.disabled(),
                        contentColorEnabled = opacity.standard(),
                        contentColorDisabled = opacity.disabled(),
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces).value(),
                        iconSize = style.iconSize(this).value(),
                        pillMinSize = style.pillMinSize(this).value(),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = DataSource2.create(
                            width = icon.stroke(),
                            color = borders.destructive(),
                        ),
                    )
                }
            }
        }

        @Composable
        fun textColor(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    // Text buttons stay transparent in both states and have no border, so only the
                    // content color shows whether they are enabled.
                    AppButtonDefaults(
                        rippleColor = background.secondaryRipple(),
                        backgroundColorEnabled = Color2.transparent(),
                        backgroundColorDisabled = Color2.transparent(),
                        contentColorEnabled = opacity.accent(),
                        contentColorDisabled = opacity.disabled(),
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces).value(),
                        iconSize = style.iconSize(this).value(),
                        pillMinSize = style.pillMinSize(this).value(),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = null,
                    )
                }
            }
        }

        @Composable
        fun textNeutral(style: AppButtonStyle = AppButtonStyle.Medium): AppButtonDefaults = AppTheme.colorScheme.run {
            AppTheme.spaces.run spaces@{
                AppTheme.sizes.run {
                    // Same as textColor except for the enabled content color.
                    AppButtonDefaults(
                        rippleColor = background.secondaryRipple(),
                        backgroundColorEnabled = Color2.transparent(),
                        backgroundColorDisabled = Color2.transparent(),
                        contentColorEnabled = opacity.neutral(),
                        contentColorDisabled = opacity.disabled(),
                        contentPadding = style.contentPadding(this@spaces),
                        contentSpacing = style.contentSpacing(this@spaces).value(),
                        iconSize = style.iconSize(this).value(),
                        pillMinSize = style.pillMinSize(this).value(),
                        textStyle = style.textStyle(AppTheme.typography),
                        borderStroke = null,
                    )
                }
            }
        }
    }
}
