/*
 * Holds fixed sizes for the remedy match screen plus padding taken from the current
 * LocalDimensions.
 */
package app.calvilor

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.LocalDimensions

object RemedyMatchScreenDefaults {

    val DefaultSize = 50.dp
    val FontSize = 28.sp
    val FONT_SIZE get() = FontSize

    /**
     * A composable getter, not a stored value, so each read picks up the dimensions of the current
     * composition.
     */
    val ContentPadding: PaddingValues
        @Composable
        get() = PaddingValues(
            horizontal = LocalDimensions.current.horizontalPadding,
            vertical = LocalDimensions.current.verticalPadding
        )
}
