/*
 * Holds one immutable snapshot of the audio settings screen: each options list defaults to every
 * entry of its enum and each selection to that enum's first entry, with empty usage text and
 * premium off, and SettingsAudioViewModel replaces fields through copy.
 */
package app.settings.audio

import com.lanvolio.app.service.AudioSaveQuality
import com.lanvolio.app.service.setting.SampleRecording
import com.lanvolio.app.service.setting.SavedSamples

data class SettingsAudioUiState(
    val playbackModeOptions: List<SampleRecording> = SampleRecording.entries,
    val selectedPlaybackMode: SampleRecording = SampleRecording.entries.first(),
    val audioQualityOptions: List<AudioSaveQuality> = AudioSaveQuality.entries,
    val selectedAudioQuality: AudioSaveQuality = AudioSaveQuality.entries.first(),
    val sampleOptions: List<SavedSamples> = SavedSamples.entries,
    val selectedSamples: SavedSamples = SavedSamples.entries.first(),
    val sessionUsage: String = "",
    val isPremium: Boolean = false,
)
