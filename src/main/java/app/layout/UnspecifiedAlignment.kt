/*
 * Puts every child at the container's top-left corner, whatever the sizes, content area or layout
 * direction.
 */
package app.layout

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize

object UnspecifiedAlignment : Alignment {
    override fun align(itemSize: IntSize, containerSize: IntSize, contentRect: IntRect, layoutDirection: LayoutDirection): IntOffset {
        return IntOffset.Zero
    }
}
