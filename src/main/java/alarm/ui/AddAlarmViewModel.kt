/*
 * Backs the add or edit alarm screen: the form lives in one AddAlarmUiState flow, sound previews
 * go through the media player, remote sounds are downloaded on demand, and the result is written
 * to the alarm repository. With an id, the stored alarm is read once and its fields fill the form.
 * UI actions arrive through the AddAlarmActions overrides, and each one updates the state.
 * Navigation and download errors leave through the events channel.
 */
package alarm.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import app.events.EventChannel
import app.events.EventChannels
import app.prefs.SettingsStore
import app.resources4.StringRes
import com.caltevex.media.BetterMediaPlayer
import com.lanvolio.app.repository.AlarmRepository
import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.service.setting.AlarmSound
import com.lanvolio.app.service.setting.AlarmVolume
import com.lanvolio.app.service.setting.SoundSource
import com.lanvolio.app.settings.Alarm
import com.lanvolio.app.ui.record.alarm.Day
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import storage.alarm.AlarmSoundCache
import time.Time
import java.util.UUID

class AddAlarmViewModel(
    private val alarmRepository: AlarmRepository,
    private val appSettings: SettingsStore,
    private val alarmId: String?,
    private val soundDownloader: AlarmSoundCache,
    private val audioPlayer: BetterMediaPlayer,
) : ViewModel(), AddAlarmActions {
    /**
     * This is the single copy of the form state: every handler replaces it with a modified copy,
     * and the UI reads it only through the read-only state view.
     */
    private val mutableState = MutableStateFlow(AddAlarmUiState())
    val state = mutableState.asStateFlow()

    val events: EventChannel<AlarmEffect> = EventChannels.create()

    /**
     * Loaded once at construction and null when no id was given. In that case save adds instead of
     * updating, and delete does nothing.
     */
    private val alarm = alarmId?.let { alarmRepository.findAlarm(it) }


    init {

        // Lists only remote sounds that are already on disk. Bundled sounds are left out because
        // onSoundChanged always treats them as available.
        val downloadedSounds = AlarmSound.entries.mapNotNull { sound ->
            when (val source = sound.source) {
                is SoundSource.BundledSound -> null
                is SoundSource.RemoteSound -> {
                    if (soundDownloader.isDownloaded(source.fileName)) sound else null
                }
            }
        }

        mutableState.update {
            it.copy(downloadedSounds = downloadedSounds.toSet())
        }
        alarm?.let { alarm ->
            mutableState.update {
                // A stored snooze of OFF becomes a disabled switch with no duration selected,
                // which is the reverse of what buildAlarm does.
                it.copy(
                    selectedSound = alarm.sound,
                    selectedVolume = alarm.volume,
                    daysEnabled = alarm.days,
                    isSnoozeEnabled = alarm.snooze != AlarmSnooze.OFF,
                    snoozeElementSelected = if (alarm.snooze == AlarmSnooze.OFF) null else alarm.snooze,
                    time = alarm.time,
                    title = StringRes.premium_lazy
                )
            }
        }
    }

    override fun onSoundChanged(sound: AlarmSound) {
        val isCurrentlySelected = state.value.selectedSound == sound
        val isDownloaded = sound.source is SoundSource.BundledSound || state.value.downloadedSounds.contains(sound)
        // Plays unless the sound is unavailable or is already the one playing, so tapping the
        // playing sound stops it. For example, with A selected and playing, tapping A gives false;
        // tapping a bundled B gives true.
        val shouldPlay = isDownloaded && (!isCurrentlySelected || !state.value.soundIsPlaying)
        mutableState.update { it.copy(selectedSound = sound, soundIsPlaying = shouldPlay) }
        if (shouldPlay) playSource(sound.source) else stopPreview()
        // A missing remote sound is fetched only once; tapping it again while it downloads starts
        // nothing new.
        if (!isDownloaded && sound !in state.value.downloadingSounds) startDownload(sound)
    }

    fun stopPreviewIfPlaying() {
        if (state.value.soundIsPlaying) {
            stopPreview()
            mutableState.update { it.copy(soundIsPlaying = false) }
        }
    }

    fun playSource(source: SoundSource) {
        // Stops the current preview first so two sources never overlap. REPEAT_MODE_ALL below
        // loops the preview until something stops it.
        audioPlayer.stopPlayback()
        when (source) {
            is SoundSource.BundledSound -> audioPlayer.setRawResource(source.soundId)
            is SoundSource.RemoteSound -> {
                val path = soundDownloader.getFilePath(source.fileName)
                audioPlayer.setMediaItem(MediaItem.fromUri(path))
            }
        }
        audioPlayer.setRepeatMode(Player.REPEAT_MODE_ALL)
        audioPlayer.prepare()
        audioPlayer.play()
    }

    fun startDownload(sound: AlarmSound) {
        val source = sound.source as? SoundSource.RemoteSound ?: return
        // The sound is marked as downloading before the coroutine starts, which stops
        // onSoundChanged from starting a duplicate download.
        mutableState.update { it.copy(downloadingSounds = it.downloadingSounds + sound) }
        viewModelScope.launch {
            try {
                soundDownloader.downloadIfMissing(source.fileName)
                // The selection is read after the download finishes, so the sound plays only if
                // the user did not pick another one in the meantime.
                val wasSelected = mutableState.value.selectedSound == sound
                mutableState.update {
                    it.copy(
                        downloadedSounds = it.downloadedSounds + sound,
                        downloadingSounds = it.downloadingSounds - sound,
                        soundIsPlaying = wasSelected,
                    )
                }
                if (wasSelected) playSource(sound.source)
            } catch (e: Exception) {
                // On failure the sound leaves the downloading set, so a later tap can retry, and
                // the screen is told to show an error.
                mutableState.update { it.copy(downloadingSounds = it.downloadingSounds - sound) }
                events.send(AlarmEffect.ShowDownloadError)
            }
        }
    }

    fun stopPreview() {
        audioPlayer.stopPlayback()
    }

    override fun onDismiss() {
        events.post(AlarmEffect.Back)
    }

    /**
     * Snooze is OFF when the switch is off or no duration is chosen, and the sound falls back to
     * SNOWFLAKES. Reusing the loaded id lets updateAlarm replace the stored alarm; otherwise a
     * fresh UUID is made.
     */
    fun buildAlarm(): Alarm = Alarm(
        time = state.value.time,
        days = state.value.daysEnabled,
        isEnabled = true,
        snooze = if (!state.value.isSnoozeEnabled) AlarmSnooze.OFF else (state.value.snoozeElementSelected
            ?: AlarmSnooze.OFF),
        volume = state.value.selectedVolume,
        sound = state.value.selectedSound ?: AlarmSound.SNOWFLAKES,
        id = alarm?.id ?: UUID.randomUUID().toString()
    )

    override fun onDayToggled(day: Day) {
        val days = state.value.daysEnabled
        val newState = if (days.contains(day)) {
            days - day
        } else {
            days + day
        }
        mutableState.update {
            it.copy(daysEnabled = newState)
        }
    }

    override fun onTimeChanged(time: Int) {
        mutableState.update {
            it.copy(time = Time(time))
        }
    }

    override fun onSaveAlarm() {
        when (alarm) {
            null -> alarmRepository.addAlarm(buildAlarm())
            else -> alarmRepository.updateAlarm(buildAlarm())
        }

        events.post(AlarmEffect.Back)
    }

    override fun onSnoozeChanged(snooze: AlarmSnooze?) {
        mutableState.update {
            // Choosing a duration also closes the duration picker, which onCancel opens and
            // onBackPressed closes.
            it.copy(snoozeElementSelected = snooze, showSnoozeDuration = false)
        }
    }

    override fun onVolumeChanged(volume: AlarmVolume) {
        mutableState.update {
            it.copy(selectedVolume = volume)
        }
    }

    override fun onCancel() {
        mutableState.update {
            it.copy(showSnoozeDuration = true)
        }
    }

    override fun onBackPressed() {
        mutableState.update {
            it.copy(showSnoozeDuration = false)
        }
    }

    override fun onDeleteAlarm() {
        val alarm = alarm ?: return
        alarmRepository.removeAlarm(alarm.id)

        events.post(AlarmEffect.Back)
    }

    override fun onEnabledChanged(enabled: Boolean) {
        // Enabling with nothing chosen selects MIN_5. Disabling keeps the current choice, which
        // buildAlarm then ignores.
        mutableState.update { currentState ->
            currentState.copy(
                isSnoozeEnabled = enabled,
                snoozeElementSelected = currentState.snoozeElementSelected
                // was currently null so we want to select a default
                    ?: AlarmSnooze.MIN_5.takeIf { enabled }
            )
        }
    }

    override fun onCleared() {
        audioPlayer.release()
        super.onCleared()
    }

    companion object
}
