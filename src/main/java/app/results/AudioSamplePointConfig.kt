package app.results

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme4.AppTheme

/**
 * Configuration class that hosts various parameters that will dictate how the
 * [AnimatedAudioSamplePoint] defines its components.
 */
data class AudioSamplePointConfig(
    val pointingColor: Color = AppTheme.Colors.rose,
    val pointingStrokeWidth: Dp = 0.5.dp,
    val audioSampleColor: Color = AppTheme.Colors.darkGray,
    val audioSampleSolidDotRadius: Dp = 4.dp,
    val audioSampleAnimatedRadius: Dp = audioSampleSolidDotRadius * 4,
    val audioSampleSolidBeepGap: Dp = 1.dp,
    val pointToPeak: Boolean = true,
    val topIcon: TopIcon? = null,
) {
    /**
     * DEFAULT is built once, so every read of default returns the same instance. With the
     * defaults, audioSampleAnimatedRadius follows the solid dot radius: 4.dp × 4 = 16.dp, unless
     * it is passed explicitly.
     */
    companion object {
        /** Backing property for [default] */
        private val DEFAULT = AudioSamplePointConfig()

        /** Default [AudioSamplePointConfig] for representing which AudioSamplePoint is playing. */
        @Suppress("unused")
        val default get() = DEFAULT
    }

    /**
     * Class that represents the icon that will be rendered above an AudioSamplePoint.
     *
     * @param painter [Painter] that will be drawn as the icon
     * @param size [DpSize] at which the icon is drawn
     * @param colorFilter Optional [ColorFilter] to use during the Icon's rendering
     */
    class TopIcon(
        val painter: Painter,
        val size: DpSize,
        val colorFilter: ColorFilter?,
    )
}
