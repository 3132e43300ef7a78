/*
 * Lays out an audio player as a column: a weighted box holding the waveform and overlay content, a
 * divider, and a row of controls under it. The chart padding keeps only the start, top and end of
 * contentPadding, so the waveform and the overlay share one inset, while the bottom inset goes
 * under the control row. All six controls take equal weight and split the row width evenly. State
 * changes happen only through the callbacks; the composable just reflects playbackSpeed, isPlaying
 * and isBuffering.
 */
package controls

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import app.chart.ChartGuides
import app.chart.WaveFormChart
import app.resources4.DrawableIds

// The playback speeds the speed button steps through, from normal speed.
private val playbackSpeeds = listOf(1f, 1.5f, 2f)

/**
 * The audio player's body: the [waveform] with [content] drawn over it (given the chart's padding),
 * and under it a row of controls: playback speed, previous, rewind, play/pause (a progress
 * indicator while buffering), forward and next. The [contentPadding] goes around both.
 */
@Composable
fun AudioPlayerControls(
    onPlaybackSpeedChange: (Float) -> Unit,
    onPlayPauseClick: () -> Unit,
    onRewindClick: () -> Unit,
    onForwardClick: () -> Unit,
    onPreviousClick: () -> Unit,
    onNextClick: () -> Unit,
    playbackSpeed: Float,
    isPlaying: Boolean,
    waveform: ChartGuides,
    modifier: Modifier = Modifier,
    hasPrevious: Boolean = false,
    hasNext: Boolean = false,
    contentPadding: PaddingValues = PaddingValues.Zero,
    isBuffering: Boolean = false,
    content: @Composable (PaddingValues) -> Unit,
) {
    // Start and end insets are resolved against this direction, so in a right-to-left layout start
    // is the right edge.
    val layoutDirection = LocalLayoutDirection.current
    // The bottom inset is left out here; the control row applies it at its own bottom instead.
    val chartPadding = PaddingValues(
        start = contentPadding.calculateStartPadding(layoutDirection),
        top = contentPadding.calculateTopPadding(),
        end = contentPadding.calculateEndPadding(layoutDirection),
    )
    Column(modifier) {
        // weight(1f) gives the box all the column height that the divider and control row leave
        // free.
        Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            WaveFormChart(waveform, Modifier.padding(chartPadding).fillMaxSize())
            // Drawn after the chart so it lies on top; it gets chartPadding so it can line up with
            // the plotted area.
            content(chartPadding)
        }
        HorizontalDivider()
        // The row takes the chart's horizontal inset, so the controls line up under the waveform,
        // plus the bottom inset of contentPadding.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = chartPadding.calculateStartPadding(layoutDirection), end = chartPadding.calculateEndPadding(layoutDirection))
                .padding(bottom = contentPadding.calculateBottomPadding()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each press steps to the next speed, after the fastest back to normal.
            TextButton(
                onClick = { onPlaybackSpeedChange(playbackSpeeds[(playbackSpeeds.indexOf(playbackSpeed) + 1) % playbackSpeeds.size]) },
                modifier = Modifier.weight(1f),
            ) {
                // Shows the raw Float, so 1f reads "1.0x" and 1.5f "1.5x". On press, indexOf gives
                // -1 for a speed not in the list, so 1.25f steps to index 0 (1f); from 2f, (2 + 1)
                // % 3 = 0 also returns to 1f.
                Text("${playbackSpeed}x")
            }
            // Disabled unless hasPrevious is true; with the default false the button is greyed
            // out.
            IconButton(onClick = onPreviousClick, modifier = Modifier.weight(1f), enabled = hasPrevious) {
                Icon(Icons.Filled.SkipPrevious, contentDescription = null)
            }
            IconButton(onClick = onRewindClick, modifier = Modifier.weight(1f)) {
                Icon(painterResource(DrawableIds.rewind), contentDescription = null)
            }
            // The play/pause slot is its own weighted box, so swapping the button for the spinner
            // keeps the row's spacing.
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                // While buffering the button is not shown, so no play/pause click can be
                // delivered.
                if (isBuffering) {
                    CircularProgressIndicator()
                } else {
                    IconButton(onClick = onPlayPauseClick) {
                        // Pause icon while playing, play icon otherwise; none of the icons has a
                        // content description.
                        Icon(painterResource(if (isPlaying) DrawableIds.pause else DrawableIds.play), contentDescription = null)
                    }
                }
            }
            IconButton(onClick = onForwardClick, modifier = Modifier.weight(1f)) {
                Icon(painterResource(DrawableIds.fastForward), contentDescription = null)
            }
            // Same rule as previous: enabled only when hasNext is true.
            IconButton(onClick = onNextClick, modifier = Modifier.weight(1f), enabled = hasNext) {
                Icon(Icons.Filled.SkipNext, contentDescription = null)
            }
        }
    }
}
