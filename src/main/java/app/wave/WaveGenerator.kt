/*
 * Produces sample chart data in normalized coordinates, where x runs from 0 to 1 and y is stored
 * as 1 - value. createWave builds a procedural wave from a base sine plus a faster sine scaled by
 * a random amplitude taken from the random source passed in. WavePresets holds a wobble generator
 * and fixed presets: the axis labels and grid brush in config, rectangle segments, a hand-placed
 * curve and a stepped point list. These presets are object properties, built in declaration order
 * when WavePresets is first accessed, and the helper functions such as makePoint can be called
 * during that initialization.
 */
package app.wave

import app.catalog.ItemSource
import app.catalog.toItemSource
import app.catalog.Point2
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import chart2.AxisLabels
import chart2.ChartComponents
import chart2.ChartLabel
import chart2.PathRects
import chart2.RectChartItem
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin
import random.SeededRandom

object WaveGenerator {
    // One sine period plus a random amplitude on a faster sine, normalized to maxValue and flipped.
    fun createWave(
        count: Int,
        maxValue: Float = 25f,
        fluctuation: ClosedFloatingPointRange<Float> = -2f..4f,
        random: SeededRandom = SeededRandom(count.toLong())
    ): List<Point2> {
        // Subtracting the top of the fluctuation range keeps values near maxValue: with the
        // defaults, 25 - 4 = 21, so index 0 gives value 21 and y = 1 - 21/25 = 0.16.
        val compensation = maxValue - fluctuation.endInclusive
        return (0 until count).map { index ->
            val ratio = index / (count - 1f)
            // The random amplitude is drawn once per point and scales a sine at twice the base
            // frequency; at ratio 0.25 that sine is sin(π) = 0, so with the defaults the value is
            // 21 + 1 = 22.
            val value = (compensation +
                    sin(2 * PI * ratio) +
                    random.nextFloat(fluctuation.start, fluctuation.endInclusive) *
                    sin(ratio * PI * 4)).toFloat()
            Point2(ratio, 1 - value / maxValue)
        }
    }

    object WavePresets {
        /**
         * Sums sines with three and seven periods across count samples, plus a small random term;
         * abs keeps each sample non-negative before multiplier scales it, and at index 0 only the
         * random term remains.
         */
        fun wobble(count: Int, multiplier: Float, random: SeededRandom) = FloatArray(count) {
            (abs(
                    (sin(6.0 * PI * it / count) * 0.6 +
                            sin(
                                (it * (14.0 * PI)) / count
                            ) * 0.3 +
                            (random.nextUnit() - 0.5) * 0.1).toFloat()
            )) * multiplier
        }

        // ====== chart config
        val config = ChartComponents(
            topLabels = AxisLabels.ListLabels(
                listOf<ChartLabel>(
                    ChartLabel("22:00", 0f),
                    ChartLabel("6:30", 1f)
                )
            ),
            bottomLabels = AxisLabels.ListLabels(buildList {
                add(ChartLabel("AA", 0f))
                // Ten hour labels, each placed in the middle of its bucket: index 0 reads 20 at
                // 0.05, index 4 wraps 24 % 24 to 0 at 0.45, and index 9 reads 5 at 0.95.
                addAll((0 until 10).map {
                    ChartLabel(
                        "${(it + 20) % 24}",
                        (it + 0.5f) / 10
                    )
                })
                add(ChartLabel("ZZ", 1f))
            }),
            bottomGridLinesColor = Brush.l(
                listOf(
                    Color.f,
                    Color.h.copy(alpha = 0.05f),
                    Color.h.copy(alpha = 0.1f),
                )
            ),
        )

