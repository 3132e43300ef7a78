/*
 * Draws a ring chart whose highlighted arc animates between time-range angles. The constructor
 * seeds an Animatable with the angles from the initial data, and animateTo suspends while those
 * angles move toward new data. drawBackground reads the current value on each draw and paints a
 * full track ring, the arc, and a short fixed-color cap over each end of the arc. All drawing
 * happens in the background pass.
 */
package app.chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import chart2.ChartLayer

class AnimatedArcPainter(
        data: TimeRangeClockChartData,
        private val color: Color,
        private val backgroundColor: Color,
) : ChartLayer() {

        /**
         * Holds both angles as one animated value, and ARC_CONVERTER lets start and sweep
         * interpolate together under the same spec.
         */
        private val animatable: Animatable<TimeRangeAngles, AnimationVector2D> =
                Animatable(data.toArcAngles(), typeConverter = ARC_CONVERTER)
        /**
         * The stroke is 12% of the shorter canvas side, so a 200 x 300 canvas gets a 24 px stroke.
         */
        private fun DrawScope.strokeWidth() = size.minDimension * 0.12f

        override fun DrawScope.drawBackground() {
                val d = size.minDimension
                val sw = strokeWidth()
                // Compose measures angles clockwise from three o'clock, so subtracting 90 puts
                // zero at twelve o'clock; a startAngle of 90 draws from 0, the three o'clock
                // position.
                val start = -90f + animatable.value.startAngle
                val sweep = animatable.value.sweepAngle
                val capSweep = dpToDegreesOnCanvas(3f)

                drawArc(
                        color = backgroundColor,
                        startAngle = -90f,
                        sweepAngle = 360f,
                        useCenter = false,
                        topLeft = Offset.Zero,
                        size = Size(d, d),
                        style = Stroke(width = sw, cap = StrokeCap.Round),
                )
                drawArc(
                        color = color,
                        startAngle = start,
                        sweepAngle = sweep,
                        useCenter = false,
                        topLeft = Offset.Zero,
                        size = Size(d, d),
                        style = Stroke(width = sw, cap = StrokeCap.Round),
                )
                // The caps are drawn after the main arc so that they paint over its ends.
                drawArc(
                        color = Color(0xFFFF9800),
                        startAngle = start,
                        sweepAngle = capSweep,
                        useCenter = false,
                        topLeft = Offset.Zero,
                        size = Size(d, d),
                        style = Stroke(width = sw, cap = StrokeCap.Round),
                )
                // The cap starts capSweep before the arc's end so that it ends exactly where the
                // arc ends; with start -90, sweep 120 and capSweep 5 it covers 25 to 30.
                drawArc(
                        color = Color(0xFF4CAF50),
                        startAngle = start + sweep - capSweep,
                        sweepAngle = capSweep,
                        useCenter = false,
                        topLeft = Offset.Zero,
                        size = Size(d, d),
                        style = Stroke(width = sw, cap = StrokeCap.Round),
                )
        }

        override fun DrawScope.drawForeground() {
                // Everything is drawn in drawBackground.
        }

        suspend fun animateTo(
                data: TimeRangeClockChartData,
                animationSpec: AnimationSpec<TimeRangeAngles> = tween(600),
        ) {
                // Animatable.animateTo cancels any animation already running on this Animatable
                // and suspends until the target is reached.
                animatable.animateTo(data.toArcAngles(), animationSpec = animationSpec)
        }

        companion object {

                private val ARC_CONVERTER =
                        TwoWayConverter<TimeRangeAngles, AnimationVector2D>(
                                convertToVector = { AnimationVector2D(it.startAngle, it.sweepAngle) },
                                convertFromVector = { TimeRangeAngles(startAngle = it.v1, sweepAngle = it.v2) },
                        )
        }
}
