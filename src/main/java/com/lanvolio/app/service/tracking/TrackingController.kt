package com.lanvolio.app.service.tracking

import android.content.Context
import com.lanvolio.app.service.SessionEvent
import com.lanvolio.app.service.AlarmAudioPlayer
import com.lanvolio.app.service.AlarmScheduler
import com.lanvolio.app.service.AppEventBus

class TrackingController(
    private val context: Context,
    private val engine: TrackingEngine,
    private val alarmAudioPlayer: AlarmAudioPlayer,
    private val alarmScheduler: AlarmScheduler,
    private val trackingStateManager: AppEventBus,
    private val trackingEngineScope: TrackingScope,
    private val versionResolver: VersionResolver,
    private val alarmReporter: AlarmTrackingReporter,
    private val resumeRecordingNotifier: ResumeRecordingNotifier,
    private val v1SessionLiveness: V1SessionLiveness,
    private val sendV1Command: (Context, String) -> Unit = TrackingServiceRouter::sendCommand,
) {
    companion object {}

    /**
     * This tracks the posted alarm UUID, not whether tracking is live.
     */
    private val hasActiveSession: Boolean
        get() = trackingStateManager.getAlarmUuidFlow().value != null

    private val hasActiveSessionOrAlarm: Boolean
        get() = hasActiveSession || alarmAudioPlayer.isPlaying

    private fun reportDismissal(
        dismissal: AlarmDismissal,
        surface: AlarmSurface,
    ) {
        // Notification and night-view dismissals are reported only with an alarm UUID or playing
        // audio; alarm-screen paths always report.
        if (hasActiveSessionOrAlarm) alarmReporter.reportDismissal(dismissal, surface)
    }

    /**
     * On V1 the alarm scheduler starts here along with the command; V2 calls only the engine.
     */
    fun startTracking() =
        if (versionResolver.isVersionTwo()) {
            engine.startSession()
        } else {
            sendV1Command(context, "start-session")
            alarmScheduler.startScheduling(trackingEngineScope)
        }

    /**
     * Starts a session with resume. On V2 the engine starts it; on V1 the legacy
     * service is told to start and the alarm scheduler starts scheduling.
     */
    fun startTrackingWithResume() =
        if (versionResolver.isVersionTwo()) {
            engine.startSessionWithResume()
        } else {
            sendV1Command(context, "start-session-with-resume")
            alarmScheduler.startScheduling(trackingEngineScope)
        }

    /**
     * Posts the resume notice and runs the health check. [onAppStart] and [onNightView]
     * differ only in the trigger that is passed along.
     */
    private fun performHealthCheck(trigger: RecoveryTrigger) {
        resumeRecordingNotifier.postResumeNotice()
        if (versionResolver.isVersionTwo()) {
            engine.recoverSession(trigger)
        } else {
            sendV1Command(context, "health-check")
        }
    }

    /** True while a V1 session is live. */
    private fun isV1SessionLive(): Boolean = v1SessionLiveness.isLive()

    /** True while a tracking session is live: asks the engine on V2, the V1 liveness check otherwise. */
    fun isSessionLive(): Boolean =
        if (versionResolver.isVersionTwo()) engine.hasThread() else isV1SessionLive()

    fun pauseTracking() =
        if (versionResolver.isVersionTwo()) {
            engine.pause()
        } else {
            sendV1Command(context, "pause-session")
        }

    /**
     * Resume a **paused tracking** session: the engine on V2, the legacy service on V1.
     */
    fun resumeTracking() =
        if (versionResolver.isVersionTwo()) {
            engine.resumeSession()
        } else {
            sendV1Command(context, "resume-session")
        }

    fun stopFromNightView() {
        reportDismissal(AlarmDismissal.STOP, AlarmSurface.NIGHT_VIEW)
        stopSession()
    }

    fun snoozeFromNotification(alarmUuid: String) {
        reportDismissal(AlarmDismissal.SNOOZE, AlarmSurface.NOTIFICATION)
        // Only V1 without an alarm UUID is handled here. V1 with one, and all of V2, falls through
        // to the engine.
        if (!versionResolver.isVersionTwo() && !hasActiveSession) {
            trackingStateManager.postAlarmSnoozed(alarmUuid)
            sendV1Command(context, "resume-session")
            alarmScheduler.snoozeAlarm(alarmUuid)
            alarmAudioPlayer.stop()
            return
        }
        engine.snoozeAlarm(alarmUuid)
    }

    fun stopFromNotification() {
        reportDismissal(AlarmDismissal.STOP, AlarmSurface.NOTIFICATION)
        // Posted before branching, so both versions get the notice.
        resumeRecordingNotifier.postResumeNotice()
        if (versionResolver.isVersionTwo()) {
            engine.onNotificationStopClicked()
            return
        }
        // Unlike stopSession, this path posts the stop on the bus before commanding the service.
        trackingStateManager.postSessionEnded(SessionEvent.EndReason.USER_STOPPED)
        sendV1Command(context, "stop-session")
        alarmScheduler.stopScheduling(SessionEvent.EndReason.USER_STOPPED)
        clearAlarmState()
    }

    /**
     * Stop the tracking session. Dispatches on [VersionResolver]: V2 hands off to
     * [TrackingEngine], while V1 stops the legacy service and tears the alarm chain down here.
     */
    fun stopSession() {
        resumeRecordingNotifier.postResumeNotice()
        if (versionResolver.isVersionTwo()) {
            engine.stopSession()
        } else {
            sendV1Command(context, "stop-session")
            // Cancel the alarm chain together with the session.
            alarmScheduler.stopScheduling(SessionEvent.EndReason.USER_STOPPED)
            clearAlarmState()
        }
    }

    /**
     * Dismiss the currently firing alarm. Reports the session state first.
     *
     * V2 hands off to [TrackingEngine.dismissAlarm]. On V1 a live session is paused
     * for the alarm; without one the engine dismisses it.
     */
    fun dismissAlarm(alarmUuid: String) {
        // Only V2 exposes a snapshot state; V1 always reports the fixed "unavailable_v1".
        alarmReporter.reportSessionState(
            if (versionResolver.isVersionTwo()) {
                trackingStateManager.getSessionSnapshotFlow().value.state.name
            } else {
                "unavailable_v1"
            },
        )
        if (versionResolver.isVersionTwo()) {
            engine.dismissAlarm(alarmUuid)
        } else if (isV1SessionLive()) {
            pauseForAlarm(alarmUuid)
        } else {
            engine.dismissAlarm(alarmUuid)
        }
    }

    /** Pause the current tracking session. */
    fun pauseSession() = pauseTracking()

    /** Resume a **paused tracking** session. */
    fun resumeSession() = resumeTracking()

    /** Health check on app start. */
    fun onAppStart() {
        performHealthCheck(RecoveryTrigger.APP_START)
    }

    /**
     * Health check on arriving at a tracking screen mid-night (announcements
     * return, tab switch, back nav).
     */
    fun onNightView() {
        performHealthCheck(RecoveryTrigger.NIGHT_VIEW)
    }

    /** Ask the V1 service for its current state. No-op on V2. */
    fun requestCurrentState() = fetchCurrentState()

    /** Record snooze from alarm screen + route to resume. */
    fun snoozeFromAlarmScreen(alarmUuid: String) {
        alarmReporter.reportDismissal(AlarmDismissal.SNOOZE, AlarmSurface.ALARM_SCREEN)
        resumeForAlarm(alarmUuid)
    }

    /** Record stop + stop the session from the alarm screen. */
    fun stopFromAlarmScreen() {
        alarmReporter.reportDismissal(AlarmDismissal.STOP, AlarmSurface.ALARM_SCREEN)
        stopSession()
    }

    private fun fetchCurrentState() {
        // V2 has no legacy service to query.
        if (versionResolver.isVersionTwo()) return
        sendV1Command(context, "get-current-state")
    }

    /**
     * V1 pause for an alarm: pauses the legacy service, plays the alarm and posts it
     * to [trackingStateManager].
     */
    private fun pauseForAlarm(alarmUuid: String) {
        sendV1Command(context, "pause-session")
        // The session is paused before alarm playback starts.
        alarmAudioPlayer.playAlarm(alarmUuid)
        trackingStateManager.postAlarm(alarmUuid)
    }

    /**
     * Stop alarm playback and reset [trackingStateManager]'s alarmUuid.
     */
    private fun clearAlarmState() {
        alarmAudioPlayer.stop()
        // With the UUID cleared, hasActiveSession turns false, so later dismissals are reported
        // only while audio plays.
        trackingStateManager.setAlarmUuid(null)
    }

    /**
     * Resume after an alarm. On V1 without an active session the legacy service resumes,
     * the alarm is snoozed and playback stops; otherwise the engine handles it.
     */
    private fun resumeForAlarm(alarmUuid: String) {
        // This is the same branch condition as snoozeFromNotification, but no snooze is posted on
        // the bus.
        if (!versionResolver.isVersionTwo() && !hasActiveSession) {
            sendV1Command(context, "resume-session")
            alarmScheduler.snoozeAlarm(alarmUuid)
            alarmAudioPlayer.stop()
        } else {
            engine.snoozeAlarm(alarmUuid)
        }
    }

    /** Recover the session a restart left behind, as on app start. */
    fun restoreSession() = onAppStart()

    /** The alarm receiver's actions: the alarm fired, or its notification's stop or snooze. */
    fun onAlarmFired(alarmUuid: String) = dismissAlarm(alarmUuid)

    fun onNotificationStop() = stopFromNotification()

    fun onNotificationSnooze(alarmUuid: String) = snoozeFromNotification(alarmUuid)

    /** The alarm screen's stop and snooze. */
    fun stopAlarm() = stopFromAlarmScreen()

    fun snoozeAlarm(alarmUuid: String) = snoozeFromAlarmScreen(alarmUuid)

    /** Start a tracking session. */
    fun startSession() = startTracking()

    /** Start a tracking session with resume. */
    fun startSessionWithResume() = startTrackingWithResume()
}