        @Suppress("ObjectPropertyName")
        val segments: ItemSource<RectChartItem> = run {
            // Four height levels are destructured from one list so the items below can reuse them
            // by name.
            val (full, high, mid, low) = listOf(1f, 0.66f, 0.33f, 0.1f)
            listOf(
                RectChartItem(0.0f, 0.1f, full, hasBottomTriangle = false, hasTopTriangle = true),
                RectChartItem(0.1f, 0.2f, low, false, false),
                RectChartItem(0.2f, 0.3f, high, true, true),
                RectChartItem(0.3f, 0.4f, low, false, false),
                RectChartItem(0.4f, 0.5f, mid, true, false),
                RectChartItem(0.5f, 0.6f, high, true, false),

                RectChartItem(0.6f, 0.62f, full, true, true),
                RectChartItem(0.62f, 0.68f, high, hasBottomTriangle = false, hasTopTriangle = true),
                RectChartItem(0.68f, 0.75f, mid, hasBottomTriangle = false, hasTopTriangle = true),
                RectChartItem(0.75f, 0.80f, low, false, false),

                RectChartItem(0.8f, 0.9f, mid, true, false),
                RectChartItem(0.8f, 0.85f, mid, true, false),

                RectChartItem(0.9f, 0.95f, high, true, false),
                RectChartItem(0.95f, 1.0f, full, true, false),
            ).toItemSource()
        }

        // y is flipped so that 1 means the bottom of the chart
        val curve = PathRects(listOf(
            makePoint(0f, 1f), makePoint(0.03f, 1f), makePoint(0.05f, 0.3f),
            makePoint(0.10f, 0.4f),
            makePoint(0.20f, 0.1f),
            makePoint(0.30f, 0.2f),
            makePoint(0.40f, 0.25f),
            makePoint(0.45f, 0.2f),
            makePoint(0.50f, 0.5f),
            makePoint(0.55f, 0.45f),
            makePoint(0.60f, 1f),
            makePoint(0.62f, 1f),
            makePoint(0.65f, 0.25f),
            makePoint(0.70f, 0.5f),
            makePoint(0.75f, 0.3f),
            makePoint(0.80f, 0.7f),
            makePoint(0.90f, 0.37f),
            makePoint(0.98f, 1f),
            makePoint(1f, 1f),
        ).map { Point2(it.x, 1 - it.y) })

        @Suppress("UNUSED_VARIABLE")
        val points: ItemSource<Point2> = run {
            val (full, high, mid, low) = listOf(1f, 0.66f, 0.33f, 0.1f)
            // Every consecutive pair of points shares either x or y, so the list traces a stepped
            // outline of horizontal and vertical runs; after the flip, full maps to 0 and low to
            // 0.9.
            listOf(
                makeOffsetPoint(0f, full), makeOffsetPoint(0.1f, full),
                makeOffsetPoint(0.1f, low), makeOffsetPoint(0.2f, low),
                makeOffsetPoint(0.2f, mid), makeOffsetPoint(0.2f, high),
                makeOffsetPoint(0.21f, high), makeOffsetPoint(0.22f, high),
                makeOffsetPoint(0.22f, mid), makeOffsetPoint(0.25f, mid),
                makeOffsetPoint(0.25f, low), makeOffsetPoint(0.3f, low),
                makeOffsetPoint(0.3f, mid), makeOffsetPoint(0.4f, mid),
                makeOffsetPoint(0.4f, high), makeOffsetPoint(0.45f, high),
                makeOffsetPoint(0.45f, mid), makeOffsetPoint(0.5f, mid),
                makeOffsetPoint(0.5f, low), makeOffsetPoint(0.5f, mid),
                makeOffsetPoint(0.6f, mid), makeOffsetPoint(0.6f, low),
                makeOffsetPoint(0.7f, low), makeOffsetPoint(0.7f, mid),
                makeOffsetPoint(0.7f, full), makeOffsetPoint(0.7f, high),
                makeOffsetPoint(0.8f, high), makeOffsetPoint(0.85f, high),
                makeOffsetPoint(0.85f, mid), makeOffsetPoint(0.9f, mid),
                makeOffsetPoint(0.95f, mid), makeOffsetPoint(0.95f, full),
                makeOffsetPoint(1f, full)
            ).map { Point2(it.x, 1 - it.y) }.toItemSource()
        }

        /**
         * Both helpers pass x and y to Point2 unchanged; the 1 - y flip happens in the map calls
         * of curve and points.
         */
        fun makePoint(x: Float, y: Float): Point2 = Point2(x, y)
        fun makeOffsetPoint(x: Float, y: Float): Point2 = Point2(x, y)

    }

}
