/*
 * Routes alarm broadcasts to the tracking controller by intent action. The "alarm_uuid" extra is
 * read once up front; fire and snooze need it and are logged and dropped without it, stop ignores
 * it, and any other action does nothing.
 */
package com.lanvolio.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanvolio.app.service.tracking.TrackingController
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class AlarmReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved lazily through Koin on first use, so Koin must be started before a broadcast
     * reaches this receiver.
     */
    private val tracker: TrackingController by inject()

    override fun onReceive(context: Context, intent: Intent) {
        timber.log.Timber.tag("AlarmReceiver").i("Broadcast received, action:${intent.action}")
        val alarmUuid = intent.getStringExtra("alarm_uuid")
        when (intent.action) {
            "ACTION_ALARM" -> if (alarmUuid != null) {
                tracker.onAlarmFired(alarmUuid)
            } else {
                timber.log.Timber.tag("AlarmReceiver").w("ACTION_ALARM received with null alarmUuid, ignoring")
            }
            "ACTION_NOTIFICATION_STOP" -> tracker.onNotificationStop()
            "ACTION_NOTIFICATION_SNOOZE" -> if (alarmUuid != null) {
                tracker.onNotificationSnooze(alarmUuid)
            } else {
                timber.log.Timber.tag("AlarmReceiver").w("ACTION_NOTIFICATION_SNOOZE received with null alarmUuid, ignoring")
            }
        }
    }

    companion object {
    }
}
