/*
 * Draws three rounded ring segments around the canvas center, at 0, 120 and 240 degrees, each
 * filled in proportion to one animated value. drawForeground measures the canvas and rebuilds one
 * shared segment outline through buildRingPath. drawBackground reuses that outline and dotRadius
 * for every dot, so it depends on drawForeground having run for the current size. animateTo and
 * snapTo feed the first three data values into one Animatable of three floats, which the converter
 * lets Compose interpolate component by component.
 */
package app.chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.Dp
import app.extensions.toRadians
import chart2.ChartLayer

internal class SpinnerPainter(
    data: BreathFlowDialData,
    private val cornerRadius: Dp
) : ChartLayer() {
    /**
     * Radial thickness of a segment, 0.2 of the canvas's smaller side; it stays 0 until
     * drawForeground first runs.
     */
    private var dotRadius: Float = 0f
    /**
     * Only animateTo and snapTo replace it, each before the progress starts to change.
     */
    var data: BreathFlowDialData = data
        private set

    /**
     * Outline of one ring segment, shared by all three dots and rebuilt in place on every draw.
     */
    private var path: Path = Path()

    /**
     * Animated fill of the three segments; a missing value animates to 0f.
     */
    private val progressValues =
        Animatable(
            initialValue = Triple(0f, 0f, 0f),
            typeConverter = vectorConverter
        )

    override fun DrawScope.drawBackground() {
        val progress = progressValues.value
        // All three calls share one path, so each segment is the same shape turned a further 120
        // degrees about the canvas center.
        drawDot(BreathFlowDialDefaults.colors()[0], progress.first, 0f)
        drawDot(BreathFlowDialDefaults.colors()[1], progress.second, 120f)
        drawDot(BreathFlowDialDefaults.colors()[2], progress.third, 240f)
    }

    override fun DrawScope.drawForeground() {
        // For a 200 px square, dotRadius is 40 and padding 6.6, so the ring spans radii 60 to 100.
        dotRadius = size.minDimension * 0.2f
        val padding = size.minDimension * 0.033f
        val cornerRadiusPx = cornerRadius.toPx()

        // buildRingPath only appends to the path, so without this reset the outlines from earlier
        // frames would pile up.
        path.reset()
        buildRingPath(
            path = path,
            size = size,
            lineWidth = dotRadius,
            padding = padding,
            cornerRadiusPx = cornerRadiusPx
        )
    }

    suspend fun animateTo(
        data: BreathFlowDialData,
        spec: AnimationSpec<Triple<Float, Float, Float>> = tween(
            durationMillis = 600
        )
    ) {
        // Values past the third are ignored and missing ones become 0f; the call suspends until
        // the animation finishes or another call on progressValues interrupts it.
        this.data = data
        val v1 = data.values.getOrNull(0) ?: 0f
        val v2 = data.values.getOrNull(1) ?: 0f
        val v3 = data.values.getOrNull(2) ?: 0f
        progressValues.animateTo(
            targetValue = Triple(v1, v2, v3),
            animationSpec = spec
        )
    }

    /**
     * Uses the same mapping as animateTo, but jumps straight to the values and cancels any running
     * animation.
     */
    suspend fun snapTo(data: BreathFlowDialData) {
        this.data = data
        val v1 = data.values.getOrNull(0) ?: 0f
        val v2 = data.values.getOrNull(1) ?: 0f
        val v3 = data.values.getOrNull(2) ?: 0f
        progressValues.snapTo(
            targetValue = Triple(v1, v2, v3),
        )
    }


    private fun DrawScope.drawDot(
        color: Color,
        progress: Float,
        rotation: Float
    ) {
        // Rotate this segment into place; the transform is undone after the block.
        withTransform({
            rotate(degrees = rotation)
        }) {
            // Background ring segment (dimmer version of the dot color)
            drawPath(path, color.copy(alpha = 0.25f))
            // Fill grows outward from the inner edge as progress increases
            val clampedProgress = progress.coerceIn(0f, 1f)
            // With dotRadius 40 on a 200 px canvas, progress 0.5 gives 20, so the circle below has
            // radius 80 and fills radii 60 to 80; progress 0 stops at the inner edge and 1 reaches
            // the outer edge.
            val radius = dotRadius * (1f - clampedProgress)
            // Clip to the segment outline, then draw a circle around the canvas center
            clipPath(path, clipOp = ClipOp.Intersect) {
                val dotRadiusFromCenter = (size.minDimension / 2f) - radius
                drawCircle(
                    color = color,
                    radius = dotRadiusFromCenter,
                    center = center
                )
            }
        }
    }

    /**
     * Builds the outline of one rounded ring segment around the center of [size].
     */
    private fun buildRingPath(
        path: Path,
        size: Size,
        lineWidth: Float,
        padding: Float,
        cornerRadiusPx: Float
    ) {
        // The outer edge sits at half the smaller side, so the ring fits either way round.
        val ringRadius = size.minDimension / 2f
        // This goes negative when lineWidth exceeds the ring radius. innerRadius is the clamped
        // copy used for the inner arc, while innerEdge still sets where the radial sides begin.
        val innerEdge = ringRadius - lineWidth
        val innerRadius = innerEdge.coerceAtLeast(0f)
        val halfSpacing = ChartDefaults.strokeWidth
        // The segment spans from halfSpacing degrees before -sweepAngle to halfSpacing degrees
        // after it, converted to radians.
        val startAngle = (-ChartDefaults.sweepAngle - halfSpacing).toRadians()
        val endAngle = (-ChartDefaults.sweepAngle + halfSpacing).toRadians()
        // Angular padding on both ends, capped so part of the sweep remains
        val insetAngle = (padding / ringRadius).coerceIn(0f, (endAngle - startAngle) * 0.45f)
        // padding is an arc length on the outer edge, so dividing it by ringRadius gives radians:
        // padding 6.6 at radius 100 trims 0.066 rad from each end.
        val startAngleAdjusted = startAngle + insetAngle
        val endAngleAdjusted = endAngle - insetAngle
        val sweepAngle = endAngleAdjusted - startAngleAdjusted
        // The corner size is capped at half the line width and at half the inner arc length, so
        // the two corners on one side never overlap; it is also never negative.
        val maxSweepPx = cornerRadiusPx
            .coerceAtMost(lineWidth / 2f)
            .coerceAtMost(sweepAngle * innerRadius / 2f)
            .coerceAtLeast(0f)
        // Converts the corner length to an angle on the outer radius; the guard avoids dividing by
        // zero on an empty canvas. The inner corners reuse this angle, so they cover less arc
        // length.
        val cornerSweepRad = if (ringRadius > 0f) maxSweepPx / ringRadius else 0f
        val center = Offset(size.width / 2f, size.height / 2f)
        // These are the points where each radial side meets its corners, maxSweepPx out from the
        // inner edge and maxSweepPx in from the outer edge.
        val innerRadiusStart = innerEdge + maxSweepPx
        val radiusStart = ringRadius - maxSweepPx
        val innerArcEndAngleEnd = endAngleAdjusted - cornerSweepRad
        fun centerX(radius: Float, angleRad: Float): Float = offsetOnCircle(center, radius, angleRad).x

        fun centerY(radius: Float, angleRad: Float): Float = offsetOnCircle(center, radius, angleRad).y

        val outerArcBounds = Rect(center = center, radius = ringRadius)
        val innerArcBounds = Rect(center = center, radius = innerRadius)
        with(path) {
            // The outline runs out along the start side, over the outer arc in increasing angle,
            // in along the end side, and back over the inner arc in decreasing angle.
            moveTo(
                centerX(innerRadiusStart, startAngleAdjusted),
                centerY(innerRadiusStart, startAngleAdjusted)
            )
            lineTo(
                centerX(radiusStart, startAngleAdjusted),
                centerY(radiusStart, startAngleAdjusted)
            )
            // Outer start corner
            quadraticTo(
                centerX(ringRadius, startAngleAdjusted),
                centerY(ringRadius, startAngleAdjusted),
                centerX(ringRadius, startAngleAdjusted + cornerSweepRad),
                centerY(ringRadius, startAngleAdjusted + cornerSweepRad)
            )
            // Outer arc
            arcTo(
                rect = outerArcBounds,
                startAngleDegrees = Math.toDegrees(startAngleAdjusted + cornerSweepRad.toDouble()).toFloat(),
                sweepAngleDegrees = Math.toDegrees((sweepAngle - 2 * cornerSweepRad).toDouble()).toFloat(),
                forceMoveTo = false
            )
            // Outer end corner
            quadraticTo(
                centerX(ringRadius, endAngleAdjusted),
                centerY(ringRadius, endAngleAdjusted),
                centerX(radiusStart, endAngleAdjusted),
                centerY(radiusStart, endAngleAdjusted)
            )
            // Return to the inner edge on the end side.
            lineTo(
                centerX(innerRadiusStart, endAngleAdjusted),
                centerY(innerRadiusStart, endAngleAdjusted)
            )
            // Inner end corner.
            quadraticTo(
                centerX(innerRadius, endAngleAdjusted),
                centerY(innerRadius, endAngleAdjusted),
                centerX(innerRadius, innerArcEndAngleEnd),
                centerY(innerRadius, innerArcEndAngleEnd)
            )
            // Inner arc.
            arcTo(
                rect = innerArcBounds,
                startAngleDegrees = Math.toDegrees(endAngleAdjusted - cornerSweepRad.toDouble()).toFloat(),
                sweepAngleDegrees = -Math.toDegrees((sweepAngle - 2 * cornerSweepRad).toDouble()).toFloat(),
                forceMoveTo = false
            )
            // Inner start corner.
            quadraticTo(
                centerX(innerRadius, startAngleAdjusted),
                centerY(innerRadius, startAngleAdjusted),
                centerX(innerRadius + maxSweepPx, startAngleAdjusted),
                centerY(innerRadius + maxSweepPx, startAngleAdjusted)
            )
            // Adds a straight segment from the end of the inner start corner back to the first
            // point if the two differ.
            close()
        }
    }

    companion object {
        /**
         * Lets Animatable interpolate the three progress values as independent components of one
         * 3D vector.
         */
        val vectorConverter: TwoWayConverter<Triple<Float, Float, Float>, AnimationVector3D> =
            TwoWayConverter(
                convertToVector = { AnimationVector3D(it.first, it.second, it.third) },
                convertFromVector = { Triple(it.v1, it.v2, it.v3) }
            )

        /**
         * Converts polar coordinates to canvas coordinates. Because canvas y grows downward,
         * increasing angles turn clockwise on screen, with 0 pointing right.
         */
        fun offsetOnCircle(
            center: Offset,
            radius: Float,
            angleRad: Float,
        ): Offset {
            val x = center.x + Math.cos(angleRad.toDouble()).toFloat() * radius
            val y = center.y + Math.sin(angleRad.toDouble()).toFloat() * radius
            return Offset(x, y)
        }
    }
}
