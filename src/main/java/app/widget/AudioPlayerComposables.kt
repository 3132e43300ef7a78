/*
 * Builds an audio sample player: a volume slider beside a waveform chart with optional overlay
 * content, above a row of control buttons. AudioSamplePlayer puts together VolumeSlider,
 * WaveFormChart and AudioPlayerControls, and AudioPlayerControls builds each action from
 * AudioControlButton. No playback state is held here: volume, playing and the enabled flags arrive
 * as parameters, and user actions leave through callbacks, so the caller must pass back changed
 * values for the UI to update. One outer padding is split between the parts: top and start go to
 * the slider, top and end to the chart, and horizontal and bottom to the controls.
 */
package app.widget

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import app.chart.ChartGuides
import app.chart.WaveFormChart
import app.coaching.coachStepTarget
import app.resources4.DrawableIds
import app.theme4.LocalSpacing
import com.lanvolio.app.ui.results2.coaching.ResultsCoachStep
import compose.ext.horizontalPadding
import o2.h_2
import widget.VerticalSlider

/**
 * Stateless icon button: taps go straight to onClick, and the enabled flag controls both whether
 * it can be clicked and how the icon is tinted.
 */
@Composable
fun AudioControlButton(
    onClick: () -> Unit,
    iconRes: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // minimumInteractiveComponentSize keeps the touch target at the Material minimum even when the
    // weighted slot is narrower. The unbounded ripple draws a circle that is not clipped to the
    // box.
    Box(
        modifier = modifier
            .minimumInteractiveComponentSize()
            .clickable(
                interactionSource = null,
                indication = ripple(bounded = false),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The tint comes from the parent's content color, so the button follows its surroundings.
        // When disabled, the alpha is multiplied, so 1.0 becomes 0.38 and 0.6 becomes about 0.23.
        // animateColorAsState fades between the two colors instead of jumping when enabled
        // changes.
        val contentColor = LocalContentColor.current
        // Disabled buttons show the icon at reduced alpha
        val tint by animateColorAsState(
            if (!enabled) contentColor.copy(alpha = contentColor.alpha * 0.38f) else contentColor
        )

        CompositionLocalProvider(LocalContentColor provides tint) {
            // Icon has no tint argument, so it reads LocalContentColor, which the provider above
            // sets to the animated tint.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null
            )
        }
    }
}

/**
 * Five buttons in a fixed order: play/pause, close, rewind, fast forward, list. Each has weight
 * 1f, so they share the row width equally; a 400dp row gives each an 80dp slot.
 */
@Composable
fun AudioPlayerControls(
    onPlayPauseClick: () -> Unit,
    onStopClick: () -> Unit,
    onBackwardClick: () -> Unit,
    onForwardClick: () -> Unit,
    onListClick: () -> Unit,
    playing: Boolean,
    modifier: Modifier = Modifier,
    forwardEnabled: Boolean = false,
    backwardEnabled: Boolean = false,
    playEnabled: Boolean = true,
    padding: PaddingValues = PaddingValues.Zero
) {
    // Only horizontal and bottom padding are applied here, because the upper row of the player
    // already applies the top padding.
    Row(
        modifier = h_2.b(modifier)
            .padding(horizontal = horizontalPadding(padding))
            .padding(bottom = padding.calculateBottomPadding())
    ) {
        // The icon follows the playing flag, but a tap always calls onPlayPauseClick, so the
        // caller decides whether it means play or pause.
        AudioControlButton(
            onClick = onPlayPauseClick,
            iconRes = if (playing) DrawableIds.pause else DrawableIds.play,
            modifier = Modifier.weight(1f),
            enabled = playEnabled
        )

        // Close is always enabled and carries a coachStepTarget tag so a coaching step can point
        // at it.
        AudioControlButton(
            onClick = onStopClick,
            iconRes = DrawableIds.close,
            modifier = Modifier.weight(1f).coachStepTarget(ResultsCoachStep.ClosePlayer),
            enabled = true
        )

        // Rewind and fast forward stay disabled unless the caller passes true for backwardEnabled
        // or forwardEnabled.
        AudioControlButton(
            onClick = onBackwardClick,
            iconRes = DrawableIds.rewind,
            modifier = Modifier.weight(1f),
            enabled = backwardEnabled
        )

        AudioControlButton(
            onClick = onForwardClick,
            iconRes = DrawableIds.fastForward,
            modifier = Modifier.weight(1f),
            enabled = forwardEnabled
        )

        // No enabled argument is passed, so the list button uses the default and is always
        // clickable.
        AudioControlButton(
            onClick = onListClick,
            iconRes = DrawableIds.list,
            modifier = Modifier.weight(1f).coachStepTarget(ResultsCoachStep.ViewAll)
        )
    }
}

