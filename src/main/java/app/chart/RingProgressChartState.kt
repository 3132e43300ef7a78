/*
 * Draws up to three consecutive colored arcs over a background track ring and animates between
 * data sets. The three segment progress values share one three-dimensional Animatable, so they
 * move together, while the primary color and the track color animate on their own. drawForeground
 * derives the stroke width from the canvas width, and drawBackground reads that stored width when
 * it lays out the arcs. animateTo and snapTo both replace the stored data first and then drive the
 * animatables toward it.
 */
package app.chart

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import chart2.ChartLayer
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Animated ring rendering.
 */
class RingProgressChartState(
    initialData: RingProgressChartData,
    initialBackgroundColor: Color
) : ChartLayer() {
    companion object {
        /**
         * Packs the three segment progress values into one AnimationVector3D so that a single
         * animation spec moves them in lockstep.
         */
        private val converter = TwoWayConverter<Triple<Float, Float, Float>, AnimationVector3D>(
            convertToVector = { AnimationVector3D(it.first, it.second, it.third) },
            convertFromVector = { Triple(it.v1, it.v2, it.v3) },
        )
    }

    /**
     * Read on every draw for the secondary and tertiary colors and to decide which segments exist,
     * so those parts change at once rather than animating.
     */
    private var data: RingProgressChartData = initialData

    /**
     * Starts at 0 and is set only in drawForeground, so drawBackground uses whatever width the
     * last drawForeground computed.
     */
    private var strokeWidth = 0f

    private val segmentsAnimatable = Animatable(Triple(0f, 0f, 0f), converter)
    /**
     * Only the primary segment's color animates; the secondary and tertiary colors come straight
     * from data.
     */
    private val trackColorAnimatable = Animatable(initialData.primary.color)
    private val backgroundColorAnimatable = Animatable(initialBackgroundColor)

    override fun DrawScope.drawBackground() {
        // Arcs are inset by half the stroke so the stroke stays inside a square whose side is
        // size.width; the canvas height is not used.
        val diameter = size.width
        val halfStroke = strokeWidth / 2
        val innerSize = diameter - strokeWidth
        val topLeft = Offset(halfStroke, halfStroke)
        val size = Size(innerSize, innerSize)
        val startAngle = -ChartDefaults.sweepAngle

        // Draw background track ring
        drawArc(
            color = backgroundColorAnimatable.value,
            startAngle = startAngle,
            sweepAngle = ProgressRingDefaults.sweepAngle,
            useCenter = false,
            topLeft = topLeft,
            size = size,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        )

        val segmentValues = segmentsAnimatable.value
        val segmentConfigs = buildList {
            add(segmentValues.first to trackColorAnimatable.value)
            data.secondary?.let { add(segmentValues.second to it.color) }
            data.tertiary?.let { add(segmentValues.third to it.color) }
        }

        // Each segment starts where the previous one ended. With progress 0.5 and 0.3 and a full
        // sweep S, the first arc covers startAngle to startAngle+0.5S and the second covers the
        // next 0.3S. Progress is clamped, so 1.2 fills S. A null secondary lets the tertiary
        // follow the primary directly.
        var cumulativeStartAngle = startAngle
        val segments = segmentConfigs.map { (progress, color) ->
            val sweepAngle = progress.coerceIn(0f, 1f) * ProgressRingDefaults.sweepAngle
            RingProgressSegment(cumulativeStartAngle, sweepAngle, color).also {
                cumulativeStartAngle += sweepAngle
            }
        }

        // Draw segments in reversed order so that the first segment is drawn on top of the others
        segments.asReversed().forEach { segment ->
            drawArc(
                color = segment.color,
                startAngle = segment.startAngle,
                sweepAngle = segment.sweepAngle,
                useCenter = false,
                topLeft = topLeft,
                size = size,
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )
        }
    }

    override fun DrawScope.drawForeground() {
        // Scales the stroke with the canvas width, which keeps the ring's thickness proportional
        // to its diameter.
        strokeWidth = size.width * ProgressRingDefaults.strokeWidthRatio
    }

    suspend fun animateTo(
        data: RingProgressChartData,
        backgroundColor: Color,
        animationSpec: AnimationSpec<Triple<Float, Float, Float>> = tween(
            durationMillis = 600,
        ),
        colorAnimationSpec: AnimationSpec<Color> = tween(
            durationMillis = 600
        )
    ) {
        // Stored before animating, so segments that are now absent vanish and the secondary and
        // tertiary colors switch immediately, while progress still animates.
        this.data = data
        // Suspends until all three parallel animations finish, and cancelling the caller cancels
        // them together.
        coroutineScope {
            launch {
                // Absent segments animate toward a progress of 0.
                segmentsAnimatable.animateTo(
                    targetValue = Triple(
                        data.primary.progress,
                        data.secondary?.progress ?: 0f,
                        data.tertiary?.progress ?: 0f
                    ),
                    animationSpec = animationSpec
                )
            }

            launch {
                trackColorAnimatable.animateTo(
                    targetValue = data.primary.color,
                    animationSpec = colorAnimationSpec
                )
            }

            launch {
                backgroundColorAnimatable.animateTo(
                    targetValue = backgroundColor,
                    animationSpec = colorAnimationSpec
                )
            }
        }
    }

    /**
     * Sets all three animatables to their targets immediately, using the same null-to-0 progress
     * mapping as animateTo.
     */
    suspend fun snapTo(data: RingProgressChartData, backgroundColor: Color) {
        this.data = data
        segmentsAnimatable.snapTo(
            Triple(
                data.primary.progress,
                data.secondary?.progress ?: 0f,
                data.tertiary?.progress ?: 0f
            )
        )
        trackColorAnimatable.snapTo(data.primary.color)
        backgroundColorAnimatable.snapTo(backgroundColor)
    }

    /**
     * One arc to draw, with its angles in degrees as drawArc takes them.
     */
    private data class RingProgressSegment(
        val startAngle: Float,
        val sweepAngle: Float,
        val color: Color
    )
}
