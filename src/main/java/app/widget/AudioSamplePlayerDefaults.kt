/*
 * Supplies the player's colors: playing and paused reuse the results screen's surface and
 * background colors, while the wave color is fixed.
 */
package app.widget

import androidx.compose.ui.graphics.Color
import app.results.ResultsScreenDefaults

/**
 * Defaults for the audio sample player.
 */
data object AudioSamplePlayerDefaults {
    val PlayingColor = ResultsScreenDefaults.surfaceColor

    val PausedColor = ResultsScreenDefaults.backgroundColor

    val WaveColor = Color(0xFF_59_5D_67L)
}
