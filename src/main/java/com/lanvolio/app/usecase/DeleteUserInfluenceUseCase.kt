/*
 * Deletes an influence and, when asked, first strips its ID from every session that references it,
 * marking those sessions for sync and saving them. Any exception is returned as a general error
 * rather than thrown.
 */
package com.lanvolio.app.usecase

import app.influences.domain.CreateInfluenceUseCase
import app.influences.domain.InfluenceRepository
import app.result.Failure
import app.result.Result2
import app.snore.models.DbChangeListener
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.domain.features.influences.entities.InfluenceType

class DeleteUserInfluenceUseCase(
    val influenceRepository: InfluenceRepository,
    val sessionRepository: SessionRepository,
    val dbChangeListener: DbChangeListener
) : CreateInfluenceUseCase {

    override suspend fun execute(params: CreateInfluenceUseCase.Params): Result2<Unit, Failure> {
        return try {
            if (params.removeFromSessions) {
                val sessions = sessionRepository.getSessionsWithInfluence(params.influenceId, params.influenceType)
                for (session in sessions) {
                    // Factors use factorIds and any other influence type uses remedyIds. A null
                    // list skips the removal, but the session is still marked and saved.
                    val foundList = if (params.influenceType == InfluenceType.Factors) session.factorIds else session.remedyIds
                    foundList?.remove(params.influenceId)
                    session.needsSync = true
                    sessionRepository.upsertUpdating(session, false)
                }
                // One change notification covers all updated sessions, and none is sent when
                // nothing matched.
                if (sessions.isNotEmpty()) {
                    dbChangeListener.notifyChange()
                }
            }
            influenceRepository.deleteInfluence(params.influenceId)
            Result2.Content(Unit)
        } catch (exception: Exception) {
            return Result2.Error(Failure.GeneralError(exception))
        }
    }
}
