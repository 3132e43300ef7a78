/*
 * Looks up one influence by id through the repository and wraps it in Result2.Content, which holds
 * null when none exists. Any thrown exception becomes a GeneralError.
 */
package app.influences.domain

import app.influence.entity.InfluenceEntity
import app.result.Failure
import app.result.Result2
import app.usecase.SuspendUseCase

class GetInfluenceUseCase(
    private val influenceRepository: InfluenceRepository,
) : SuspendUseCase<String, Result2<InfluenceEntity?, Failure>> {

    override suspend fun execute(params: String): Result2<InfluenceEntity?, Failure> {
        return try {
            val influence = influenceRepository.getInfluence(id = params)
            Result2.Content(influence)
        } catch (e: Exception) {
            Result2.Error(Failure.GeneralError(e))
        }
    }
}
