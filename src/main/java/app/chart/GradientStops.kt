package app.chart

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color

/**
 * Computes gradient stops for charts whose vertical scale never goes below 45.
 *
 * - effectiveMax = max(maxValue, 45)
 * - Stops are scaled by 45/effectiveMax and measured from the top (0f) down
 * - When the first stop lies below the top, its color is extended up to 0f
 */
object GradientStops {

    private const val SCALE_FLOOR = 45.0
    val edgeInset: TextUnit = 10.sp

    fun clampScaleMax(maxValue: Double): Double = when {
        maxValue <= SCALE_FLOOR -> SCALE_FLOOR
        else -> maxValue
    }

    /**
     * Compute gradient stops for a vertical gradient.
     *
     * @param effectiveMax The maximum of the scale, e.g. from [clampScaleMax].
     * @param baseStops Stop definitions as (fraction, color) pairs relative to a scale of 45.
     */
    fun scaleStops(
        effectiveMax: Double,
        baseStops: List<Pair<Float, Color>>,
    ): List<Pair<Float, Color>> {
        val scaled = baseStops.map { (yVal, color) ->
            val scaledFraction = (yVal * SCALE_FLOOR / effectiveMax)
                .coerceIn(0.0, 1.0)
            val te = 1.0 - scaledFraction
            Pair(te.toFloat(), color)
        }.sortedWith(StopComparator())

        // Extend the first color up to the top edge.
        val minTe = scaled.first().first
        return if (minTe > 0f) listOf(Pair(0f, scaled.first().second)) + scaled else scaled
    }

    private class StopComparator : Comparator<Pair<Float, Color>> {
        override fun compare(
            o1: Pair<Float, Color>,
            o2: Pair<Float, Color>,
        ): Int = compareValues(o1.first, o2.first)
    }

}
