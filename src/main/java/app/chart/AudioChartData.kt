/*
 * Holds what an audio chart draws: path fills, plotted audio points and level thresholds, plus an
 * empty instance.
 */
package app.chart

import androidx.compose.ui.geometry.Offset
import app.catalog.Point2
import chart2.PathFill
import com.lanvolio.app.data.AudioSample

class AudioChartData(
    val pathDetails: List <PathFill>,
    val audioSamples: List<AudioPoint>,
    val levelThresholds: List<Float>,
) {
    /**
     * Pairs a chart point with its on-screen drawing position and the audio sample behind it.
     */
    class AudioPoint(
        val point: Point2,
        val drawPoint: Offset,
        val audioSample: AudioSample
    )

    companion object {
        val EMPTY = AudioChartData(emptyList(), emptyList(), emptyList())
    }
}
