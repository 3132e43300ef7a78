package app.modifier

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import compose.ext.toPxWithDensity
import androidx.compose.foundation.layout.defaultMinSize

/**
 * Modifier extension for drawing a circular border arc over the content, with an
 * optional path effect (e.g. dashes). The arc fills the bounds of the element.
 *
 * @param color The color of the border.
 * @param range The range of the border, as a fraction of the full circle.
 * @param cap The stroke cap of the border.
 * @param strokeWidth The width of the border as a Dp value.
 * @param pathEffect The optional path effect of the border.
 * @return The modified Modifier.
 */
fun Modifier.circularBorder(
  color: Color,
  range: ClosedFloatingPointRange<Float> = CircularBorderDefaults.range,
  strokeWidth: Dp = CircularBorderDefaults.strokeWidth,
  cap: StrokeCap = StrokeCap.Round,
  pathEffect: PathEffect? = null,
): Modifier =
  composed {
    // composed is required because the stroke width is converted with LocalDensity.current, which
    // can only be read in composition.
    circularBorderComposed(strokeWidth, color, cap, pathEffect, range)
  }

/**
 * The arc is inset from the bounds by innerPadding on every side, and range is a fraction of a
 * full turn.
 */
fun Modifier.circularBorder(
  brush: Brush,
  style: DrawStyle,
  range: ClosedFloatingPointRange<Float> = CircularBorderDefaults.range,
  innerPadding: Dp = 0.dp,
): Modifier = drawWithContent { drawCircularArc(innerPadding, range, brush, style) }

/**
 * The stroke is centered on the arc path, so an inset of half the width keeps the whole stroke
 * inside the bounds.
 */
@Composable
private fun Modifier.circularBorderComposed(
  width: Dp,
  color: Color,
  cap: StrokeCap,
  pathEffect: PathEffect?,
  range: ClosedFloatingPointRange<Float>,
): Modifier =
  defaultMinSize(width * 2, width * 2)
    .circularBorder(
      brush = SolidColor(color),
      style = Stroke(
        width.toPxWithDensity(LocalDensity.current),
        cap = cap,
        pathEffect = pathEffect
      ),
      range = range,
      innerPadding = width / 2,
    )

/**
 * Draws the content, then the circular border on top of it.
 *
 * @param innerPadding The inset of the arc from the bounds.
 * @param range The range of the border, as a fraction of the full circle.
 * @param brush The brush used to paint the border.
 * @param style The style to use when stroking the border.
 */
private fun ContentDrawScope.drawCircularArc(
  innerPadding: Dp,
  range: ClosedFloatingPointRange<Float>,
  brush: Brush,
  style: DrawStyle
) {
  // Content is drawn first so the arc lies on top of it.
  drawContent()
  val borderWidth = innerPadding.toPx()
  val startAngle = range.start
  // The range end is an end fraction, not a sweep. The sweep below is end minus start, e.g.
  // 0.25..0.75 sweeps 180°.
  val sweepAngle = range.endInclusive
  // The -90° offset moves fraction 0 to the top, since drawArc's 0° points right. The default
  // 0f..1f gives start -90° and sweep 360°.
  drawArc(
    brush = brush,
    startAngle = startAngle * 360f - 90f,
    sweepAngle = (sweepAngle - startAngle) * 360f,
    useCenter = false,
    style = style,
    topLeft = Offset(borderWidth, borderWidth),
    size = Size(
      size.width - (borderWidth * 2),
      size.height - (borderWidth * 2),
    ),
  )
}
