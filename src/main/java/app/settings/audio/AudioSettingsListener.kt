/*
 * Contract for reacting to audio settings: one callback per changed setting carrying its new
 * value, plus onClear.
 */
package app.settings.audio

import com.lanvolio.app.service.AudioSaveQuality
import com.lanvolio.app.service.setting.SampleRecording
import com.lanvolio.app.service.setting.SavedSamples

interface AudioSettingsListener {
    fun onSaveQualityChanged(quality: AudioSaveQuality)
    fun onRecordingModeChanged(mode: SampleRecording)
    fun onSavedSamplesChanged(samples: SavedSamples)
    fun onClear()
}
