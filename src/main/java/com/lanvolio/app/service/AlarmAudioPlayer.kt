package com.lanvolio.app.service

import android.content.Context
import app.audio2.PlaybackController
import app.prefs.SettingsStore
import com.lanvolio.app.service.setting.AlarmSound
import com.lanvolio.app.service.setting.SoundSource
import com.lanvolio.app.service.tracking.AlarmAudioIssue
import com.lanvolio.app.service.tracking.AlarmTrackingReporter
import com.lanvolio.app.settings.Alarm
import java.io.File

/**
 * Plays the currently-firing alarm sound via [PlaybackController] and
 * disables one-time alarms once the sound is stopped.
 */
class AlarmAudioPlayer(
    private val context: Context,
    private val audioPlayer: PlaybackController,
    private val settings: SettingsStore,
    private val alarmReporter: AlarmTrackingReporter,
) {

    var currentAlarmUuid: String? = null
        private set

    val isPlaying: Boolean
        get() = audioPlayer.isPlaying()

    /**
     * Plays the alarm sound for [alarmUuid]. Returns `true` if a sound was
     * started or is already playing for the same alarm, otherwise `false`.
     *
     * @param alarmUuid UUID of the alarm that fired.
     */
    fun playAlarm(alarmUuid: String): Boolean {
        if (audioPlayer.isPlaying()) {
            return currentAlarmUuid == alarmUuid
        }
        val alarm = settings.alarms.find { it.uuid == alarmUuid }
        if (alarm == null) {
            timber.log.Timber.tag("AlarmAudioPlayer").e("Alarm %s fired but is no longer configured — alarm will be silent", alarmUuid)
            alarmReporter.reportAudioIssue(AlarmAudioIssue.ALARM_NOT_FOUND)
            return false
        }
        currentAlarmUuid = alarmUuid

        return when (val source = alarm.sound.source ) {
            is SoundSource.BundledSound -> playBundledSound(source.soundId, alarm)
            is SoundSource.RemoteSound -> playRemoteFile(source, alarm)
        }
    }

    /** Stops the currently playing alarm and disables it if it is a one-time alarm. */
    fun stop() {
        currentAlarmUuid?.let { disableAlarm(it) }
        currentAlarmUuid = null
        audioPlayer.fadeOut(2000)
    }

    /**
     * Disables the one-time alarm [alarmUuid] if it is still enabled. Does not stop
     * the currently playing sound.
     */
    private fun disableAlarm(alarmUuid: String) {
        val alarms = settings.alarms.toMutableList()
        val index = alarms.indexOfFirst { it.uuid == alarmUuid }
        if (index == -1) return
        val alarm = alarms[index]
        if (alarm.isOneTime && alarm.enabled) {
            alarms[index] = alarm.copy(enabled = false)
            settings.alarms = alarms
        }
    }

    private fun playBundledSound(soundId: Int, alarm: Alarm): Boolean {
        return try {
            audioPlayer.playAlarm(soundId, alarm.volume)
            true
        } catch (e: Throwable) {
            // App remains usable; the alarm is reported as failed-to-sound.
            timber.log.Timber.tag("AlarmAudioPlayer").e(e, "Failed to play bundled alarm sound — alarm will be silent")
            alarmReporter.reportAudioIssue(AlarmAudioIssue.BUNDLED_PLAYBACK_FAILED)
            false
        }
    }

    private fun playRemoteFile(source: SoundSource.RemoteSound, alarm: Alarm): Boolean {
        val file = File(context.getExternalFilesDir(null), source.fileName)
        return if (file.exists() && file.length() != 0L) {
            try {
                audioPlayer.playFile(file.absolutePath, alarm.volume)
                true
            } catch (e: Exception) {
                timber.log.Timber.tag("AlarmAudioPlayer").e(e, "Failed to play remote alarm: %s", source.fileName)
                alarmReporter.reportAudioIssue(AlarmAudioIssue.REMOTE_PLAYBACK_FAILED)
                file.delete()
                playFallbackSound(alarm)
            }
        } else {
            timber.log.Timber.tag("AlarmAudioPlayer").w("Remote alarm file missing or empty: %s", source.fileName)
            alarmReporter.reportAudioIssue(AlarmAudioIssue.REMOTE_FILE_MISSING)
            file.delete()
            playFallbackSound(alarm)
        }
    }

    private fun playFallbackSound(alarm: Alarm): Boolean {
        val fallback = (AlarmSound.TIME.source as? SoundSource.BundledSound)
            ?: AlarmSound.entries.firstOrNull { it.source is SoundSource.BundledSound }?.source as? SoundSource.BundledSound
        if (fallback == null) {
            // No bundled sound is available to play either; log and report it.
            timber.log.Timber.tag("AlarmAudioPlayer").e(
                IllegalStateException("AlarmSound enum has no Bundled entry for ${alarm.sound.name}"),
                "No bundled alarm sound available for fallback — alarm will be silent",
            )
            alarmReporter.reportAudioIssue(AlarmAudioIssue.NO_BUNDLED_FALLBACK)
            return false
        }
        return playBundledSound(fallback.soundId, alarm)
    }

    companion object {
    }
}
