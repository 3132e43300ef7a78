/*
 * Fixed sizes, colours, shape and alpha for segmented items, with the value picker's selection
 * band reusing the item values.
 */
package widget

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object SegmentedControlTokens {
    val itemSize = 40.dp
    val selectedBackground = Color.White.copy(alpha = 0.2f)
    val itemShape = RoundedCornerShape(8.dp)
    val selectedAlpha = 0.65f
    // The band behind a value picker's selected row.
    val selectionWidth = 96.dp
    /**
     * Shares the item's shape and background, so the band matches a selected item.
     */
    val selectionShape = itemShape
    val selectionColor = selectedBackground
}
