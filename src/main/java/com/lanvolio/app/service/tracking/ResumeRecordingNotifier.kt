package com.lanvolio.app.service.tracking

import app.analytics.TrackingAnalytics
import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.tracking.SessionRepository as TrackingSessionRepository
import com.lanvolio.app.usecase.AlarmNotificationFactory
import com.lanvolio.app.usecase.NotificationChannelManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.scope.AppScope
import timber.log.Timber

/**
 * Offers to resume an interrupted recording through a notification.
 *
 * If notifications are not permitted, are disabled, or the resume channel is blocked, no
 * notification is posted.
 */
class ResumeRecordingNotifier(
    private val context: Context,
    private val sessionRepository: TrackingSessionRepository,
    private val notificationFactory: AlarmNotificationFactory,
    private val notificationChannels: NotificationChannelManager,
    private val trackingAnalytics: TrackingAnalytics,
    private val sessions: SessionRepository,
    private val backgroundScope: CoroutineScope = AppScope.scope + Dispatchers.Default,
    // Defaults to real Android app state inspection.
    private val isAppInUse: () -> Boolean = { isAppInForegroundAwake(context) },
    private val canUseFullScreenIntent: () -> Boolean = {
        com.lanvolio.app.service.tracking.canUseFullScreenIntent(context)
    },
) {
    /** How an interruption ended recording. */
    enum class InterruptionCause(val analyticsValue: String) {
        /** The recording service's restart was refused. */
        RESTART_REFUSED("restart_refused"),

        /** The app was updated while a session was open. */
        APP_UPDATED("app_updated"),
    }

    /** Whether the recording can be resumed: the app is not in the foreground and a full-screen intent can be used. */
    fun canOfferResume(): Boolean = !isAppInUse() && canUseFullScreenIntent()

    /**
     * Whether the resume notification can be posted at all: notifications are permitted and enabled,
     * and the resume channel hasn't been blocked.
     */
    fun canPostResume(): Boolean {
        // The checks short-circuit from left to right. The channel is looked up only after the
        // permission and app-wide checks pass.
        return hasNotificationPermission() && getNotificationManager().areNotificationsEnabled() && !isResumeChannelBlocked()
    }

    // This cancels notification 1002, the id that offerToResume posts with. Any exception is
    // logged and swallowed.
    fun postResumeNotice() {
        try {
            // Clear the resume notification.
            getNotificationManager().cancel(1002)
        } catch (e: Throwable) {
            // Best-effort: failures are only logged.
            Timber.tag("ResumeRecordingNotifier").d(e, "Resume recording notice failed")
        }
    }

    private fun getNotificationManager() = NotificationManagerCompat.from(context)

    private fun hasNotificationPermission(): Boolean {
        // Below Android 13 there is no runtime notification permission, so it counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }

    private fun isResumeChannelBlocked(): Boolean {
        val channel = getNotificationManager().getNotificationChannel("resume_recording_channel")
        // A channel that does not exist yet is not treated as blocked. Only one set to importance
        // NONE is.
        return channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE
    }

    // Work runs on the background scope. The returned Job lets callers wait for it or cancel it.
    private fun offerToResume(cause: InterruptionCause): Job {
        return backgroundScope.launch {
            try {
                // Nothing to resume.
                if (!isSessionActive()) return@launch
                // Create the channel lazily now that there is something to resume.
                notificationChannels.createResumeRecordingChannel()
                // This check runs after the channel is created, so the blocked-channel check can
                // see the channel.
                if (!canPostResume()) return@launch
                val notification = notificationFactory.buildResumeRecordingNotification()
                getNotificationManager().notify(1002, notification)
                // Analytics fire only after notify succeeds. Resumable is evaluated at this point,
                // separately from the posting checks.
                trackingAnalytics.trackResumeRecordingNotice(cause = cause.analyticsValue, fullScreen = canOfferResume())
            } catch (e: Throwable) {
                // Best-effort like postResumeNotice(): failures are only logged.
                Timber.tag("ResumeRecordingNotifier").d(e, "Resume recording notice failed")
            }
        }
    }

    /** Offer to resume if an update happened while a recording was running. */
    fun offerToResumeAfterUpdate(): Job = offerToResume(InterruptionCause.APP_UPDATED)

    /** Offer to resume if this process's service restart was refused. */
    fun offerToResumeAfterRestartRefused(): Job = offerToResume(InterruptionCause.RESTART_REFUSED)

    /** Whether there is an open session that can still be resumed while the app is not in use. */
    private suspend fun isSessionActive(): Boolean {
        // With no open session there is nothing to offer, whatever the app state.
        if (sessionRepository.getActiveSessionId() == null) return false
        return if (isAppInUse()) {
            // The user is already using the app, so we don't need to display a notification telling them.
            false
        } else {
            // If the recording can't be resumed then don't show a notification.
            sessions.canResumeLatestSession()
        }
    }

    private companion object
}
