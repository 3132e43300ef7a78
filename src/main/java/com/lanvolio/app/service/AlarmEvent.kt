/*
 * Alarm events carried on the bus; Alarm and AlarmSnoozed also carry an alarm UUID.
 */
package com.lanvolio.app.service

sealed class AlarmEvent {
    data class Alarm(val alarmUuid: String) : AlarmEvent()
    data class AlarmSnoozed(val alarmUuid: String) : AlarmEvent()
    object AlarmDismissed : AlarmEvent()
    object AlarmCancelled : AlarmEvent()
}
