package alarm.ui

import com.lanvolio.app.settings.Alarm

/**
 * Handlers that the alarm list screen reports clicks and toggles to.
 */
interface AlarmScreenCallbacks {
    fun onAlarmClicked(alarm: Alarm)
    fun onAddClicked()
    fun onAlarmEnabledChanged(alarm: Alarm, enabled: Boolean)
    fun onDismiss()
}
