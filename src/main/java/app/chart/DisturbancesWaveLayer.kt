/*
 * Draws a disturbance chart layer: a path band from the audio data, a horizontal line for each
 * level threshold and round dots for the audio samples. drawForeground turns the data into pixel
 * positions and stores them in fields. drawLineSegments and drawAudioSamples only read those
 * fields, so they must run after drawForeground in the same pass, or they use stale or zero
 * values.
 */
package app.chart

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import chart2.ChartLayer
import chart2.NormalizedScaling
import chart2.PathBandLayer

class DisturbancesWaveLayer(
    private val data: AudioChartData,
    val lineColor: Color = ChartDefaults.labelColor,
    val lineWidth: Dp = ChartDefaults.textSize,
    val audioSampleColor: Color = SnoreLineChartDataDefaults.defaultPosition,
    val audioSampleSolidRadius: Dp = SnoreLineChartDataDefaults.defaultThickness
) : ChartLayer(),
    NormalizedScaling {

    private val lineLayer = PathBandLayer(data.pathDetails)

    private var strokeWidthPx = 0f
    private var audioSamples: List<Offset> = ArrayList()
    // Left end of each horizontal level line, one per threshold
    private val linePoints = MutableList(data.levelThresholds.size) { Offset.Zero }

    private var radiusPx = 0f
    override fun DrawScope.drawBackground() {
        with(lineLayer) { drawBackground() }
    }

    override fun DrawScope.drawForeground() {
        strokeWidthPx = lineWidth.toPx()
        with(lineLayer) { drawForeground() }
        audioSamples = data.audioSamples.map { point -> point.drawPoint.scaleSize(size) }

        // Each threshold is flipped as 1 - value before scaling to the height, so 0.25 becomes
        // 0.75 and higher thresholds sit nearer the top.
        data.levelThresholds.forEachIndexed { index, value ->
            linePoints[index] = Offset(0f, (1f - value).scaleValue(size.height))
        }

        radiusPx = audioSampleSolidRadius.toPx()
    }

    fun DrawScope.drawLineSegments() = linePoints.forEach { start ->
        drawLine(lineColor, start, start.copy(x = size.width), strokeWidthPx)
    }

    /**
     * drawPoints takes a stroke width, so the radius is doubled to give the dot's diameter.
     */
    fun DrawScope.drawAudioSamples() =
        drawPoints(audioSamples, PointMode.Points, audioSampleColor, radiusPx * 2f, StrokeCap.Round)

}
