/*
 * Maps chart values onto a square-root axis, so small values get more room than large ones.
 * axisMapping puts a value and a list of base gradient stops onto one shared square-root scale.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import kotlin.math.sqrt

/**
 * Shared defaults for disturbances charts: square-root axis mapping.
 */
data object DisturbancesChartDefaults {

    /**
     * These are the squares of 0, 1/3, 2/3 and 1, so the grid lines fall evenly spaced on a
     * square-root axis.
     */
    val regularGridFractions: List<Float> = listOf(0f, 1f / 9f, 4f / 9f, 1f)

    /** Square root of [value], with negative values treated as zero. */
    fun sqrtClamped(value: Float): Float =
        sqrt(value.coerceAtLeast(0f))

    data class AxisMapping(val indicatorFraction: Float, val gradientStops: List<Pair<Float, Color>>)

    fun axisMapping(
        value: Float,
        max: Float,
        baseStops: List<Pair<Float, Color>>,
    ): AxisMapping {
        val clampedMax = max.coerceAtLeast(45f)
        // The top of the scale is at least 45 and gets 10% headroom. For max 45, the denominator
        // is sqrt(49.5), about 7.04.
        val denominator = sqrtClamped(clampedMax * 1.1f)
        val mapped = baseStops.map { (fraction, color) ->
            val s = (sqrtClamped(45f * fraction) / denominator).coerceIn(0f, 1f)
            s to color
        }
        // baseStops must not be empty, because last() is called on it. A last stop below 1 has its
        // colour repeated at 1, so the gradient fills the axis.
        val extended = if (mapped.last().first < 1f) {
            mapped + (1f to mapped.last().second)
        } else {
            mapped
        }
        val indicatorFraction = (sqrtClamped(value) / denominator).coerceIn(0f, 1f)
        return AxisMapping(indicatorFraction, extended)
    }
}
