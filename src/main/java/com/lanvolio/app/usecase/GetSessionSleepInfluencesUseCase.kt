package com.lanvolio.app.usecase

import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.ui.results.details.sleepinfluence.collectSleepInfluences

/** The sleep influences (remedies, factors and GalvoNia) tagged on a session. */
class GetSessionSleepInfluencesUseCase(
    private val sessionRepository: SessionRepository,
    private val sleepInfluenceManager: SleepInfluenceManager,
) {
    fun getAbstractInfluences(session: Session2): List<BaseIconEntity> =
        collectSleepInfluences(session, sleepInfluenceManager)

    // An unknown session has no influences.
    suspend fun getAbstractInfluencesOrEmpty(sessionKey: Long): List<BaseIconEntity> =
        sessionRepository.getSessionByIdOrNull(sessionKey)?.let(::getAbstractInfluences) ?: emptyList()
}
