/*
 * Saves an influence through the repository. When one with the same id already exists, it keeps
 * the stored archived flag and, when set, the stored state, so this path cannot change those
 * fields. Exceptions become a GeneralError.
 */
package app.influences.domain

import app.influence.entity.InfluenceEntity
import app.result.Failure
import app.result.Result2
import app.usecase.SuspendUseCase

/**
 * Use case for saving or updating influences
 */
class SaveInfluenceUseCase(
    private val influenceRepository: InfluenceRepository,
) : SuspendUseCase<InfluenceEntity, Result2<Unit, Failure>> {

    override suspend fun execute(params: InfluenceEntity): Result2<Unit, Failure> {
        return try {
            val existing = influenceRepository.getInfluence(params.influenceId)

            // A stored non-null state wins; params.state is used only when the stored state is
            // null.
            val updatedInfluence = if (existing != null) {
                params.copy(
                    state = existing.state ?: params.state,
                    archived = existing.archived,
                )
            } else {
                params
            }

            influenceRepository.saveInfluence(updatedInfluence)

            Result2.Content(Unit)
        } catch (e: Exception) {
            Result2.Error(Failure.GeneralError(e))
        }
    }
}
