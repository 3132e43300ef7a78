/*
 * Fixed styling values for the snoring audio player: a fallback color, bar and highlight colors
 * taken from the results widgets, a fade delay, pointer values read from the current theme locals,
 * and text field colors with no container or indicator of their own.
 */
package audioplayer

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.results.ResultsWidgetsDefaults
import app.theme4.colorsLocal
import app.theme4.spacingLocal
import kotlin.time.Duration.Companion.seconds

data object SnoringAudioPlayerDefaults {
    val defaultColor = Color(0xFFD2AB73)
    val colors = ResultsWidgetsDefaults.getBarColors()
    val highlightColor = ResultsWidgetsDefaults.surfaceColor
    val fadeDelay = 3.seconds

    /**
     * These getters are composable because they read composition locals, so they can only be used
     * during composition.
     */
    val audioPlayerPointerLineWidth: Float
        @Composable get() = colorsLocal.current.pointerLineWidth

    val fingerPointerColor: Color
        @Composable get() = spacingLocal.current.colors.primary

    // Transparent containers and indicators so the field takes no styling of its own
    @Composable
    fun noStylingTextFieldColors(): TextFieldColors = TextFieldDefaults.colors(
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
    )
}
