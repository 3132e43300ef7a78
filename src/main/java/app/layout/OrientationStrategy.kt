/*
 * Lets the same code work on either axis. It can read a size along the main axis, pack a length
 * into an offset on that axis, and build a DpSize from a main-axis length plus the parent's
 * cross-axis length. Factory.forOrientation maps each Orientation to one of two stateless
 * singletons.
 */
package app.layout

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import compose.ext.dpToPxFromDensity
import compose.ext.intToDp

import kotlin.math.roundToInt

interface OrientationStrategy {
    val Size.orientationSize: Float
    fun Float.toPackedSize(): IntOffset

    companion object Factory {
        fun forOrientation(orientation: Orientation): OrientationStrategy {
            return when (orientation) {
                Orientation.Vertical -> VerticalAxis
                Orientation.Horizontal -> HorizontalAxis
            }
        }
    }

    fun calculateOffset(buttonSize: Float, parentSize: IntSize, density: Density): DpSize

    val IntSize.orientationSize: Int

    object HorizontalAxis : OrientationStrategy {
        override val Size.orientationSize: Float
            get() = width

        /**
         * Rounds to the nearest integer and puts it in x; 12.6f gives IntOffset(13, 0).
         */
        override fun Float.toPackedSize(): IntOffset {
            val width = roundToInt()
            return IntOffset(width, 0)
        }

        /**
         * Width comes from buttonSize through dpToPxFromDensity; height is the parent's height
         * converted with the given density.
         */
        override fun calculateOffset(
            buttonSize: Float,
            parentSize: IntSize,
            density: Density
        ): DpSize {
            return DpSize(
                buttonSize.dpToPxFromDensity(density),
                parentSize.orientationOtherSize.intToDp(density)
            )
        }

        override val IntSize.orientationSize: Int
            get() = width

        /**
         * This is the cross-axis dimension. It is declared on each object, not on the interface,
         * so callers holding only an OrientationStrategy cannot reach it.
         */
        val IntSize.orientationOtherSize: Int
            get() = height
    }

    object VerticalAxis : OrientationStrategy {
        override val Size.orientationSize: Float
            get() = height

        /**
         * The vertical mirror of the horizontal packing: 12.6f gives IntOffset(0, 13).
         */
        override fun Float.toPackedSize(): IntOffset {
            val height = roundToInt()
            return IntOffset(0, height)
        }

        /**
         * This mirrors the horizontal case: width is the parent's width, and height comes from
         * buttonSize.
         */
        override fun calculateOffset(
            buttonSize: Float,
            parentSize: IntSize,
            density: Density
        ): DpSize {
            val buttonSizePx = buttonSize.dpToPxFromDensity(density)
            return DpSize(
                parentSize.orientationOtherSize.intToDp(density),
                buttonSizePx
            )
        }

        override val IntSize.orientationSize: Int
            get() = height

        val IntSize.orientationOtherSize: Int
            get() = width
    }
}
