/*
 * Playback operations for alarms: start a resource or file at a volume, fade out, stop, seek, and
 * report playing state, listener events and the source.
 */
package app.audio2

import com.caltevex.media.BetterMediaPlayer
import com.lanvolio.app.service.setting.AlarmVolume

interface PlaybackController {
    fun stop()
    fun seekTo(timeMs: Long)
    fun isPlaying(): Boolean
    fun setStateListener(listener: ((BetterMediaPlayer.State) -> Unit)?)
    fun playAlarm(resourceId: Int, alarmVolume: AlarmVolume)
    fun fadeOut(fadeOutDurationMs: Long)
    fun playFile(filePath: String, alarmVolume: AlarmVolume)
    fun getCurrentUri(): String?
    fun getPosition(): Long
}
