/*
 * Places a child at the top of the free content area; itemSize is never used. In Ltr it takes
 * contentRect's top-left, and in Rtl, with container width 300 and contentRect.right 250, x is 50.
 */
package app.layout

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize

object CenterAlignment : Alignment {
    override fun align(itemSize: IntSize, containerSize: IntSize, contentRect: IntRect, layoutDirection: LayoutDirection): IntOffset {
        return when (layoutDirection) {
            LayoutDirection.Ltr -> contentRect.topLeft
            // In Rtl, x is the space right of contentRect.
            LayoutDirection.Rtl -> IntOffset(Alignment.horizontalSpace(containerSize, contentRect), contentRect.top)
        }
    }
}
