package chart2

import numeric.roundValue
import q2.a_2
import q2.e_2
import q2.h_2
import q2.i_2
import q2.j_2

data class RectChartItem(val left: Float,
                         val right: Float,
                         val height: Float,
                         val cornerTopLeft: Boolean = false,
                         val cornerTopRight: Boolean = false,
                         val cornerBottomLeft: Boolean = false,
                         val cornerBottomRight: Boolean = false) {

    constructor(left: Float, right: Float, height: Float, roundCorners: Boolean):
    this(left, right, height, roundCorners, roundCorners, roundCorners, roundCorners)

    /**
     * height is a fraction measured up from the bottom edge: 0.25 on a 200px area gives top 150
     * and bottom 200.
     */
    fun toRoundRect(size: Size2, radius: Float): i_2 {
        // Two floats are packed into one long: the first in the high 32 bits, the second in the low 32 bits
        val corner = a_2((radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL))

        // Only the horizontal edges go through roundValue, and the top edge keeps its fractional
        // value.
        val leftPx = roundValue(left * size.width)
        val topPx = (1f - height) * size.height
        val rightPx = roundValue(right * size.width)
        val rect = h_2.a(
            e_2((leftPx.toRawBits().toLong() shl 32) or (topPx.toRawBits().toLong() and 0xffffffffL)),
            e_2((rightPx.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xffffffffL)))

        val topLeft = if (cornerTopLeft) corner else a_2.a()
        val topRight = if (cornerTopRight) corner else a_2.a()
        val bottomLeft = if (cornerBottomLeft) corner else a_2.a()
        val bottomRight = if (cornerBottomRight) corner else a_2.a()

        // Corners are passed clockwise from top-left, so bottomRight comes before bottomLeft.
        return j_2.b(rect, topLeft, topRight, bottomRight, bottomLeft)
    }
}
