package com.lanvolio.app.service.tracking

import app.session.control.AbandonSessionUseCase
import app.session.control.AlarmDismisser
import app.session.control.DismissAlarmUseCase
import app.session.control.EnsureSessionRunningUseCase
import app.session.control.RecoverSessionUseCase
import app.session.control.SessionRecoverer
import app.session.control.SessionStopper
import app.session.control.StartSessionWithResume
import app.session.control.StopSessionUseCase
import app.session.control.StopSessionUseCase2
import com.lanvolio.app.service.SessionEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Service-side API to the tracking pipeline.
 *
 * Session operations (start, resume, stop, recovery, cleanup) are dispatched to the
 * tracking thread via [onTrackingThread] and do not block the caller.
 *
 * [pause], [hasThread] and the alarm controls call straight through and do not dispatch.
 */
class TrackingEngine(
    private val sessionProcessingController: SessionProcessingController,
    private val startSessionUseCase: AbandonSessionUseCase,
    private val startSessionWithResumeUseCase: StartSessionWithResume,
    private val resumeSessionUseCase: EnsureSessionRunningUseCase,
    private val cleanupSessionUseCase: SessionStopper,
    private val stopSessionUseCase: StopSessionUseCase2,
    private val onServiceRestartedUseCase: SessionRecoverer,
    private val recoverSessionUseCase: RecoverSessionUseCase,
    private val onAlarmFiredUseCase: AlarmDismisser,
    private val snoozeAlarmUseCase: DismissAlarmUseCase,
    private val onNotificationStopClickedUseCase: StopSessionUseCase,
    private val foregroundPromotionResults: ForegroundPromotionResults,
    private val scope: TrackingScope,
    // A single-lane view of the dispatcher acts as the tracking thread.
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1),
) {
    /**
     * Records the foreground promotion result in [ForegroundPromotionResults].
     */
    fun recordPromotion(promoted: Boolean) {
        foregroundPromotionResults.recordPromotion(promoted)
    }

    fun startSession() {
        onTrackingThread { startSessionUseCase.stopSession() }
    }

    fun startSessionWithResume() {
        onTrackingThread { startSessionWithResumeUseCase.startSession() }
    }

    fun resumeSession() {
        onTrackingThread { resumeSessionUseCase.ensureRunning() }
    }

    /**
     * Runs at once on the caller's thread, so it can take effect before start or resume calls
     * still queued.
     */
    fun pause() = sessionProcessingController.pause()

    fun stopSession() {
        onTrackingThread { stopSessionUseCase.stopSession() }
    }

    /**
     * Read on the caller's thread, so it may not yet reflect work still queued on the tracking
     * thread.
     */
    fun hasThread(): Boolean = sessionProcessingController.hasThread()

    fun onServiceRestarted() {
        onTrackingThread { onServiceRestartedUseCase.recover() }
    }

    fun recoverSession(trigger: RecoveryTrigger) {
        onTrackingThread { recoverSessionUseCase(trigger) }
    }

    fun onNotificationStopClicked() {
        onTrackingThread { onNotificationStopClickedUseCase.execute() }
    }

    fun dismissAlarm(alarmUuid: String) = onAlarmFiredUseCase.dismissAlarm(alarmUuid)

    /**
     * Snoozing goes through the same dismissal call as a snoozed alarm; nothing is rescheduled
     * here.
     */
    fun snoozeAlarm(alarmUuid: String) {
        dismissSnoozedAlarm(alarmUuid)
    }

    fun dismissSnoozedAlarm(alarmUuid: String) = snoozeAlarmUseCase.dismissAlarm(alarmUuid)

    /**
     * Returns the Job from onTrackingThread; the stop itself runs later on the tracking thread.
     */
    fun cleanup(reason: SessionEvent.EndReason) = onTrackingThread { cleanupSessionUseCase.stopSession(reason) }

    /**
     * Stops the in-progress session only if one exists; returns null otherwise.
     */
    fun cleanupIfActive(reason: SessionEvent.EndReason) =
        if (sessionProcessingController.hasThread()) cleanup(reason) else null

    /**
     * Each block runs on the single-lane dispatcher, so two blocks never execute at once. A block
     * that suspends lets the next queued one proceed. Returns the launched Job.
     */
    fun onTrackingThread(work: suspend () -> Unit) =
        scope.launch(ioDispatcher) {
            work()
        }
}
