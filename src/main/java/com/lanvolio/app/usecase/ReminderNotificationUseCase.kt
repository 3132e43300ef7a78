/*
 * Builds and posts a reminder notification that reopens the main activity, but only when no
 * session is active or pending. showReminderIfNeeded checks those settings, then gets the
 * notification from buildNotification, which ensures the reminders channel exists before building.
 * Posting happens only with POST_NOTIFICATIONS granted, and each post is logged.
 */
package com.lanvolio.app.usecase

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.main.MainActivity
import app.resources4.DrawableIds
import app.resources4.StringRes
import timber.log.Timber
import androidx.core.content.ContextCompat

class ReminderNotificationUseCase(
    private val context: Context,
    private val settings: AppSettings,
    private val createNotificationChannelsUseCase: NotificationChannelManager,
) {

    companion object {
        /**
         * A fixed id means a new reminder replaces any earlier one still shown.
         */
        private const val REMINDER_NOTIFICATION_ID = 1001
        private const val REMINDER_REQUEST_CODE = 33280
    }

    fun buildNotification(
        title: String,
        message: String,
    ): Notification {
        // Must run before posting, because on Android 8 and later a notification to a channel that
        // does not exist is not shown; the builder refers to the channel only by its id string.
        createNotificationChannelsUseCase.createRemindersChannel()
        // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh task, discarding any
        // activities already there.
        val intent = Intent(context, MainActivity::class.java)
            .setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            )
            .putExtra("origin", "reminder")
        val pendingIntent = PendingIntent.getActivity(
            context,
            REMINDER_REQUEST_CODE,
            intent,
            PendingIntent.FLAG_IMMUTABLE,
        )
        return NotificationCompat.Builder(context, "notification_reminders_channel_id")
            .setSmallIcon(DrawableIds.snore_icon_small)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message),
            )
            .setContentIntent(pendingIntent)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
            .setPriority(0)
            .setAutoCancel(true)
            .build()
    }

    fun showReminderIfNeeded() {
        // Either condition suppresses the reminder.
        if (settings.getActiveSessionId() != null || settings.isPendingSessionStart) {
            Timber.tag("ReminderNotificationUseCase")
                .i("notification not needed, active session id: ${settings.getActiveSessionId()} pending: ${settings.isPendingSessionStart}")
            return
        }
        val subject = context.getString(StringRes.settings)
        val message = context.getString(StringRes.reminder_notification_text)
        val notification = buildNotification(subject, message)

        // The notification is already built, and the channel created, even when this check then
        // returns early.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        NotificationManagerCompat.from(context).notify(REMINDER_NOTIFICATION_ID, notification)
        AppLogger.logReminderNotification()
    }
}
