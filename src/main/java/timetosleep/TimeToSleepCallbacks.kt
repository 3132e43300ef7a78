/*
 * Declares the callbacks a sleep-timer screen raises: going back, opening playback options,
 * picking or toggling a soundscape, changing the timer minutes and stopping any playback.
 */
package timetosleep

import com.lanvolio.app.service.setting.Soundscape

interface TimeToSleepCallbacks {
    fun onBackClicked()
    fun onPlaybackOptionsClicked()
    fun onSoundscapeSelected(soundscape: Soundscape)
    fun onSoundscapeEnabledChanged(enable: Boolean)
    fun onTimerMinutesChanged(minutes: Int)
    fun stopIfPlaying()
}
