/*
 * Carries alarm, session and battery-low events, plus the current alarm UUID and session snapshot,
 * between services and their collectors. Events go through non-suspending tryEmit into hot shared
 * flows without replay. Only collectors already subscribed receive them, and with none an event is
 * lost. State lives in StateFlows that keep the latest value for late collectors. Only the two
 * setters change that state, and the getters expose read-only views.
 */
package com.lanvolio.app.service

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppEventBus {

    // Events Flow (SharedFlow)
    private val alarmEventsChannel = MutableSharedFlow<AlarmEvent>(
        replay = 0,
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val alarmEvents: SharedFlow<AlarmEvent> = alarmEventsChannel

    private val sessionEventsChannel = MutableSharedFlow<SessionEvent>(
        replay = 0,
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    private val sessionEvents: SharedFlow<SessionEvent> = sessionEventsChannel

    private val sessionSnapshotState = MutableStateFlow(
        SessionStateSnapshot(),
    )
    private val sessionSnapshotFlow = sessionSnapshotState.asStateFlow()

    /**
     * A buffer of one with DROP_OLDEST means several battery-low signals that arrive before a
     * collector resumes collapse into a single delivery.
     */
    private val batteryLowChannel = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val alarmUuidState = MutableStateFlow<String?>(null)
    private val alarmUuidFlow = alarmUuidState.asStateFlow()
    fun postAlarm(alarmUuid: String) {
        alarmEventsChannel.tryEmit(AlarmEvent.Alarm(alarmUuid))
    }

    fun postAlarmSnoozed(alarmUuid: String) {
        alarmEventsChannel.tryEmit(AlarmEvent.AlarmSnoozed(alarmUuid))
    }

    fun postAlarmDismissed() {
        alarmEventsChannel.tryEmit(AlarmEvent.AlarmDismissed)
    }

    fun postAlarmCancelled() {
        alarmEventsChannel.tryEmit(AlarmEvent.AlarmCancelled)
    }

    fun emitBatteryLow() {
        batteryLowChannel.tryEmit(Unit)
    }

    fun postSessionEnded(reason: SessionEvent.EndReason) {
        sessionEventsChannel.tryEmit(SessionEvent.Ended(reason))
    }

    fun postSessionStarted() {
        sessionEventsChannel.tryEmit(SessionEvent.Idle)
    }

    fun getAlarmUuidFlow(): StateFlow<String?> = alarmUuidFlow
    fun getAlarmEvents(): SharedFlow<AlarmEvent> = alarmEvents
    fun getSessionEvents(): SharedFlow<SessionEvent> = sessionEvents
    fun getSessionSnapshotFlow(): StateFlow<SessionStateSnapshot> = sessionSnapshotFlow
    fun getBatteryLowEvents(): SharedFlow<Unit> = batteryLowChannel
    /**
     * StateFlow ignores a value equal to the current one, so setting the same UUID twice notifies
     * collectors once; null clears it.
     */
    fun setAlarmUuid(alarmUuid: String?) {
        alarmUuidState.value = alarmUuid
    }

    fun setSessionSnapshot(snapshot: SessionStateSnapshot) {
        sessionSnapshotState.value = snapshot
    }
}
