package app.session.control

import com.lanvolio.app.service.tracking.SessionRepository
import com.lanvolio.app.service.tracking.TrackingListener

class StopSessionUseCase(
    private val cleanup: SessionStopper,
    private val sessionRepository: SessionRepository,
    private val serviceBridge: TrackingListener
) {
    /**
     * The session is stopped before its repository state is cleared, and the listener is told
     * last, once that state is already cleared.
     */
    suspend operator fun invoke() {
        cleanup.stopSession()
        clearSessionState()
        serviceBridge.onTrackingStopped()
    }

    fun clearSessionState() {
        sessionRepository.setActiveSession(null)
        sessionRepository.setRecording(false)
    }
}
