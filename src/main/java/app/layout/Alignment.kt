package app.layout

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize

/**
 * Places a child of the border layout: an offset in the container from the child's and the
 * container's sizes.
 */
interface Alignment {

    /**
     * Calculate the offset of the child element, considering the child element's size, the container element's size, and layout direction. Returns the offset within the container of the
     * top-left corner of the child element.
     * 
     * @param itemSize The size of the element being positioned.
     * @param containerSize The size of the container in which the element should be positioned.
     * @param contentRect The remaining area not occupied by other items
     */
    fun align(itemSize: IntSize, containerSize: IntSize, contentRect: IntRect, layoutDirection: LayoutDirection): IntOffset

    /**
     * Both defaults return 0 for alignments that are neither horizontal nor vertical, such as
     * Center and Unspecified.
     */
    fun measuredSize(placeable: Placeable): Int = 0

    fun sizeToFloat(size: Long): Float = 0f

    companion object {
        
        val Start: Alignment = object : HorizontalAlignment {
            override fun align(itemSize: IntSize, containerSize: IntSize, contentRect: IntRect, layoutDirection: LayoutDirection): IntOffset {
                return when (layoutDirection) {
                    LayoutDirection.Ltr -> IntOffset(0, contentRect.top)
                    // Rtl Start is computed as Ltr End, and End does the reverse. Always passing
                    // Ltr keeps the two from calling each other forever.
                    LayoutDirection.Rtl -> Alignment.End.align(itemSize, containerSize, contentRect, LayoutDirection.Ltr)
                }
            }
        }

        // Width between the right edge of contentRect and the right edge of the container
        fun horizontalSpace(containerSize: IntSize, contentRect: IntRect ) = containerSize.width - contentRect.right
        
        val Bottom: Alignment = object : VerticalAlignment {
            override fun align(itemSize: IntSize, containerSize: IntSize, contentRect: IntRect, layoutDirection: LayoutDirection): IntOffset {
                // For example, a container 100 high and an item 30 high give y = 70.
                val y = containerSize.height - itemSize.height
                return when (layoutDirection) {
                    LayoutDirection.Ltr -> IntOffset(contentRect.left, y)
                    LayoutDirection.Rtl -> IntOffset(horizontalSpace(containerSize, contentRect), y)
                }
            }
        }
        
        val Top: Alignment = object : VerticalAlignment {
            override fun align(itemSize: IntSize, containerSize: IntSize, contentRect: IntRect, layoutDirection: LayoutDirection): IntOffset {
                return when (layoutDirection) {
                    // y is always 0.
                    LayoutDirection.Ltr -> IntOffset(contentRect.left, 0)
                    LayoutDirection.Rtl -> IntOffset(horizontalSpace(containerSize, contentRect), 0)
                }
            }
        }

        val End: Alignment = object : HorizontalAlignment {
            override fun align(itemSize: IntSize, containerSize: IntSize, contentRect: IntRect, layoutDirection: LayoutDirection): IntOffset {
                return when (layoutDirection) {
                    // x = container width minus item width. For example, 200 and 50 give x = 150.
                    LayoutDirection.Ltr -> IntOffset(containerSize.width - itemSize.width, contentRect.top)
                    LayoutDirection.Rtl -> Alignment.Start.align(itemSize, containerSize, contentRect, LayoutDirection.Ltr)
                }
            }
        }

        val Center: Alignment = CenterAlignment

        val Unspecified: Alignment = UnspecifiedAlignment

    }

    interface HorizontalAlignment : Alignment {
        /**
         * Horizontal alignments read the float bits from the low 32 bits, and vertical alignments
         * read them from the high 32 bits.
         */
        override fun sizeToFloat(size: Long) = Float.fromBits(size.toInt())

        override fun measuredSize(placeable: Placeable) = placeable.width

    }

    interface VerticalAlignment : Alignment {

        override fun sizeToFloat(size: Long) = Float.fromBits((size shr (Int.SIZE_BITS)).toInt())

        override fun measuredSize(placeable: Placeable) = placeable.height

    }

}
