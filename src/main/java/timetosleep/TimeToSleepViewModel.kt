/*
 * Drives the time-to-sleep screen. It holds a TimeToSleepUiState in a private MutableStateFlow and
 * exposes it read-only. The init block seeds that state from the legacy settings, then keeps it in
 * step with premium status and the sample-recording setting through flows tied to viewModelScope.
 * Callbacks write the user's choices back to the settings, update the state and send destinations
 * through events. Choosing a soundscape starts or stops the shared audio player, and onCleared
 * releases that player.
 */
package timetosleep

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltevex.media.BetterMediaPlayer
import com.lanvolio.app.service.setting.SleepTimerMinutes
import com.lanvolio.app.service.setting.Soundscape
import app.events.EventChannels
import app.flow.FlowSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.prefs.SettingsStore
import premium.PremiumStatusSource

/**
 * ViewModel for the time-to-sleep screen: sleep timer and soundscape playback.
 */
class TimeToSleepViewModel(
    private val appSettings: SettingsStore,
    premiumRepository: PremiumStatusSource,
    private val audioPlayer: BetterMediaPlayer
) : ViewModel(), TimeToSleepCallbacks {

    /**
     * This is the only mutable copy of screen state. Callbacks and init flows change it only
     * through update, and the UI reads uiStateFlow.
     */
    private val uiState: MutableStateFlow<TimeToSleepUiState> = MutableStateFlow(TimeToSleepUiState())
    val uiStateFlow: StateFlow<TimeToSleepUiState> = uiState.asStateFlow()

    val events = EventChannels.create<TimeToSleepDestination>()

    override fun onTimerMinutesChanged(minutes: Int) {
        // The setting is persisted before the state changes, and fromMinutes turns the raw minutes
        // into the same SleepTimerMinutes value for both.
        appSettings.legacySettings.setSleepTimer(SleepTimerMinutes.fromMinutes(minutes))
        uiState.update {
            it.copy(selectedSleepTimerMinutes = SleepTimerMinutes.fromMinutes(minutes))
        }
    }

    override fun onBackClicked() {
        events.send(TimeToSleepDestination.Back)
    }

    override fun onPlaybackOptionsClicked() {
        events.send(TimeToSleepDestination.PlaybackOptions)
    }

    /**
     * The player is released before the base cleanup runs, so it does not outlive the ViewModel.
     */
    override fun onCleared() {
        audioPlayer.release()
        super.onCleared()
    }

    /**
     * This does nothing unless the state says a soundscape is playing, so calling it again is
     * harmless.
     */
    override fun stopIfPlaying() {
        if (uiState.value.soundscapeIsPlaying) {
            stopPlayback()
            uiState.update {
                it.copy(
                    soundscapeIsPlaying = false
                )
            }
        }
    }

    /**
     * The current sound is stopped first so a new one replaces it. The steps run in order: set the
     * resource, set the repeat mode, prepare, then play. This does not set soundscapeIsPlaying;
     * its callers do.
     */
    fun startPlayback(soundId: Int) {
        audioPlayer.stopPlayback()
        audioPlayer.setRawResource(soundId)
        audioPlayer.setRepeatMode(2)
        audioPlayer.prepare()
        audioPlayer.play()
    }

    private fun stopPlayback() {
        audioPlayer.stopPlayback()
    }

    override fun onSoundscapeEnabledChanged(enable: Boolean) {
        // Enabling picks the first available soundscape. Disabling, or an empty list, gives null
        // and stores Soundscape.OFF.
        val selectedSoundscape = if (enable) uiStateFlow.value.soundscapeElements.firstOrNull() else null

        if (selectedSoundscape != null) {
            appSettings.legacySettings.setSoundscape(selectedSoundscape)
        } else {
            appSettings.legacySettings.setSoundscape(Soundscape.OFF)
        }

        uiState.update {
            it.copy(
                soundscapeEnabled = enable,
                selectedSoundscape = selectedSoundscape
            )
        }
    }

    override fun onSoundscapeSelected(soundscape: Soundscape) {
        // Premium soundscapes send non-premium users to the upgrade screen
        if (!uiStateFlow.value.isPremium && soundscape.isPremiumItem) {
            events.send(TimeToSleepDestination.PremiumUpgrade)
            return
        }

        // Choosing a different soundscape gives true and plays it. Tapping the one already playing
        // gives false and stops it. Tapping the selected one while it is stopped plays it again.
        val isPlaying = (uiState.value.selectedSoundscape != soundscape) || !uiStateFlow.value.soundscapeIsPlaying
        uiState.update {
            it.copy(
                soundscapeEnabled = true,
                selectedSoundscape = soundscape,
                soundscapeIsPlaying = isPlaying
            )
        }
        if (isPlaying) {
            startPlayback(soundscape.soundId)
        } else {
            stopPlayback()
        }
        // The selection is saved even when the tap only stopped playback.
        appSettings.legacySettings.setSoundscape(soundscape)
    }

    companion object {}

    init {
        // A stored OFF means disabled with no selection, and any other value is restored as
        // selected.
        val isOffSoundscape = appSettings.legacySettings.getSoundscape() == Soundscape.OFF
        uiState.update {
            it.copy(
                soundscapeEnabled = !isOffSoundscape,
                selectedSoundscape = if (isOffSoundscape) null else appSettings.legacySettings.getSoundscape(),
                selectedSleepTimerMinutes = appSettings.legacySettings.getSleepTimer(),
                playbackMode = appSettings.legacySettings.getSampleRecording(),
            )
        }

        // Premium status is reduced to a Boolean. launchIn ties collection to viewModelScope, so
        // it ends when the ViewModel is cleared.
        premiumRepository.getPremiumStateFlow().map { it.isActive() }.map { isPremium ->
            uiState.update {
                it.copy(isPremium = isPremium)
            }
        }.launchIn(viewModelScope)

        with(FlowSettings) {
            appSettings.legacySettings.stateFlowOf {
                getSampleRecording()
            }
        }.onEach {
            uiState.update {
                it.copy(playbackMode = appSettings.legacySettings.getSampleRecording())
            }
        }.launchIn(viewModelScope)
    }
}
