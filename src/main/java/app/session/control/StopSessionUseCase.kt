package app.session.control

import com.lanvolio.app.service.AppEventBus
import com.lanvolio.app.service.tracking.SessionRepository
import com.lanvolio.app.service.tracking.TrackingListener

/**
 * Use case for stopping a sleep tracking session
 *
 * Cancels the alarm before stopping the session.
 */
class StopSessionUseCase(
    private val stopSession: StopSessionUseCase2,
    private val trackingStateManager: AppEventBus,
) {
    /**
     * Stop the sleep session and clean up
     */
    suspend fun execute() {
        // The cancellation is posted before the session is stopped.
        trackingStateManager.postAlarmCancelled()
        stopSession.stopSession()
    }
}

class StopSessionUseCase2(
    private val cleanup: SessionStopper,
    private val sessionRepository: SessionRepository,
    private val serviceBridge: TrackingListener
) {
    /**
     * The session is stopped before its repository state is cleared, and the listener is told
     * last, once that state is already cleared.
     */
    suspend fun stopSession() {
        cleanup.stopSession()
        clearSessionState()
        serviceBridge.onTrackingStopped()
    }

    fun clearSessionState() {
        sessionRepository.setActiveSessionId(null)
        sessionRepository.setRestartPending(false)
    }
}
