/*
 * Draws a horizontal line across the full width for each axis label, with the label's text just
 * above its line at the left edge. It also runs the wrapped points node's drawing in both passes.
 * The foreground pass turns each label position into a y offset and stores it, and the background
 * pass draws lines and text from the stored offsets.
 */
package app.chart

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Dp
import chart2.AxisLabels
import chart2.ChartLayer
import chart2.NormalizedScaling
import chart2.PointsChartNode
import compose.ext.toAnnotatedString

class LabelledLine(
    private val points: PointsChartNode,
    private val labels: AxisLabels.ListLabels,
    private val labelsTextStyle: TextStyle,
    private val textMeasurer: TextMeasurer,
    private val lineColor: Color = ChartDefaults.labelColor,
    private val lineWidth: Dp = ChartDefaults.textSize
) : ChartLayer(), NormalizedScaling {
    // Start of each label's line, recomputed on every foreground pass
    private val labelLayouts = MutableList(labels.items.size) { Offset.Zero }

    /**
     * This is the first label whose position is exactly 0f, or null if there is none, and it is
     * fixed at construction.
     */
    private val originLabel =
        labels.items.find { item -> item.position == 0f }

    /**
     * Reads offsets last written by drawForeground; until that has run, every entry is
     * Offset.Zero.
     */
    override fun DrawScope.drawBackground() {
        with(points) { drawBackground() }
        val width = lineWidth.toPx()
        labelLayouts.zip(labels.items) { offset, item ->
            drawLine(
                lineColor,
                offset,
                offset.copy(x = size.width),
                width
            )
            val mLayout =
                textMeasurer.measure(
                    text = item.label.toAnnotatedString(), style = labelsTextStyle
                )
            // With a line at y 30 and text 40 px tall, yPos is -10 and the text is not drawn.
            val yPos = offset.y - mLayout.size.height
            // The label sits above its line and is skipped when it would cross the top edge
            if (yPos >= 0f) {
                drawText(mLayout, topLeft = Offset(0f, yPos))
            }
        }
    }

    override fun DrawScope.drawForeground() {
        with(points) { drawForeground() }
        labels.items.forEachIndexed { index, label ->
            val offset =
                label.position.scaleValue(size.height)
            // The index matches labels.items, so zip in drawBackground pairs each offset with its
            // own label.
            labelLayouts[index] = Offset(
                x = 0f,
                y = offset
            )
        }
    }

    fun getOriginLabel() = originLabel
}
