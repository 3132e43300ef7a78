/*
 * Seeds SettingsAudioUiState from the legacy settings store and the audio manager, exposes it
 * read-only as state, and reports navigation and upgrade prompts through events. Each change
 * handler sends PremiumUpgrade instead of saving when the user is not premium; otherwise it
 * persists the value, updates state and re-reads the session usage text. Premium status comes from
 * a flow collected in viewModelScope.
 */
package app.settings.audio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannels
import app.prefs.SettingsStore
import com.lanvolio.app.service.AudioManager2 as AudioManager
import com.lanvolio.app.service.AudioSaveQuality
import com.lanvolio.app.service.setting.SampleRecording
import com.lanvolio.app.service.setting.SavedSamples
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import premium.PremiumStatusSource

class SettingsAudioViewModel(
    private val appSettings: SettingsStore,
    premiumRepository: PremiumStatusSource,
    private val audioManager: AudioManager,
) : ViewModel(), AudioSettingsListener {

    companion object {}

    /**
     * Only this class writes the flow; the UI reads the same values through state.
     */
    private val uiState = MutableStateFlow(SettingsAudioUiState())
    val state: StateFlow<SettingsAudioUiState> = uiState.asStateFlow()
    val events = EventChannels.create<SettingsAudioEvent>()

    init {
        // Read from the default state, so this is every AudioSaveQuality entry.
        val allowedAudioQualities = state.value.audioQualityOptions
        // Fall back to the first offered quality when the stored one is not available
        val selectedQuality = if (allowedAudioQualities.contains(appSettings.legacySettings.audioSaveQuality)) {
            appSettings.legacySettings.audioSaveQuality
        } else {
            allowedAudioQualities.first()
        }

        uiState.update {
            it.copy(
                selectedPlaybackMode = appSettings.legacySettings.getSampleRecording(),
                audioQualityOptions = allowedAudioQualities,
                selectedAudioQuality = selectedQuality,
                selectedSamples = appSettings.legacySettings.getSavedSamples(),
            )
        }

        // The map is used for its side effect, and launchIn keeps collecting it until the
        // ViewModel is cleared. Until the first emission isPremium stays false, so any change made
        // before then prompts an upgrade.
        premiumRepository.getPremiumStateFlow().map { it.isActive() }.map { isPremium ->
            uiState.update {
                it.copy(isPremium = isPremium)
            }
        }.launchIn(viewModelScope)

        syncRecordingState()
    }

    private fun syncRecordingState() {
        uiState.update {
            it.copy(
                sessionUsage = audioManager.recordingDescription,
            )
        }
    }

    override fun onClear() {
        events.send(SettingsAudioEvent.Back)
    }

    override fun onRecordingModeChanged(mode: SampleRecording) {
        // Reselecting the current mode returns before the premium check, so no upgrade prompt is
        // sent.
        if (mode == state.value.selectedPlaybackMode) return

        if (!state.value.isPremium) {
            events.send(SettingsAudioEvent.PremiumUpgrade)
            return
        }

        appSettings.legacySettings.setSampleRecording(mode)
        uiState.update {
            it.copy(
                selectedPlaybackMode = mode,
            )
        }
        syncRecordingState()
    }

    /**
     * Unlike the other handlers this has no same-value check, so reselecting the current samples
     * still prompts non-premium users and rewrites the setting for premium ones.
     */
    override fun onSavedSamplesChanged(samples: SavedSamples) {
        if (!state.value.isPremium) {
            events.send(SettingsAudioEvent.PremiumUpgrade)
            return
        }

        appSettings.legacySettings.setSavedSamples(samples)
        uiState.update {
            it.copy(
                selectedSamples = samples,
            )
        }
        syncRecordingState()
    }

    override fun onSaveQualityChanged(quality: AudioSaveQuality) {
        if (quality == state.value.selectedAudioQuality) return

        if (!state.value.isPremium) {
            events.send(SettingsAudioEvent.PremiumUpgrade)
            return
        }

        // The store is written before state is updated, so a throwing write leaves the shown
        // selection unchanged.
        appSettings.legacySettings.audioSaveQuality = quality
        uiState.update {
            it.copy(
                selectedAudioQuality = quality,
            )
        }
        syncRecordingState()
    }
}
