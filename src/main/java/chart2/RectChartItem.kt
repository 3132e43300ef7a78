/*
 * Describes one bar using fractions of the chart size and converts it to a pixel rounded
 * rectangle. left and right are fractions of the width, and height is a fraction measured up from
 * the bottom edge. For example, with left 0.25, right 0.5 and height 0.4 on a 200×100 size, the
 * result spans x 50 to 100 and y 60 to 100.
 */
package chart2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import kotlin.math.round as roundValue

data class RectChartItem(val left: Float,
                         val right: Float,
                         val height: Float,
                         val cornerTopLeft: Boolean = false,
                         val cornerTopRight: Boolean = false,
                         val cornerBottomLeft: Boolean = false,
                         val cornerBottomRight: Boolean = false) {

    /**
     * Applies one flag to all four corners.
     */
    constructor(left: Float, right: Float, height: Float, roundCorners: Boolean):
    this(left, right, height, roundCorners, roundCorners, roundCorners, roundCorners)

    fun toRoundRect(size: Size, radius: Float): RoundRect {
        val corner = CornerRadius(radius, radius)

        // Only the horizontal edges are rounded to whole pixels, while the top edge keeps its
        // fractional value.
        val leftPx = roundValue(left * size.width)
        val topPx = (1f - height) * size.height
        val rightPx = roundValue(right * size.width)
        val rect = Rect(Offset(leftPx, topPx), Offset(rightPx, size.height))

        val topLeft = if (cornerTopLeft) corner else CornerRadius.Zero
        val topRight = if (cornerTopRight) corner else CornerRadius.Zero
        val bottomLeft = if (cornerBottomLeft) corner else CornerRadius.Zero
        val bottomRight = if (cornerBottomRight) corner else CornerRadius.Zero

        // RoundRect takes bottomRight before bottomLeft, so the arguments follow that order.
        return RoundRect(rect, topLeft, topRight, bottomRight, bottomLeft)
    }
}
