/*
 * Turns normalized 0 to 1 coordinates into pixel offsets by multiplying them by a Size, for both
 * Offset and Point2 values.
 */
package chart2

import app.catalog.Point2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

interface NormalizedScaling {

    /** Multiplies each component by the matching dimension of [size]. */
    fun Offset.scaleSize(size: Size): Offset = Offset(
        x * size.width,
        y * size.height,
    )

    /**
     * (0.25, 0.5) in a 200 by 100 size becomes Offset(50, 50).
     */
    fun Point2.denormalizeToOffset(
        size: Size,
    ): Offset {
        val w = x.scaleValue(size.width)
        val h = y.scaleValue(size.height)
        return Offset(w, h)
    }

    fun Float.scaleValue(size: Float) = this * size
}
