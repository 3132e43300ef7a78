package app.component.segmentedcontrol

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.theme2.AppTheme
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Default styling values for the segmented control.
 *
 * Holds the colors, shapes, spacing and text styles of the track, the thumb
 * and the items, taken from the app's theme tokens.
 */
public class AppSegmentedControlDefaults(
    /** Background color of the track (container). */
    public val trackColor: Color,
    /** Shape of the track (container). */
    public val trackShape: Shape,
    /** Content padding of the track. */
    public val trackContentPadding: PaddingValues,
    /** Color of the thumb (selected item highlight). */
    public val thumbColor: Color,
    /** Shape of the thumb. */
    public val thumbShape: Shape,
    /** Border of the thumb, or null for no border. */
    public val thumbBorder: BorderStroke?,
    /** Minimum height of each item. */
    public val itemMinHeight: Dp,
    /** Content padding of each item. */
    public val itemContentPadding: PaddingValues,
    /** Text style for labels in unselected state. */
    public val textStyle: TextStyle,
    /** Text style for labels in selected state. */
    public val textStyleSelected: TextStyle,
    /** Content color (text) for unselected items. */
    public val contentColor: Color,
    /** Content color (text) for the selected item. */
    public val contentColorSelected: Color,
) {
    /**
     * ItemHeightLarge is not used as an item height here; neutral() uses it only to derive the
     * track's vertical padding.
     */
    public companion object {
        /** Large item height. */
        public val ItemHeightLarge: Dp = Dp(44f)

        /** Small item height. */
        public val ItemHeightSmall: Dp = Dp(38f)

        /**
         * Returns the neutral defaults.
         */
        @Composable
        public operator fun invoke(): AppSegmentedControlDefaults = neutral()

        /**
         * Creates the neutral default.
         *
         * Track: theme background.
         * Thumb: filled with background color, theme border.
         * Selected and unselected text: medium text color.
         */
        @Composable
        public fun neutral(): AppSegmentedControlDefaults {
            // These theme reads are why neutral() and invoke() must be called from composition.
            val colorScheme = AppTheme.colorScheme
            val spaces = AppTheme.spaces
            val sizes = AppTheme.sizes
            val typography = AppTheme.typography

            // (44 - 38) / 2 = 3 dp. With this as the track's top and bottom padding, a 38 dp item
            // gives a 44 dp track, so the track's outer height equals ItemHeightLarge while items
            // keep ItemHeightSmall.
            val itemVerticalPadding = (ItemHeightLarge - ItemHeightSmall) / 2

            // Selected and unselected entries share the same style and color here, so
            // contentColorFor and textStyleFor return the same value for either state with these
            // defaults.
            return AppSegmentedControlDefaults(
                // Track
                trackColor = colorScheme.background.extraLight,
                trackShape = AppTheme.shapes.control,
                trackContentPadding = PaddingValues(
                    horizontal = spaces.extraSmall,
                    vertical = itemVerticalPadding,
                ),
                // Thumb
                thumbColor = colorScheme.background.light,
                thumbShape = AppTheme.shapes.control,
                thumbBorder = BorderStroke(
                    width = sizes.stroke.extraThin,
                    color = colorScheme.borders.medium,
                ),
                // Items
                itemMinHeight = ItemHeightSmall,
                itemContentPadding = PaddingValues(
                    horizontal = spaces.extraLarge,
                ),
                // Typography
                textStyle = typography.labelSmall,
                textStyleSelected = typography.labelSmall,
                // Content colors
                contentColor = colorScheme.text.medium,
                contentColorSelected = colorScheme.text.medium,
            )
        }
    }

    /**
     * Returns the content (text) color for the given selection state.
     */
    public fun contentColorFor(selected: Boolean): Color =
        if (selected) contentColorSelected else contentColor

    /**
     * Returns the text style for the given selection state.
     */
    public fun textStyleFor(selected: Boolean): TextStyle =
        if (selected) textStyleSelected else textStyle

    /**
     * Compares all twelve constructor values. A new property must be added here, in hashCode and
     * in toString together, or equal instances could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppSegmentedControlDefaults) return false

        if (trackColor != other.trackColor) return false
        if (trackShape != other.trackShape) return false
        if (trackContentPadding != other.trackContentPadding) return false
        if (thumbColor != other.thumbColor) return false
        if (thumbShape != other.thumbShape) return false
        if (thumbBorder != other.thumbBorder) return false
        if (itemMinHeight != other.itemMinHeight) return false
        if (itemContentPadding != other.itemContentPadding) return false
        if (textStyle != other.textStyle) return false
        if (textStyleSelected != other.textStyleSelected) return false
        if (contentColor != other.contentColor) return false
        if (contentColorSelected != other.contentColorSelected) return false

        return true
    }

    /**
     * Uses the same twelve properties as equals, combined with the usual 31 multiplier, so equal
     * instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = trackColor.hashCode()
        result = 31 * result + trackShape.hashCode()
        result = 31 * result + trackContentPadding.hashCode()
        result = 31 * result + thumbColor.hashCode()
        result = 31 * result + thumbShape.hashCode()
        // A null thumbBorder contributes 0, matching equals, which treats two null borders as
        // equal.
        result = 31 * result + (thumbBorder?.hashCode() ?: 0)
        result = 31 * result + itemMinHeight.hashCode()
        result = 31 * result + itemContentPadding.hashCode()
        result = 31 * result + textStyle.hashCode()
        result = 31 * result + textStyleSelected.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + contentColorSelected.hashCode()
        return result
    }

    /**
     * Lists every property in constructor order, ending with a closing parenthesis instead of a
     * separator.
     */
    override fun toString(): String = buildString {
        append("AppSegmentedControlDefaults(")
        append("trackColor=$trackColor, ")
        append("trackShape=$trackShape, ")
        append("trackContentPadding=$trackContentPadding, ")
        append("thumbColor=$thumbColor, ")
        append("thumbShape=$thumbShape, ")
        append("thumbBorder=$thumbBorder, ")
        append("itemMinHeight=$itemMinHeight, ")
        append("itemContentPadding=$itemContentPadding, ")
        append("textStyle=$textStyle, ")
        append("textStyleSelected=$textStyleSelected, ")
        append("contentColor=$contentColor, ")
        append("contentColorSelected=$contentColorSelected)")
    }
}
