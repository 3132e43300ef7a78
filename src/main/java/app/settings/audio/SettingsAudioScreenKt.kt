/*
 * Builds the recording options settings screen in Compose: a fixed top bar above a scrolling
 * column of two cards, one for playback mode and one for audio save quality. All displayed values
 * come from the SettingsAudioUiState passed in. Each user choice is sent to the
 * AudioSettingsListener as the chosen list element, not as an index. The screen keeps no selection
 * of its own, so a change appears only after the caller supplies a new uiState; the only local
 * state is the scroll position and the remembered label lists.
 */
package app.settings.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import app.analytics.AnalyticsScreenName
import app.analytics.ScreenAnalytics
import app.component.segmentedcontrol.AppSegmentedControl
import app.resources4.StringRes
import app.settings.SettingsDefaults
import app.theme4.getColorsLocal
import app.theme4.getSpacingLocal
import app.theme4.getTypographyLocal
import app.theme4.*
import androidx.compose.foundation.layout.systemBarsPadding
import app.ui.views2.SegmentedRowDefaults
import com.lanvolio.app.service.AudioSaveQuality
import com.lanvolio.app.service.setting.SampleRecording
import com.lanvolio.app.service.setting.SavedSamples
import kotlin.math.roundToInt

@Composable
internal fun SettingsAudioScreen(uiState: SettingsAudioUiState, eventHandler: AudioSettingsListener) {
    AnalyticsScreenName(ScreenAnalytics("recording_options"))

    Column(
        modifier = Modifier.fillMaxSize().systemBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(getSpacingLocal().small)
    ) {
        // The back arrow is routed to onClear; the top bar sits outside the scrolling column, so
        // it stays in place while the cards scroll.
        SettingsDefaults.TopBar(
            onBackClick = eventHandler::onClear,
            title = stringResource(StringRes.recording_options_title)
        )

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = getSpacingLocal().medium),
            verticalArrangement = Arrangement.spacedBy(getSpacingLocal().small)
        ) {
            PlaybackMode(uiState = uiState, eventHandler = eventHandler)
            AudioQuality(uiState = uiState, eventHandler = eventHandler)
            // Adds bottom space after the last card, on top of the spacedBy gap, so the last card
            // does not end flush with the bottom of the scroll area.
            Spacer(modifier = Modifier.height(getSpacingLocal().medium))
        }
    }
}

@Composable
private fun Title(text: String) {
    Text(
        text = text,
        style = getTypographyLocal().titleMedium
    )
}

/**
 * Playback card: a mode selector, the selected mode's short title, the session usage text, and a
 * saved-samples slider for one mode only.
 */
@Composable
private fun PlaybackMode(uiState: SettingsAudioUiState, eventHandler: AudioSettingsListener) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(getColorsLocal().cardBackground, RoundedCornerShape(getSpacingLocal().cornerRadius))
            .padding(getSpacingLocal().large),
        verticalArrangement = Arrangement.spacedBy(getSpacingLocal().extraSmall)
    ) {
        Title(stringResource(StringRes.playback_mode_title))

        PlaybackOptions(
            list = uiState.playbackModeOptions,
            recording = uiState.selectedPlaybackMode,
            eventHandler = eventHandler
        )

        Text(
            text = stringResource(uiState.selectedPlaybackMode.shortTitleId),
            style = getTypographyLocal().titleSmall
        )

        Text(
            text = uiState.sessionUsage,
            style = getTypographyLocal().bodyMedium
        )

        // The slider appears only for TOP_SAMPLES; in other modes selectedSamples is neither shown
        // nor changed here.
        if (uiState.selectedPlaybackMode == SampleRecording.TOP_SAMPLES) {
            // The label is the resource string, then a space, then the samples value of the
            // current selection.
            Text(
                text = "${stringResource(StringRes.saved_samples_label)} ${uiState.selectedSamples.samples}",
                style = getTypographyLocal().titleSmall
            )
            IntListSlider(
                list = uiState.sampleOptions,
                samples = uiState.selectedSamples,
                onValueChanged = eventHandler::onSavedSamplesChanged
            )
        }
    }
}

