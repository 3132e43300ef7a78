package com.lanvolio.app.component.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanvolio.app.usecase.ScheduleReminderUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Enabled by StartupReceiverToggle while a reminder alarm is pending: alarms do not survive a
 * reboot, so the next reminder is scheduled again once the device has booted.
 */
class StartupBootUpReceiver : BroadcastReceiver(), KoinComponent {

    private val scheduleReminderUseCase: ScheduleReminderUseCase by inject()

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            scheduleReminderUseCase.scheduleReminders()
        }
    }
}
