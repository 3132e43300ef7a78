/*
 * Draws a circular border and then a straight line through its center, rotated by crossLineAngle,
 * so the border reads as crossed out. The line covers the same fractional range of the height as
 * the border. It fades out when that span is short compared with the stroke width.
 */
package app.component.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.modifier.CircularBorderDefaults
import app.modifier.circularBorder

fun Modifier.crossCircularBorder(
    brush: Brush,
    style: Stroke,
    range: ClosedFloatingPointRange<Float> = CircularBorderDefaults.range,
    innerPadding: Dp = 0.dp,
    crossLineAngle: Float = 45f
): Modifier {
    return this
        .circularBorder(
            brush = brush,
            style = style,
            range = range,
            innerPadding = innerPadding
        )
        .drawWithContent {
            drawContent()

            // The span length divided by the stroke width, clamped to 0..1. For example, height 2,
            // range 0.2..0.8 and width 4 give 2 × 0.6 / 4 = 0.3. Height 100 with the same range
            // and width gives 15, which clamps to 1.
            val hCrossLineAlpha = (this.size.height * (range.endInclusive - range.start) / style.width).coerceIn(0f, 1f)
            val hCrossLineCenter = this.center
            val canvas = drawContext.canvas
            val size = drawContext.size

            canvas.save() // Save canvas to restore later
            try {
                // Rotating about the center keeps the line centered, so an angle of 0 gives a
                // vertical line.
                drawContext.transform.rotate(crossLineAngle, hCrossLineCenter)
                drawLine(
                    brush = brush,
                    start = Offset(hCrossLineCenter.x, range.start * this.size.height),
                    end = Offset(
                        hCrossLineCenter.x, range.endInclusive * this.size.height
                    ),
                    strokeWidth = style.width,
                    cap = style.cap,
                    alpha = hCrossLineAlpha
                )

            } finally {
                canvas.restore() // Restore to guarantee this modifier isn't affecting another one  (e.g.: another circularBorderBrush)
                // The transform can also change the reported size, so it is restored explicitly as
                // well.
                drawContext.size = size // Restore size
            }
        }
}
