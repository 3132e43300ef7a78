package com.lanvolio.app.usecase

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.app.NotificationCompat
import com.lanvolio.app.R

/**
 * Builds the notification that stands while an alarm rings: it opens the ringing screen full screen
 * over the lock screen and carries Stop and Snooze actions for the alarm receiver. The screen and
 * the receiver are named by class name, so this builds before they do.
 */
class AlarmNotificationFactory(private val context: Context) {

    fun buildAlarmNotification(alarmUuid: String): Notification {
        val ringing = Intent().setClassName(context, ALARM_SCREEN)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        val fullScreen = PendingIntent.getActivity(context, 0, ringing, FLAGS)
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
            .setContentTitle(context.getString(R.string.alarm_notification_title))
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .setContentIntent(fullScreen)
            .setFullScreenIntent(fullScreen, true)
            .addAction(0, context.getString(R.string.alarm_notification_stop), receiverIntent("ACTION_NOTIFICATION_STOP", alarmUuid))
            .addAction(0, context.getString(R.string.alarm_notification_snooze), receiverIntent("ACTION_NOTIFICATION_SNOOZE", alarmUuid))
            .build()
    }

    /**
     * Offers to resume an interrupted recording: tapping it (or, where allowed, the full-screen
     * intent) opens the night view, which resumes the session.
     */
    fun buildResumeRecordingNotification(): Notification {
        val nightView = Intent().setClassName(context, NIGHT_VIEW_SCREEN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val open = PendingIntent.getActivity(context, 1, nightView, FLAGS)
        return NotificationCompat.Builder(context, RESUME_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle(context.getString(R.string.resume_session))
            .setContentText(context.getString(R.string.resume_session_subtitle))
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(open)
            .setFullScreenIntent(open, true)
            .build()
    }

    /**
     * The recording service's foreground notice, opening the night view; red while an alarm is
     * active (showRed), then with Stop and Snooze for that alarm when its uuid is known.
     */
    fun createNotification(showRed: Boolean, alarmUuid: String?): Notification {
        val nightView = Intent().setClassName(context, NIGHT_VIEW_SCREEN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val builder = NotificationCompat.Builder(context, RECORDING_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setContentTitle(context.getString(R.string.recording))
            .setOngoing(true)
            .setContentIntent(PendingIntent.getActivity(context, 2, nightView, FLAGS))
        if (showRed) {
            builder.setColor(Color.RED).setColorized(true)
            if (alarmUuid != null) {
                builder.addAction(0, context.getString(R.string.alarm_notification_stop), receiverIntent("ACTION_NOTIFICATION_STOP", alarmUuid))
                    .addAction(0, context.getString(R.string.alarm_notification_snooze), receiverIntent("ACTION_NOTIFICATION_SNOOZE", alarmUuid))
            }
        }
        return builder.build()
    }

    // The action tells the two broadcasts apart, so one request code serves both.
    private fun receiverIntent(action: String, alarmUuid: String): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(action).setClassName(context, ALARM_RECEIVER).putExtra("alarm_uuid", alarmUuid),
            FLAGS,
        )

    companion object {
        /** The recording service's foreground notification id. */
        const val NOTIFICATION_ID = 1000
        private const val RECORDING_CHANNEL_ID = "channel_1"
        private const val CHANNEL_ID = "alarm_channel"
        private const val RESUME_CHANNEL_ID = "resume_recording_channel"
        private const val NIGHT_VIEW_SCREEN = "com.lanvolio.app.ui.record.nightview.NightViewActivity"
        private const val ALARM_SCREEN = "com.lanvolio.app.ui.AlarmViewActivity"
        private const val ALARM_RECEIVER = "com.lanvolio.app.service.AlarmReceiver"
        private const val FLAGS = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    }
}
