/*
 * Holds the immutable state the sleep-timer screen renders: soundscape and night clock toggles,
 * the choice lists, current selections, premium status and playback mode.
 */
package timetosleep

import com.lanvolio.app.service.setting.SampleRecording
import com.lanvolio.app.service.setting.SleepTimerMinutes
import com.lanvolio.app.service.setting.Soundscape

/**
 * Defaults give a starting state with both toggles off, no soundscape selected, every Soundscape
 * but OFF offered, every SleepTimerMinutes entry selectable and MIN_10 chosen.
 */
data class TimeToSleepUiState(
    val soundscapeEnabled: Boolean = false,
    val nightClockEnabled: Boolean = false,
    val soundscapeElements: List<Soundscape> = Soundscape.entries.filter { it != Soundscape.OFF },
    val selectedSoundscape: Soundscape? = null,
    val soundscapeIsPlaying: Boolean = false,
    val isPremium: Boolean = false,
    val selectableTimesInPicker: List<SleepTimerMinutes> = SleepTimerMinutes.entries,
    val selectedSleepTimerMinutes: SleepTimerMinutes = SleepTimerMinutes.MIN_10,
    val playbackMode: SampleRecording? = null,
)
