/*
 * Events from the alarm list: open, add, enable or disable, back.
 */
package alarm.ui

import com.lanvolio.app.settings.Alarm

interface AlarmScreenCallbacks {
    fun onAlarmClick(alarm: Alarm)
    fun onAddAlarmClick()
    fun setAlarmEnabled(alarm: Alarm, enabled: Boolean)
    fun onBack()
}
