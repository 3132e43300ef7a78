/*
 * Sets the archived flag on a stored influence by reading it, copying it with the requested flag
 * and saving it back. An unknown id still returns success, and any thrown exception becomes a
 * GeneralError.
 */
package app.influences.domain

import app.result.Failure
import app.result.Result2
import app.usecase.SuspendUseCase

/**
 * Use case for archiving/unarchiving influences
 */
class ArchiveInfluenceUseCase(
    private val influenceRepository: InfluenceRepository,
) : SuspendUseCase<ArchiveInfluenceUseCase.Params, Result2<Unit, Failure>> {

    /**
     * Archived defaults to true, so unarchiving needs an explicit archived = false.
     */
    class Params(
        val id: String,
        val archived: Boolean = true,
    )

    override suspend fun execute(params: Params): Result2<Unit, Failure> {
        return try {
            val influence = influenceRepository.getInfluence(params.id)

            if (influence != null) {
                val updatedInfluence = influence.copy(archived = params.archived)
                influenceRepository.saveInfluence(updatedInfluence)
            }

            Result2.Content(Unit)
        } catch (e: Exception) {
            Result2.Error(Failure.GeneralError(e))
        }
    }
}
