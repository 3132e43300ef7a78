/*
 * Restarts processing for a session that was waiting on a restart and reports the outcome as a
 * ResumeOutcome. The pending session id is read but never changed here, so it decides whether the
 * restart counts as a resume or a fresh start.
 */
package app.session.control

import com.lanvolio.app.service.AlarmScheduler
import com.lanvolio.app.service.AppEventBus
import com.lanvolio.app.service.SessionEvent
import com.lanvolio.app.service.tracking.SessionProcessingController
import com.lanvolio.app.service.tracking.SessionRepository
import com.lanvolio.app.service.tracking.TrackingListener
import com.lanvolio.app.service.tracking.TrackingScope
import com.lanvolio.app.service.tracking.usecase.ResumeOutcome

/**
 * 재시작 대기 중인 세션의 처리를 다시 가동한다.
 */
class RestartPendingSessionUseCase(
    private val serviceBridge: TrackingListener,
    private val sessionRepository: SessionRepository,
    private val sessionProcessingController: SessionProcessingController,
    private val alarmScheduler: AlarmScheduler,
    private val trackingStateManager: AppEventBus,
    private val trackingEngineScope: TrackingScope,
) {

    fun restart(): ResumeOutcome {
        serviceBridge.onTrackingStarted()
        // The restart flag is cleared before start() runs, so it stays cleared even when start
        // fails.
        sessionRepository.setRestartPending(false)

        if (!sessionProcessingController.start()) {
            serviceBridge.onTrackingStopped()
            trackingStateManager.postSessionEnded(SessionEvent.EndReason.FAILED)
            return ResumeOutcome.FAILED
        }
        alarmScheduler.startScheduling(trackingEngineScope)
        trackingStateManager.postSessionStarted()
        // Example: if the pending id is 42 the result is RESUMED; if it is null the result is
        // STARTED_FRESH.
        return if (sessionRepository.getPendingSessionId() == null) {
            ResumeOutcome.STARTED_FRESH
        } else {
            ResumeOutcome.RESUMED
        }
    }
}
