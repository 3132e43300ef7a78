/*
 * Registers the app's notification channels with the system NotificationManager, with one method
 * per channel. The recording channel uses a fixed English name and low importance, and the
 * reminders channel uses default importance. The resume-recording and alarm channels go through
 * createChannel, which resolves a string resource for the name and sets high importance, no sound
 * and no vibration. Each method can be called repeatedly.
 */
package com.lanvolio.app.usecase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import app.resources4.StringRes

/**
 * Channels that already exist are left unchanged.
 */
class NotificationChannelManager(
    private val notificationManager: NotificationManager,
    private val resources: Resources,
) {

    /**
     * This constructor lets callers pass only a Context: it casts the notification system service
     * and takes the Context's resources.
     */
    constructor(context: Context) : this(
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
        context.resources,
    )

    fun createRecordingChannel() {
        val channelId = "channel_1"
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val channelName = "Session in progress"
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel =
                NotificationChannel(channelId, channelName, importance)
            // These settings apply only when the channel is first created. On devices where the id
            // already exists, this block is skipped, so editing them changes nothing there.
            mChannel.lightColor = Color.TRANSPARENT
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mChannel.setShowBadge(false)
            mChannel.enableVibration(false)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    fun createResumeRecordingChannel() {
        createChannel(
            id = "resume_recording_channel",
            name = StringRes.resumeRecordingChannelName
        )
    }

    fun createRemindersChannel() {
        val channelId = "notification_reminders_channel_id"
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val mChannel =
                NotificationChannel(
                    channelId,
                    resources.getString(StringRes.remindersChannelName),
                    NotificationManager.IMPORTANCE_DEFAULT,
                )
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    fun createAlarmChannel() {
        createChannel(
            id = "alarm_channel",
            name = StringRes.alarmChannelName
        )
    }

    /**
     * The name is a string resource id, resolved here. Passing null to setSound makes the channel
     * silent. The importance always comes from defaultPriority.
     */
    fun createChannel(id: String, name: Int) {
        if (notificationManager.getNotificationChannel(id) == null) {
            val mChannel =
                NotificationChannel(id, resources.getString(name), defaultPriority)
            mChannel.setSound(null, null)
            mChannel.enableVibration(false)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    companion object {
        /**
         * Used only by createChannel. The recording and reminders channels set their own
         * importance.
         */
        private const val defaultPriority = NotificationManager.IMPORTANCE_HIGH
    }
}
