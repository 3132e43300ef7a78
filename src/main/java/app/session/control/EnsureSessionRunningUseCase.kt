package app.session.control

import com.lanvolio.app.service.tracking.SessionProcessingController

/**
 * 녹음 스레드가 살아 있도록 보장한다 (없으면 세션을 시작하고, 있으면 처리를 재개한다).
 */
class EnsureSessionRunningUseCase(
    private val sessionProcessingController: SessionProcessingController,
    private val startSessionWithResume: StartSessionWithResume,
) {

    /**
     * A live thread is resumed. Otherwise a full start runs, and its outcome is discarded.
     */
    suspend fun ensureRunning() {
        if (!sessionProcessingController.isThreadAlive()) {
            startSessionWithResume.startSession()
        } else {
            sessionProcessingController.resume()
        }
    }
}
