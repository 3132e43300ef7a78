/*
 * Recomputes session calculation parameters from all stored sessions, loaded newest first, and
 * saves them to the parameters repository. Every call rereads the whole session history and
 * recalculates over it.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.repository.SessionCalculationParamsRepository
import com.lanvolio.app.repository.SessionRepository
import app.sessions.SessionParametersCalculator

class UpdateSessionCalculationParametersUseCase(
    val sessionRepository: SessionRepository,
    val sessionPercentCalculator: SessionParametersCalculator,
    val sessionCalculationParamsRepository: SessionCalculationParamsRepository
) {

    suspend operator fun invoke() {
        val sessons = sessionRepository.getAllSessionsDesc()
        val params = sessionPercentCalculator.calculate(sessons)
        sessionCalculationParamsRepository.setParameters(params)
    }
}
