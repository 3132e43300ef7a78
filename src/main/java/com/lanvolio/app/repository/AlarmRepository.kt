/*
 * Keeps the alarm list in the settings store and edits it by replacing the whole list: each change
 * reads the stored alarms, builds a new list and assigns it back. Alarms are matched by uuid, and
 * observeAlarms exposes the stored list as a StateFlow.
 */
package com.lanvolio.app.repository

import com.lanvolio.app.service.setting.AlarmSnooze
import com.lanvolio.app.settings.Alarm
import app.flow.FlowSettings
import kotlinx.coroutines.flow.StateFlow
import app.prefs.SettingsStore

class AlarmRepository(val appSettings: SettingsStore) {

    val alarms: List<Alarm>
        get() = appSettings.alarms

    fun addAlarm(alarm: Alarm) {
        appSettings.alarms = (appSettings.alarms + alarm)
    }

    fun observeAlarms(): StateFlow<List<Alarm>> = with(FlowSettings) { appSettings.stateFlowOf { alarms } }

    fun isSnoozeOn(uuid: String): Boolean {
        val alarm = findAlarm(uuid) ?: return false
        return alarm.snooze != AlarmSnooze.OFF
    }

    fun removeAlarm(uuid: String) {
        appSettings.alarms = (appSettings.alarms.filter {  it.uuid != uuid })
    }

    fun findAlarm(uuid: String): Alarm? {
        return appSettings.alarms.find { it.uuid == uuid }
    }

    fun setAlarmEnabled(uuid: String, enabled: Boolean) {
        // Only an alarm whose uuid matches gets a copy with the new enabled flag; with an unknown
        // uuid the list is unchanged but is still written back.
        appSettings.alarms = (appSettings.alarms.map { item ->
            if (item.uuid==uuid){
                item.copy( enabled = enabled)
            }else{
                return@map item
            }
        })
    }

    fun updateAlarm(alarm: Alarm) {
        appSettings.alarms = (appSettings.alarms.map {
            if (it.uuid == alarm.uuid) alarm else it
        })
    }
}
