/*
 * Callbacks the add-alarm screen raises as the user edits an alarm's time, enabled flag, days,
 * sound, volume and snooze, and as they delete, save, cancel, dismiss or go back.
 */
package alarm.ui

import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.service.setting.AlarmSound
import com.lanvolio.app.service.setting.AlarmVolume
import com.lanvolio.app.ui.record.alarm.Day

interface AddAlarmActions {

    fun onTimeChanged(time: Int)

    fun onEnabledChanged(enabled: Boolean)

    fun onDayToggled(day: Day)

    fun onSoundChanged(sound: AlarmSound)

    fun onVolumeChanged(volume: AlarmVolume)

    fun onSnoozeChanged(snooze: AlarmSnooze?)

    fun onDeleteAlarm()

    fun onSaveAlarm()

    fun onCancel()

    fun onDismiss()

    fun onBackPressed()
}
