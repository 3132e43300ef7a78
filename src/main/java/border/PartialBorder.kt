package border

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * A line along the bottom edge over the part [range] of the width (0f..1f from the start), drawn
 * over the content with [brush] and [stroke]; an empty range draws nothing.
 */
fun Modifier.partialBorder(brush: Brush, stroke: Stroke, range: ClosedFloatingPointRange<Float>): Modifier =
    drawWithContent {
        drawContent()
        if (range.endInclusive > range.start) {
            val y = size.height - stroke.width / 2
            drawLine(
                brush = brush,
                start = Offset(size.width * range.start, y),
                end = Offset(size.width * range.endInclusive, y),
                strokeWidth = stroke.width,
                cap = stroke.cap,
            )
        }
    }
