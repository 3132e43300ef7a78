/*
 * Draws a disturbance chart on a Compose canvas: horizontal grid lines with text labels, a
 * gradient-colored line over a translucent area fill, and a dashed marker line.
 * DisturbancesLineChart reads theme colors and spacing, reserves a label band at the top, and
 * passes one frame rectangle to each DrawScope helper. Each helper maps values in 0..1 into that
 * frame. The line and its fill are built as paths by buildOpenPath and buildClosedPath, and
 * computeVerticalOffset sets the fill alpha for each gradient stop.
 */
package app.chart

import android.graphics.Paint
import android.graphics.PointF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import app.theme4.LocalColors
import app.theme4.LocalSpacing

@Composable
internal fun DisturbancesLineChart(
    gradientLineChartData: GradientChartData,
    modifier: Modifier = Modifier
    ) {
    // Nothing is drawn, not even the grid, when the data equals the EMPTY instance.
    if (gradientLineChartData == GradientChartData.EMPTY) return
    val colors = LocalColors.current
    val gridColor = colors.gridLine
    val markerColor = colors.markerLine
    val labelHeight = LocalSpacing.current.labelHeight
    Canvas(modifier = modifier.fillMaxSize()) {
        val heightPx = labelHeight.toPx()
        // The top labelHeight band is left out of the plot frame, so a label drawn above the
        // topmost grid line still has room.
        val drawRect = Rect(
            left = 0f, top = heightPx,
            right = size.width,
            bottom = size.height
        )

        // Draw order sets layering: grid first, then labels, then the data line, with the marker
        // line painted over everything.
        drawGridLines(drawRect,
            gradientLineChartData.gridSettings.labels,
            gridColor , 0.5f)

        drawLabels(drawRect,
            gradientLineChartData.gridSettings.labels,
            ChartDefaults.dialColor, labelHeight = heightPx)

        drawGradientLine(
            frame = drawRect,
            normalizedValues = gradientLineChartData.normalizedValues,
            gradientStops = gradientLineChartData.gradientStops,
            lineWidth = 3f,
        )

        drawMarkerLine(
            frame = drawRect,
            marker = gradientLineChartData.markerLineWidth,
            color = markerColor,
        )
    }

}

fun DrawScope.drawGradientLine(
    frame: Rect,
    normalizedValues: List<PointF>,
    gradientStops: List<Pair<Float, Color>>,
    lineWidth: Float,
) {
    // With no points or no gradient stops there is nothing to stroke or fill, so the function
    // returns before building any brush or path.
    if (normalizedValues.isEmpty() || gradientStops.isEmpty()) return

    // A y of 1 maps to the frame top and 0 to the bottom. For example, with a frame 100 wide from
    // top 20 to bottom 60, the point (0.5, 0.25) becomes x 50 and y 60 - 0.25 * 40 = 50.
    val pixelPoints = normalizedValues.map { point ->
        val x = frame.left + point.x * (frame.right - frame.left)
        val y = frame.bottom - point.y * (frame.bottom - frame.top)
        Offset(x, y)
    }

    // Adding the bottom-left and bottom-right corners lets the closed path enclose the whole area
    // under the curve down to the frame bottom.
    val fillPoints = listOf(Offset(frame.left, frame.bottom)) +
            pixelPoints +
            Offset(frame.right, frame.bottom)

    // Stop positions are read as fractions of the frame height, from frame.top at 0 to
    // frame.bottom at 1.
    val strokeBrush = Brush.verticalGradient(
        *gradientStops.toTypedArray(),
        startY = frame.top,
        endY = frame.bottom,
    )

    // Each stop keeps its color but takes a fill alpha based on its position, so a stop at 0.25
    // gets alpha 0.15 and one at 0.75 gets 0.05.
    val fillGradientStops = gradientStops
        .map { (stop, color) ->
            Pair(stop, color.copy(alpha = computeVerticalOffset(stop)))
        }

    val fillBrush = Brush.verticalGradient(
        *fillGradientStops.toTypedArray(),
        startY = frame.top,
        endY = frame.bottom,
    )

    val fillPath = Path()
    fillPath.buildClosedPath(fillPoints)
    drawPath(
        path = fillPath,
        brush = fillBrush,
    )

    val strokePath = Path()
    strokePath.buildOpenPath(pixelPoints)
    drawPath(
        path = strokePath,
        brush = strokeBrush,
        style = Stroke(
            width = lineWidth,
            cap = StrokeCap.Butt,
            join = StrokeJoin.Miter,
        ),
    )

}

fun DrawScope.drawGridLines(
    frame: Rect,
    labels: List<Pair<Float, String>>,
    color: Color,
    strokeWidth: Float
)  {
    // With fewer than two labels no grid is drawn at all, even if one label is present.
    if (labels.size < 2) return

    labels.forEach() { (value, _) ->
        val y = frame .top +
            value * (frame.bottom - frame.top)
        drawLine(
            color = color,
            start = Offset(frame.left , y),
            end = Offset(frame.right, y),
            strokeWidth = strokeWidth
        )
    }
}

fun DrawScope.drawLabels(
    frame: Rect,
    labels: List<Pair<Float, String>>,
    color: Color,
    labelHeight: Float
) {
    if (labels.size < 2) return

    labels.forEach { (value, label) ->
        val canvas = drawContext.canvas.nativeCanvas
        val x = frame.left
        // Subtracting labelHeight puts the text baseline one label height above its grid line.
        val y = frame.top + value * (frame.bottom - frame.top) - labelHeight
        val paint = Paint().apply {
            this.color = color.toArgb()
            // The text size comes from GradientStops.edgeInset, converted to pixels for the native
            // Paint.
            this.textSize = GradientStops.edgeInset.toPx()
            isAntiAlias = true
        }
        canvas.drawText(label, x, y, paint)
    }
}

fun DrawScope.drawMarkerLine(
    frame: Rect,
    marker: Float,
    color: Color
) {
    // Because the value is inverted, a marker of 1 lies on the frame top and 0 on the bottom. For
    // example, 0.75 in a frame from 20 to 60 gives y 30.
    val y = frame.top + (
            (1 - marker) *
                    (frame.bottom - frame.top)
            )
    drawLine(
        color = color,
        start = Offset(frame.left, y),
        end = Offset(frame.right, y),
        strokeWidth = 1f,
        pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(2f, 4f),
        ),
    )
}

fun Path.buildOpenPath(
    points: List<Offset>,
) {
    // An empty list leaves the path unchanged. A single point only moves the pen, so nothing
    // visible is drawn.
    if (points.isEmpty()) return
    moveTo(points.first().x, points.first().y)
    for (i in 1 until points.size) {
        lineTo(points[i].x, points[i].y)
    }
}

fun Path.buildClosedPath(
    points: List<Offset>,
) {
    if (points.isEmpty()) return
    moveTo(points.first().x, points.first().y)
    for (i in 1 until points.size) {
        lineTo(points[i].x, points[i].y)
    }
    // Closing adds a straight edge from the last point back to the first, which for the fill runs
    // along the frame bottom.
    close()
}

// Fill alpha for a gradient stop, fading from 0.2 at the top to 0 at the bottom.
fun computeVerticalOffset(pos: Float): Float {
    // The first half runs from 0.2 at pos 0 down to 0.1 at pos 0.5.
    return if (pos <= 0.5f) {
        0.2f + (-0.1f * (pos / 0.5f))
    } else {
        // The second half runs from 0.1 at pos 0.5 down to 0 at pos 1, so pos values outside 0..1
        // give alphas outside that range.
        0.1f + (-0.1f * ((pos - 0.5f) / 0.5f))
    }
}
