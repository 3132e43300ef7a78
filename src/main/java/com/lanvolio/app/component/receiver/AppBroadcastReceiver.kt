/*
 * Handles the reminder alarm broadcast by showing a reminder notification when the use case finds
 * one due, then scheduling the next alarm, because each alarm fires only once. Both use cases are
 * injected lazily through Koin.
 */
package com.lanvolio.app.component.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanvolio.app.usecase.ReminderNotificationUseCase
import com.lanvolio.app.usecase.ScheduleReminderUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    private val reminderUseCase: ReminderNotificationUseCase by inject()
    private val alarmUseCase: ScheduleReminderUseCase by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // Intents with any other action are ignored.
        when (intent.action) {
            ACTION_REMINDER_ALARM -> {
                reminderUseCase.showReminderIfNeeded()

                // The reminder is not repeating, so the next one is scheduled here
                alarmUseCase.scheduleReminders()
            }
        }
    }

    companion object {
        const val ACTION_REMINDER_ALARM = "reminder_action"
    }
}
