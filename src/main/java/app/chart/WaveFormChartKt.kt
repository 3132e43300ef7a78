/*
 * Shows ChartGuides as a waveform canvas clipped to its bounds and drawn by a WaveFormPainter.
 */
package app.chart

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.drawscope.DrawScope

@Composable
fun WaveFormChart(
    data: ChartGuides,
    modifier: Modifier = Modifier,
) {
    // The painter is keyed on data, so new guides get a fresh painter and point list.
    val painter = remember(data) { WaveFormPainter(data) }
    Canvas(
        modifier.clipToBounds()
    ) {
        drawWaveForm(painter)
    }
}

internal fun DrawScope.drawWaveForm(
    painter: WaveFormPainter
) {
    // The order is draw, then overlay, then background.
    with(painter) {
        draw(this@drawWaveForm)
        drawOverlay()
        drawBackground()
    }
}
