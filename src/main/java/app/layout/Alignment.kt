package app.layout

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection
import d4.IntOffset
import d4.IntRect

/**
 * Offsets are Longs with x in the high 32 bits and y in the low 32 bits, the same packing that is
 * read from itemSize and containerSize.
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
    fun align(itemSize: Long, containerSize: Long, contentRect: IntRect, layoutDirection: LayoutDirection): Long

    /**
     * Both defaults return 0 for alignments that are neither horizontal nor vertical, such as
     * Center and Unspecified.
     */
    fun measuredSize(placeable: Placeable): Int = 0

    fun sizeToFloat(size: Long): Float = 0f

    companion object {
        
        val Start: Alignment = object : HorizontalAlignment {
            override fun align(itemSize: Long, containerSize: Long, contentRect: IntRect, layoutDirection: LayoutDirection): Long {
                // Offsets are packed as x in the high 32 bits and y in the low 32 bits
                return when (layoutDirection) {
                    LayoutDirection.Ltr -> IntOffset.d(contentRect.i().toLong() and 0xffffffffL)
                    // Rtl Start is computed as Ltr End, and End does the reverse. Always passing
                    // Ltr keeps the two from calling each other forever.
                    LayoutDirection.Rtl -> Alignment.End.align(itemSize, containerSize, contentRect, LayoutDirection.Ltr)
                }
            }
        }

        // Width between the right edge of contentRect and the right edge of the container
        fun horizontalSpace(containerSize: Long, contentRect: IntRect ) = (containerSize shr 32).toInt() - contentRect.h()
        
        val Bottom: Alignment = object : VerticalAlignment {
            override fun align(itemSize: Long, containerSize: Long, contentRect: IntRect, layoutDirection: LayoutDirection): Long {
                // For example, a container 100 high and an item 30 high give y = 70.
                val y = (containerSize and 0xffffffffL).toInt() - (itemSize and 0xffffffffL).toInt()
                return when (layoutDirection) {
                    // Masking y keeps a negative value, from an item taller than its container,
                    // from filling the high bits with ones and corrupting x.
                    LayoutDirection.Ltr -> IntOffset.d((contentRect.g().toLong() shl 32) or (y.toLong() and 0xffffffffL))
                    LayoutDirection.Rtl -> IntOffset.d((horizontalSpace(containerSize, contentRect).toLong() shl 32) or (y.toLong() and 0xffffffffL))
                }
            }
        }
        
        val Top: Alignment = object : VerticalAlignment {
            override fun align(itemSize: Long, containerSize: Long, contentRect: IntRect, layoutDirection: LayoutDirection): Long {
                return when (layoutDirection) {
                    // Nothing is or'd into the low bits, so y is always 0.
                    LayoutDirection.Ltr -> IntOffset.d(contentRect.g().toLong() shl 32)
                    LayoutDirection.Rtl -> IntOffset.d(horizontalSpace(containerSize, contentRect).toLong() shl 32)
                }
            }
        }

        val End: Alignment = object : HorizontalAlignment {
            override fun align(itemSize: Long, containerSize: Long, contentRect: IntRect, layoutDirection: LayoutDirection): Long {
                return when (layoutDirection) {
                    // x = container width minus item width. For example, 200 and 50 give x = 150.
                    LayoutDirection.Ltr -> IntOffset.d((((containerSize shr 32).toInt() - (itemSize shr 32).toInt()).toLong() shl 32) or (contentRect.i().toLong() and 0xffffffffL))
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

        override fun measuredSize(placeable: Placeable) = placeable.I0()

    }

    interface VerticalAlignment : Alignment {

        override fun sizeToFloat(size: Long) = Float.fromBits((size shr (Int.SIZE_BITS)).toInt())

        override fun measuredSize(placeable: Placeable) = placeable.y0()

    }

}
