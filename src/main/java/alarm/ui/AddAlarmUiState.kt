/*
 * Holds everything the add-alarm form shows as one immutable value; because every field is a
 * read-only val in a data class, a changed state is made with copy rather than by editing fields.
 */
package alarm.ui

import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.service.setting.AlarmSound
import com.lanvolio.app.service.setting.AlarmVolume
import com.lanvolio.app.service.setting.SampleRecording
import com.lanvolio.app.service.setting.SleepTimerMinutes
import com.lanvolio.app.ui.record.alarm.Day
import app.resources4.StringRes
import time.Time
import java.time.LocalTime

/**
 * The defaults describe a fresh form. Snooze choices leave out OFF. The clock starts at the
 * current local hour and minute, read when the state is built. Nullable selections start unset,
 * volume takes the first AlarmVolume entry, and title holds an Int taken from StringRes.
 */
data class AddAlarmUiState(
    val snoozeElements: List<AlarmSnooze> = AlarmSnooze.entries.filter { it != AlarmSnooze.OFF },
    val snoozeElementSelected: AlarmSnooze? = null,
    val daysEnabled: Set<Day> = emptySet(),
    val dayLabels: List<Day> = Day.entries,
    val sounds: List<AlarmSound> = AlarmSound.entries,
    val time: Time = Time.of(
        hour = LocalTime.now().hour,
        minute = LocalTime.now().minute
    ),
    val downloadedSounds: Set<AlarmSound> = emptySet(),
    val downloadingSounds: Set<AlarmSound> = emptySet(),
    val selectedSound: AlarmSound? = null,
    val soundIsPlaying: Boolean = false,
    val isSnoozeEnabled: Boolean = false,
    val showSnoozeDuration: Boolean = false,
    val selectedVolume: AlarmVolume = AlarmVolume.entries.first(),
    val selectableTimesInPicker: List<SleepTimerMinutes> = SleepTimerMinutes.entries,
    val selectedSleepTimerMinutes: SleepTimerMinutes = SleepTimerMinutes.MIN_10,
    val playbackMode: SampleRecording? = null,
    val title: Int = StringRes.defaultAlarmTitle
)
