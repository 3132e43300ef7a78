package app.layout

import androidx.compose.ui.unit.LayoutDirection
import d4.IntOffset
import d4.IntRect

object CenterAlignment : Alignment {
    override fun align(itemSize: Long, containerSize: Long, contentRect: IntRect, layoutDirection: LayoutDirection): Long {
        return when (layoutDirection) {
            LayoutDirection.Ltr -> contentRect.j()
            // In Rtl, x is the space right of contentRect. The low 32 bits are masked so that they
            // cannot overwrite x.
            LayoutDirection.Rtl -> IntOffset.d((contentRect.i().toLong() and 0xffffffffL) or (Alignment.horizontalSpace(containerSize, contentRect).toLong() shl 32))
        }
    }
}
