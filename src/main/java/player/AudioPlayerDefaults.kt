package player

import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme4.AppTheme
import color.StateColor

/**
 * The audio player's sizes and colours, from the app theme.
 */
object AudioPlayerDefaults {
    // The playback and selection markers over the waveform.
    val lineWidth: Dp = AppTheme.Colors.pointerLineWidth
    val progressColor: Color = AppTheme.Colors.white
    val selectionColor: Color = AppTheme.Colors.markerLine

    // The save button is in the accent colour while the clip is saved, its highlight border too.
    val saveIconColor = StateColor(selected = AppTheme.Colors.primaryAccent, unselected = AppTheme.Colors.onSurface)
    val borderHighlightColor: Color = AppTheme.Colors.primaryAccent

    // The label field takes no styling of its own: transparent containers and indicators.
    val labelTextFieldColors: TextFieldColors
        @Composable get() = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        )
}
