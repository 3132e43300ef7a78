/*
 * Draws a snore line chart on a Compose canvas through a DisturbancesWaveLayer. The first overload
 * builds that layer from the data and the current app colours, then hands it to the second
 * overload, which does the drawing.
 */
package app.chart

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme4.LocalAppColors

/**
 * Snore line chart: builds a [DisturbancesWaveLayer] for [data] and draws it on a canvas.
 */
@Composable
fun SnoreLineChart(
    data: AudioChartData,
    modifier: Modifier = Modifier,
    showAudioSamples: Boolean = true,
    showLineSegments: Boolean = false,
) {
    val colorScheme = LocalAppColors.current
    // The layer is rebuilt only when data or the colour scheme changes, so recomposition reuses
    // it.
    val colors    = remember(data, colorScheme) {
        DisturbancesWaveLayer(data, audioSampleColor = colorScheme.darkGray)
    }
    SnoreLineChart(colors, modifier, showAudioSamples, showLineSegments)
}
@Composable
fun SnoreLineChart(
    state: DisturbancesWaveLayer,
    modifier: Modifier = Modifier,
    showAudioSamples: Boolean = true,
    showLineSegments: Boolean = false,
) {
    // Later calls paint over earlier ones. The background therefore lands on top of draw and the
    // overlay, and the optional samples and segments go on last.
    Canvas(modifier = modifier) {
        state.draw(this)
        with(state) { drawOverlay() }
        with(state) { drawBackground() }
        if (showAudioSamples) with(state) { drawAudioSamples() }
        if (showLineSegments) with(state) { drawLineSegments() }
    }
}
