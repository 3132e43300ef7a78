package com.lanvolio.app.service.tracking

import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.ServiceCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.lanvolio.app.service.AlarmSoundController
import com.lanvolio.app.usecase.AlarmNotificationFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Foreground service that runs while an alarm is active. It shows the alarm notification and
 * stops itself once the alarm is silenced.
 *
 * Resolution, playback, and shared alarm state are owned by [AlarmSoundController]. This
 * service only manages the foreground notification and lifecycle.
 */
class AlarmRingingService : LifecycleService() {
    /** Controller that owns the shared alarm state. */
    private val alarmSoundController: AlarmSoundController by inject()

    /** Builds the alarm notification. Injected for the FGS notification build. */
    private val notificationFactory: AlarmNotificationFactory by inject()

    /** Tracks the coroutine that stops the service once the alarm is silenced. */
    private var stopJob: Job? = null

    /**
     * Pulls the alarm uuid from the controller's shared state and builds the notification.
     * A null uuid is passed on as an empty string.
     */
    private fun showForegroundNotification() {
        // The uuid is read once, at notification time. A later change to the active alarm does not
        // rebuild this notification.
        val alarmUuid = alarmSoundController.activeAlarm.value

        val notification =
            notificationFactory.buildAlarmNotification(
                alarmUuid = alarmUuid ?: "",
            )

        // From Android 14 the call passes the system-exempted foreground service type explicitly.
        // Earlier versions use the untyped overload. Both branches use id 1003, so a repeat start
        // replaces the same notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceCompat.startForeground(
                this,
                1003,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED,
            )
        } else {
            startForeground(
                1003,
                notification,
            )
        }
    }

    /**
     * Stops the service and removes the foreground notification once the alarm is silenced,
     * that is once the active alarm becomes null.
     */
    private fun stopOnceSilenced(startId: Int) {
        // A repeated start command replaces the previous waiter, so only one stop job runs and it
        // holds the newest startId.
        stopJob?.cancel()
        stopJob =
            lifecycleScope.launch {
                // This suspends until the shared state emits null. If the alarm is already null,
                // the first value matches and the service stops at once.
                alarmSoundController.activeAlarm.first { it == null }

                ServiceCompat.stopForeground(this@AlarmRingingService, ServiceCompat.STOP_FOREGROUND_REMOVE)
                // stopSelf(startId) stops the service only if no newer start command has arrived
                // since this one.
                stopSelf(startId)
            }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        super.onStartCommand(intent, flags, startId)

        // The notification is shown on every start command, before the wait for silence begins.
        showForegroundNotification()

        stopOnceSilenced(startId)

        // Not sticky: if the process is killed, the system does not recreate the service without a
        // new start intent.
        return START_NOT_STICKY
    }
}
