/*
 * Paints a waveform's guide layer plus one full-width horizontal line for each value in
 * horizontalLines. Band drawing is handed to a PathBandLayer built from the guide paths.
 * drawForeground also records each line's scaled y and sets the stroke width from textSize, and
 * drawOverlay then draws from those stored values.
 */
package app.chart

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import chart2.ChartLayer
import chart2.NormalizedScaling
import chart2.PathBandLayer

class WaveFormPainter(val data: ChartGuides) : ChartLayer(), NormalizedScaling, ChartDefaults {

    val gridPainter = PathBandLayer(data.paths)
    override var strokeWidth = 0f

    /**
     * There is one slot per value, and all stay at Offset.Zero until drawForeground runs.
     */
    val points =  MutableList(data.horizontalLines.size) { Offset.Zero }

    override fun DrawScope.drawBackground() {
        with(gridPainter) { drawBackground() }
    }

    override fun DrawScope.drawForeground() {
        strokeWidth = textSize.toPx()
        with(gridPainter) { drawForeground() }
        // Each value becomes a horizontal line at its scaled height
        data.horizontalLines.forEachIndexed { index, value ->
            val y = value.scaleValue(size.height)
            points[index] = Offset(x = 0f, y = y)
        }
    }

    override fun DrawScope.drawOverlay() {
        for (point in points) {
            drawLine(
                color = labelColor,
                start = point,
                end = point.copy(x = size.width),
                strokeWidth = strokeWidth
            )
        }
    }
}