@Composable
private fun PlaybackOptions(
    list: List<SampleRecording>,
    recording: SampleRecording,
    eventHandler: AudioSettingsListener
) {
    val resources = LocalResources.current
    // If recording is not in list, indexOf returns -1, and that value is passed to the control
    // unchanged.
    val selectedIndex = list.indexOf(recording)
    // Labels are built once per list instance and keep the list order, so label i always names
    // list[i].
    val items = remember(list) { list.map { resources.getString(it.shortTitleId) } }

    val colors = SegmentedRowDefaults.rememberSegmentedRowDefaults()
    val modifier = with(SegmentedRowDefaults) { Modifier.fillMaxWidth().defaultSegmentedControlContainerStyling() }

    AppSegmentedControl(
        onSelected = { index -> eventHandler.onRecordingModeChanged(list[index]) },
        items = items,
        selectedIndex = selectedIndex,
        modifier = modifier,
        colors = colors
    )
}

@Composable
private fun AudioQuality(uiState: SettingsAudioUiState, eventHandler: AudioSettingsListener) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(getColorsLocal().cardBackground, RoundedCornerShape(getSpacingLocal().cornerRadius))
            .padding(getSpacingLocal().large),
        verticalArrangement = Arrangement.spacedBy(getSpacingLocal().extraSmall)
    ) {
        Title(stringResource(StringRes.audio_quality_title))
        // Calls the private overload below that takes the option list, not this card function; it
        // is chosen by its differing parameters.
        AudioQuality(
            list = uiState.audioQualityOptions,
            quality = uiState.selectedAudioQuality,
            eventHandler = eventHandler
        )
        Text(
            text = stringResource(StringRes.audio_quality_subtitle),
            style = getTypographyLocal().titleSmall
        )
        Text(
            text = stringResource(uiState.selectedAudioQuality.title),
            color = getColorsLocal().textSecondary,
            style = getTypographyLocal().titleSmall
        )
    }
}

@Composable
private fun AudioQuality(
    list: List<AudioSaveQuality>,
    quality: AudioSaveQuality,
    eventHandler: AudioSettingsListener
) {
    val resources = LocalResources.current
    // As with playback mode, a quality missing from list gives -1 as the selected index.
    val selectedIndex = list.indexOf(quality)
    val items = remember(list) { list.map { resources.getString(it.title) } }

    val colors = SegmentedRowDefaults.rememberSegmentedRowDefaults()
    val modifier = with(SegmentedRowDefaults) { Modifier.fillMaxWidth().defaultSegmentedControlContainerStyling() }

    AppSegmentedControl(
        onSelected = { eventHandler.onSaveQualityChanged(list[it]) },
        items = items,
        selectedIndex = selectedIndex,
        modifier = modifier,
        colors = colors
    )
}

/**
 * Maps list positions to slider stops. For example, with five entries the range is 0..4 and steps
 * is 3, which gives stops at 0, 1, 2, 3 and 4. A drag value of 2.6 rounds to 3 and selects
 * list[3].
 */
@Composable
private fun IntListSlider(
    list: List<SavedSamples>,
    samples: SavedSamples,
    onValueChanged: (SavedSamples) -> Unit
) {
    // A selection missing from list places the thumb at the first entry instead of at -1.
    val selectedIndex = list.indexOf(samples).coerceAtLeast(0)
    Slider(
        value = selectedIndex.toFloat(),
        onValueChange = { onValueChanged(list[it.roundToInt().coerceIn(list.indices)]) },
        valueRange = 0f..(list.size - 1).toFloat(),
        // one stop for every list entry between the two ends
        steps = list.size - 2,
        colors = SliderDefaults.colors(inactiveTrackColor = getColorsLocal().inactiveTrack)
    )
}
