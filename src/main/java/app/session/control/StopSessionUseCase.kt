package app.session.control

import com.lanvolio.app.service.AppEventBus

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
