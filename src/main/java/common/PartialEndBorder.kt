package common

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Like border.partialBorder, a line along the bottom edge over the part [range] of the width, with
 * the range counted from the end: 0f..0.3f covers the last 30 %.
 */
fun Modifier.partialEndBorder(brush: Brush, stroke: Stroke, range: ClosedFloatingPointRange<Float>): Modifier =
    drawWithContent {
        drawContent()
        if (range.endInclusive > range.start) {
            val y = size.height - stroke.width / 2
            drawLine(
                brush = brush,
                start = Offset(size.width * (1f - range.endInclusive), y),
                end = Offset(size.width * (1f - range.start), y),
                strokeWidth = stroke.width,
                cap = stroke.cap,
            )
        }
    }
