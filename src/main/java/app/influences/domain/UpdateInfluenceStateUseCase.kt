/*
 * Changes the state of one stored influence by loading it, copying it with the new state and
 * saving the copy, and reports the outcome as a Result2.
 */
package app.influences.domain

import app.result.Failure
import app.result.Result2
import app.usecase.SuspendUseCase
import com.lanvolio.domain.features.influences.entities.InfluenceState

class UpdateInfluenceStateUseCase(
    private val influenceRepository: InfluenceRepository,
) : SuspendUseCase<UpdateInfluenceStateUseCase.Params, Result2<Unit, Failure>> {

    class Params(
        val id: String,
        val state: InfluenceState,
    )

    override suspend fun execute(params: Params): Result2<Unit, Failure> {
        return try {
            val taskEntity = influenceRepository.getInfluence(params.id)
            // An unknown id is not treated as an error: nothing is saved and Content(Unit) is
            // still returned.
            if (taskEntity != null) {
                influenceRepository.saveInfluence(
                    influence = taskEntity.copy(state = params.state),
                )
            }
            Result2.Content(Unit)
        } catch (e: Exception) {
            Result2.Error(Failure.GeneralError(e))
        }
    }
}
