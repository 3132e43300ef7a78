/*
 * Declares the contract for creating an influence of a given type, with a flag for removing it
 * from sessions, returning Unit content or a Failure.
 */
package app.influences.domain

import app.result.Failure
import app.result.Result2
import app.usecase.SuspendUseCase
import com.lanvolio.domain.features.influences.entities.InfluenceType

interface CreateInfluenceUseCase : SuspendUseCase<CreateInfluenceUseCase.Params, Result2<Unit, Failure>> {

    data class Params(
        val influenceId: String,
        val influenceType: InfluenceType,
        val removeFromSessions: Boolean,
    )

    override suspend fun execute(params: Params): Result2<Unit, Failure>
}
