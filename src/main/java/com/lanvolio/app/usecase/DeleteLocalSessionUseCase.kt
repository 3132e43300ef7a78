package com.lanvolio.app.usecase

import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.SessionRepository

/**
 * Deletes locally stored sessions together with their audio samples and chart points.
 */
class DeleteLocalSessionUseCase(
    val deleteAudioSampleUseCase: DeleteAudioSampleUseCase,
    val sessionRepository: SessionRepository,
    val updateSessionCalculationParameters: UpdateSessionCalculationParametersUseCase,
    val chartPoints: ChartPointsRepository
) {

    /**
     * A single deletion recalculates the session calculation parameters straight away.
     */
    suspend fun deleteSession(session: Session2) {
        deleteSessionWithOptions(session, true)
    }

    /**
     * Delete a session and optionally update the session calculation parameters.
     * When deleting multiple sessions, pass false for updateSessionCalcParams
     * and update the session calculation parameters once when the deletion is finished.
     */
    private suspend fun deleteSessionWithOptions(session: Session2, updateSessionCalcParams: Boolean) {
        deleteAudioSampleUseCase.deleteBySessionId(session.id, true)
        sessionRepository.deleteById(session.id)
        chartPoints.deleteBySessionId(session.id)
        if (updateSessionCalcParams) {
            updateSessionCalculationParameters()
        }
    }

    /**
     * An empty list deletes nothing but still recalculates the parameters once.
     */
    suspend fun deleteSessions(sessions: List<Session2>) {
        sessions.forEach {
            deleteSessionWithOptions(it, false)
        }
        // Recalculates once after every session is gone, rather than once per session.
        updateSessionCalculationParameters()
    }
}
