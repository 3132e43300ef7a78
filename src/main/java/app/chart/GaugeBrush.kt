/*
 * Describes how a gauge is painted, as one of four variants: nothing, colored ranges over an
 * optional background, a gradient of color stops, or colored layers stacked on a background. Each
 * class variant writes out value equality over its properties. Nested lists compare element by
 * element in order, so the same ranges in a different order are not equal.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import kotlin.Pair

sealed class GaugeBrush {

    /**
     * Variant for a gauge with no fill; as a data object, every reference to it is the same
     * instance.
     */
    data object Empty : GaugeBrush()

    class Ranges(val ranges: List<Range>, val background: Color?) : GaugeBrush() {

        class Range(
            val start: Float, val end: Float, val color: Color
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Range) return false
                // Floats compare with compareTo, so NaN equals NaN and 0.0 differs from -0.0,
                // which matches the Float.hashCode used below.
                if (start.compareTo(other.start) != 0) return false
                if (end.compareTo(other.end) != 0) return false
                if (color != other.color) return false
                return true
            }

            override fun hashCode(): Int {
                var result = start.hashCode()
                result = 31 * result + end.hashCode()
                result = 31 * result + color.hashCode()
                return result
            }

            override fun toString(): String {
                return "Range(start=$start, end=$end, color=$color)"
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Ranges) return false
            if (ranges != other.ranges) return false
            if (background != other.background) return false
            return true
        }

        /**
         * A null background adds 0 to the hash, since hashCode on a null value returns 0.
         */
        override fun hashCode(): Int = 31 * ranges.hashCode() + background.hashCode()

        override fun toString(): String {
            return "Ranges(ranges=$ranges, background=$background)"
        }
    }

    /**
     * Each stop pairs a position with its color; the list is kept as given, with no sorting.
     */
    class Gradient(val colorStops: List<Pair<Float, Color>>) : GaugeBrush() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Gradient) return false
            if (colorStops != other.colorStops) return false
            return true
        }

        override fun hashCode(): Int = colorStops.hashCode()

        override fun toString(): String {
            return "Gradient(colorStops=$colorStops)"
        }
    }

    /**
     * Unlike in Ranges, the background is required here, and each foreground layer pairs a
     * fraction with a color.
     */
    class Stacked(val background: Color, val foreground: List<Layer>) : GaugeBrush() {

        class Layer(val fraction: Float, val color: Color) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Layer) return false
                // As in Range, the fraction compares with compareTo, so equality and hashCode
                // agree for NaN and signed zero.
                if (fraction.compareTo(other.fraction) != 0) return false
                if (color != other.color) return false
                return true
            }

            override fun hashCode(): Int {
                var result = fraction.hashCode()
                result = 31 * result + color.hashCode()
                return result
            }

            override fun toString(): String {
                return "Layer(fraction=$fraction, color=$color)"
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Stacked) return false
            if (background != other.background) return false
            if (foreground != other.foreground) return false
            return true
        }

        override fun hashCode(): Int {
            var result = background.hashCode()
            result = 31 * result + foreground.hashCode()
            return result
        }

        override fun toString(): String {
            return "Stacked(background=$background, foreground=$foreground)"
        }
    }
}