@Composable
fun AudioSamplePlayer(
    onVolumeChange: (Float) -> Unit,
    onPlayPauseClick: () -> Unit,
    onStopClick: () -> Unit,
    onBackwardClick: () -> Unit,
    onForwardClick: () -> Unit,
    onListClick: () -> Unit,
    volume: Float,
    playing: Boolean,
    waveFormChartData: ChartGuides,
    modifier: Modifier = Modifier,
    forwardEnabled: Boolean = false,
    backwardEnabled: Boolean = false,
    padding: PaddingValues = PaddingValues.Zero,
    playEnabled: Boolean = true,
    content: (@Composable (PaddingValues) -> Unit)? = null
) {
    Box(modifier = modifier) {
        Column {
            // With weight 1f inside the Column, this row takes all the height left after the
            // divider and the controls.
            Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // The background is set before the padding, so the colored area also covers the
                // outer and content padding.
                VolumeSlider(
                    onValueChange = onVolumeChange,
                    value = volume,
                    modifier = Modifier
                        .background(AudioPlayerColors.volumeBackground)
                        .padding(top = padding.calculateTopPadding())
                        .padding(start = padding.calculateStartPadding(LocalLayoutDirection.current))
                        .padding(LocalSpacing.current.contentPadding)
                )

                VerticalDivider()

                // Padding for the chart area: top and end follow the outer padding
                val chartPadding = PaddingValues(
                    top = padding.calculateTopPadding() + LocalSpacing.current.chartInset,
                    bottom = LocalSpacing.current.chartInset,
                    end = padding.calculateEndPadding(LocalLayoutDirection.current)
                )

                // content receives the same chartPadding as the chart, so an overlay can line up
                // with the plotted area. When content is null, only the chart is drawn.
                Box(contentAlignment = Alignment.Center) {
                    WaveFormChart(waveFormChartData, Modifier.padding(chartPadding).fillMaxSize())

                    // content is invoked after the chart, so it is drawn on top of it.
                    content?.invoke(chartPadding)
                }
            }

            HorizontalDivider()

            // The full padding is passed on, but the controls use only its horizontal and bottom
            // parts.
            AudioPlayerControls(
                onPlayPauseClick = onPlayPauseClick,
                onStopClick = onStopClick,
                onBackwardClick = onBackwardClick,
                onForwardClick = onForwardClick,
                onListClick = onListClick,
                playing = playing,
                modifier = Modifier.background(AudioPlayerColors.controlsBackground),
                forwardEnabled = forwardEnabled,
                backwardEnabled = backwardEnabled,
                playEnabled = playEnabled,
                padding = padding
            )
        }
    }
}

/**
 * Stacks a volume-up icon, the slider and a volume-down icon. value goes straight to the slider
 * and changes come back through onValueChange, so the caller holds the volume.
 */
@Composable
fun VolumeSlider(onValueChange: (Float) -> Unit, value: Float, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(DrawableIds.volumeUp),
            contentDescription = null,
            tint = AudioPlayerColors.volumeIconTint
        )
        // weight 1f gives the slider all the height left after both icons and the item spacing.
        VerticalSlider(value, onValueChange, Modifier.weight(1f))
        Icon(
            painter = painterResource(DrawableIds.volumeDown),
            contentDescription = null,
            tint = AudioPlayerColors.volumeIconTint
        )
    }
}
