/*
 * Night view navigation outcomes; the alarm-screen case carries the alarm's id.
 */
package com.lanvolio.app.ui.record.nightview

sealed class NightViewAction {
    object Dismiss : NightViewAction()
    object Continue : NightViewAction()
    data class StartAlarmScreen(val alarmUuid: String) : NightViewAction()
}
