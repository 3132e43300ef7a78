package border

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * A round border over the part [range] of the circle (0f..1f, clockwise from the top), drawn
 * over the content with the given [width] and [color].
 */
fun Modifier.progressBorder(width: Dp, range: ClosedFloatingPointRange<Float>, color: Color): Modifier =
    drawWithContent {
        drawContent()
        val stroke = width.toPx()
        drawArc(
            color = color,
            startAngle = -90f + 360f * range.start,
            sweepAngle = 360f * (range.endInclusive - range.start),
            useCenter = false,
            topLeft = Offset(stroke / 2, stroke / 2),
            size = Size(size.width - stroke, size.height - stroke),
            style = Stroke(stroke),
        )
    }
