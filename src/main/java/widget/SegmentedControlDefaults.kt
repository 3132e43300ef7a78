/*
 * Holds the segmented control's appearance settings in one data class, with defaults for spacing,
 * selection colours and border, item shape, size, padding and text styles. The companion gives the
 * default instance and passes a modifier through unchanged, and the typealias exposes the class
 * under the name SegmentedControlStyle.
 */
package widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * selectedTextStyle defaults to whatever textStyle was given, so setting only textStyle styles the
 * selected and unselected items alike.
 */
data class SegmentedControlDefaults(
    val itemsSpacing: Dp = 4.dp,
    val selectedBackground: Color = Color.White.copy(alpha = 0.15f),
    val selectedBorder: BorderStroke = BorderStroke(2.dp, Color.White),
    val itemShape: Shape = CircleShape,
    val itemMinSize: Dp = 40.dp,
    val itemPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    val fillWidthOnSelected: Boolean = true,
    val textStyle: TextStyle? = null,
    val selectedTextStyle: TextStyle? = textStyle,
) {
    /**
     * Read-only mirror of fillWidthOnSelected, so it always matches the constructor value.
     */
    val isFillWidthOnSelected: Boolean get() = fillWidthOnSelected

    companion object {
        /** The standard look, as the screens ask for it. */
        fun colors() = SegmentedControlDefaults()

        /**
         * Returns the given modifier as it is and adds nothing to it.
         */
        fun modifier(modifier: Modifier): Modifier = modifier
    }
}

/** The segmented control's style under the name the control takes it by. */
typealias SegmentedControlStyle = SegmentedControlDefaults
