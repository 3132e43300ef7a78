package com.lanvolio.app.service

import kotlinx.coroutines.flow.StateFlow

/**
 * The alarm that is ringing now, shared by the ringing service and the screens: the uuid that the
 * event bus holds while the alarm sounds, null once it is silenced.
 */
class AlarmSoundController(private val eventBus: AppEventBus) {
    val activeAlarm: StateFlow<String?>
        get() = eventBus.getAlarmUuidFlow()
}
