/*
 * Recomputes a session's breathing statistics from its chart points and saves them. Both invoke
 * overloads, one looking the session up by id and one taking it directly, load its chart points
 * and pass them to the shared storeBreathingData step.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.BreathEventUtils
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.SessionBreathingRepository
import com.lanvolio.app.repository.SessionRepository

class UpdateSessionBreathingDataUseCase(
    private val sessionRepository: SessionRepository,
    private val chartPointsRepository: ChartPointsRepository,
    private val sessionBreathingRepository: SessionBreathingRepository,
) {

    suspend operator fun invoke(sessionId: Long) {
        // An unknown id ends the call silently, with nothing computed or stored.
        val session = sessionRepository.getSessionByIdOrNull(sessionId) ?: return
        val chartPoints = chartPointsRepository.getChartPointsForSession(session)
        storeBreathingData(
            session,
            chartPoints,
        )
    }

    suspend operator fun invoke(session: Session2) {
        val chartPoints = chartPointsRepository.getChartPointsForSession(session)
        storeBreathingData(
            session,
            chartPoints,
        )
    }

    private suspend fun storeBreathingData(session: Session2, chartPoints: List<ChartPoint>) {
        val sessionBreathing = BreathEventUtils.computeStats(chartPoints)
        // Results are keyed by session.id, so both overloads write to the same record for a
        // session.
        sessionBreathingRepository.upsertOrDelete(sessionBreathing, session.id)
    }
}
