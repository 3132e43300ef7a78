/*
 * Ends a session in a fixed order: alarm handling chosen by the end reason, then stopping the
 * processing controller, then publishing a NOT_RUNNING snapshot and the ended event. finishSession
 * can also be called on its own to publish only that final state. The stored alarm UUID on the
 * event bus decides whether ringing is touched.
 */
package app.session.control

import com.lanvolio.app.service.AlarmAudioPlayer
import com.lanvolio.app.service.AlarmScheduler
import com.lanvolio.app.service.AppEventBus
import com.lanvolio.app.service.SessionEvent
import com.lanvolio.app.service.SessionStateName
import com.lanvolio.app.service.SessionStateSnapshot
import com.lanvolio.app.service.tracking.SessionProcessingController

/**
 * Handles stopping and finishing a session. Finish is called even if stopping.
 */
class SessionStopper(
    private val sessionProcessingController: SessionProcessingController,
    private val alarmScheduler: AlarmScheduler,
    private val alarmAudioPlayer: AlarmAudioPlayer,
    private val trackingStateManager: AppEventBus,
    private val startAlarmRingingService: AlarmRingingLauncher,
) {
    /**
     * Publishes a not-running snapshot and posts the session ended event.
     */
    fun finishSession(reason: SessionEvent.EndReason) {
        // publish final snapshot
        trackingStateManager.setSessionSnapshot(
            SessionStateSnapshot(SessionStateName.NOT_RUNNING),
        )

        trackingStateManager.postSessionEnded(reason)
    }

    /**
     * Alarm scheduling is cancelled before the controller stops, and the snapshot and ended event
     * are published only after stop() returns.
     */
    suspend fun stopSession(reason: SessionEvent.EndReason = SessionEvent.EndReason.USER_STOPPED) {
        handleEndReason(reason)
        sessionProcessingController.stop()
        finishSession(reason)
    }

    /**
     * Acts only while an alarm UUID is set; with a null UUID nothing happens.
     */
    fun stopRingingIfActive() {
        if (trackingStateManager.getAlarmUuidFlow().value != null) {
            startAlarmRingingService.ensureRingingService()
        }
    }

    fun handleEndReason(reason: SessionEvent.EndReason) {
        // cancel any currently active alarm scheduling
        alarmScheduler.stopScheduling(reason)

        // A user stop silences alarm audio and clears the stored alarm UUID; any other reason,
        // e.g. FAILED, leaves audio and UUID as they are and goes through stopRingingIfActive
        // instead.
        if (reason == SessionEvent.EndReason.USER_STOPPED) {
            stopAudioAndClear()
        } else {
            stopRingingIfActive()
        }
    }

    fun stopAudioAndClear() {
        alarmAudioPlayer.stop()
        trackingStateManager.setAlarmUuid(null)
    }
}
