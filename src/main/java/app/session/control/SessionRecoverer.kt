package app.session.control

import com.lanvolio.app.service.AlarmScheduler
import com.lanvolio.app.service.AppEventBus
import com.lanvolio.app.service.SessionEvent
import com.lanvolio.app.service.tracking.RecoveryOutcome
import com.lanvolio.app.service.tracking.RecoveryTrigger
import com.lanvolio.app.service.tracking.SessionProcessingController
import com.lanvolio.app.service.tracking.SessionRepository
import com.lanvolio.app.service.tracking.TrackingListener
import com.lanvolio.app.service.tracking.TrackingRecoveryReporter
import com.lanvolio.app.service.tracking.TrackingScope

/**
 * Recovers a tracking session after a service restart.
 */
class SessionRecoverer(
    private val sessionProcessingController: SessionProcessingController,
    private val sessionRepository: SessionRepository,
    private val serviceBridge: TrackingListener,
    private val alarmScheduler: AlarmScheduler,
    private val trackingStateManager: AppEventBus,
    private val trackingEngineScope: TrackingScope,
    private val recoveryReporter: TrackingRecoveryReporter,
) {
    /**
     * Resumes the stored session or starts a fresh one when tracking was requested,
     * and reports the outcome.
     */
    fun recover() {
        val recoveredSession = sessionRepository.getActiveSessionId()
        val shouldResume = sessionRepository.hasPendingRestart()

        // Check if the session controller is already tracking,
        // if so, we're done.

        if (sessionProcessingController.isThreadAlive()) {
            reportOutcome(RecoveryOutcome.ALREADY_LIVE)
            return
        }

        if (recoveredSession == null && !shouldResume) {
            // Not running, no data, and not requested to start: just abort
            serviceBridge.onTrackingStopped()
            reportOutcome(RecoveryOutcome.NOTHING_TO_RECOVER)
            return
        }

        // recoveredSession may be null here when shouldResume is true; that path starts a fresh
        // session.
        sessionRepository.setPendingSessionId(recoveredSession)

        // On a failed start nothing is scheduled, and listeners get both the stop callback and a
        // FAILED end event.
        if (!sessionProcessingController.start()) {
            // start failed
            serviceBridge.onTrackingStopped()
            trackingStateManager.postSessionEnded(SessionEvent.EndReason.FAILED)
            reportOutcome(RecoveryOutcome.RECOVERY_FAILED)
            return
        }

        // Scheduling starts only after processing has started successfully.
        alarmScheduler.startScheduling(trackingEngineScope)
        serviceBridge.onTrackingStarted()
        trackingStateManager.postSessionStarted()

        // if we did not have data recovered then we've started a fresh session
        val outcome =
            if (recoveredSession == null) {
                RecoveryOutcome.STARTED_FRESH
            } else {
                RecoveryOutcome.RECOVERED
            }
        reportOutcome(outcome)
    }

    fun reportOutcome(outcome: RecoveryOutcome) {
        recoveryReporter.report(RecoveryTrigger.SERVICE_RESTART, outcome)
    }
}
