/*
 * Spacing values and a builder for the audio sample marker config used on the snoring chart page.
 */
package app.dradanix

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.results.AudioSamplePointConfig
import app.results.ResultsWidgetsDefaults
import ui.state.resolve

data object SnoringChartPageDefaults {
    val smallSpacing = 5.dp
    val largeSpacing = 28.dp
    val mediumSpacing = 16.dp

    /**
     * Resolves the selected bar colour once and uses it both as the sample colour and as the tint
     * of the top icon, so marker and icon share one colour; the icon is square, mediumSpacing
     * (16.dp) per side.
     */
    fun audioSamplePointConfig(painter: Painter): AudioSamplePointConfig {
        val audioSampleColor = ResultsWidgetsDefaults.barColors.resolve(selected = true)
        return AudioSamplePointConfig(
            pointingColor = Color.g(),
            pointingStrokeWidth = 1.dp,
            audioSampleColor = audioSampleColor,
            pointToPeak = false,
            topIcon = AudioSamplePointConfig.TopIcon(
                image = painter,
                size = DpSize(mediumSpacing, mediumSpacing),
                colorFilter = ColorFilter.tint(audioSampleColor)
            )
        )
    }
}
