/*
 * Translates alarm and session service events into night view and session actions. Cancelled and
 * snoozed alarms both continue. An ended session finishes with its reason, while an idle one is
 * ignored.
 */
package com.lanvolio.app.ui.record.nightview

import com.lanvolio.app.service.AlarmEvent
import com.lanvolio.app.service.SessionEvent

object NightViewEventMapper {

    fun toNightViewAction(event: AlarmEvent): NightViewAction = when (event) {
        is AlarmEvent.Alarm -> NightViewAction.StartAlarmScreen(event.alarmUuid)
        is AlarmEvent.AlarmCancelled -> NightViewAction.Continue

        AlarmEvent.AlarmDismissed -> NightViewAction.Dismiss
        is AlarmEvent.AlarmSnoozed -> NightViewAction.Continue
    }

    fun toSessionAction(event: SessionEvent): SessionAction = when (event) {
        is SessionEvent.Ended -> SessionAction.Finish(event.reason)
        SessionEvent.Idle -> SessionAction.Ignore
    }
}
