/*
 * Immutable state of the alarm list, whose alarms default to an empty list.
 */
package alarm.ui

import com.lanvolio.app.settings.Alarm

data class AlarmsUiState(
    val alarms: List<Alarm> = listOf()
)
