/*
 * Deletes a session by id. It loads the session and removes it locally first. Then, only for
 * premium-entitled users, it hands the session's sessionName to UniqueIdentifierRepository. An
 * unknown id is logged and nothing else happens.
 */
package com.lanvolio.app.usecase

import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.repository.UniqueIdentifierRepository
import logging.Logger2
import premium.PremiumStatusSource

class DeleteSessionUseCase(
    private val deleteLocalSession: DeleteLocalSessionUseCase,
    private val remoteDataRepository: UniqueIdentifierRepository,
    private val sessionRepository: SessionRepository,
    private val premiumState: PremiumStatusSource,

) {

    private suspend fun deleteRemoteSession(session: Session2) {
        // A session without a sessionName skips the remote step entirely.
        val sessionUuid = session.sessionName ?: return

        if (premiumState.getStatus().isPremiumEntitled.not()) {
            return
        }
        // A failure here is logged, not rethrown, so the caller sees success and the local
        // deletion stands.
        try {
            remoteDataRepository.saveUniqueIdentifier(sessionUuid)
        } catch (e: Throwable) {
            Logger2.tag("DeleteSessionUC")
                .logError(e, "Unable to delete session, id:${session.id} on firebase, uuid:'${sessionUuid}'")
        }
    }

    suspend operator fun invoke(sessionId: Long) {
        val session = sessionRepository.getSessionByIdOrNull(sessionId)
        if (session == null) {
            Logger2.tag("DeleteSessionUC").log("Delete skipped, sessionId:$sessionId returns null")
            return
        }
        // Local deletion runs first. If it throws, the remote step never runs.
        deleteLocalSession.deleteSession(session)
        deleteRemoteSession(session)
    }

    companion object
}
