package app.layout

import androidx.compose.ui.unit.LayoutDirection
import d4.IntOffset
import d4.IntRect

object UnspecifiedAlignment : Alignment {
    override fun align(itemSize: Long, containerSize: Long, contentRect: IntRect, layoutDirection: LayoutDirection): Long {
        // Every argument is ignored, so the result is the same for any sizes and direction.
        return IntOffset.b.b()
    }
}
