package app.influence.usecase

import app.usecase.SuspendUseCase
import calvilor.RemedyMatchStore

/** Use case that acknowledges the influence match dot through the repository */
class AcknowledgeInfluenceMatchUseCase(
    private val repository: RemedyMatchStore
) : SuspendUseCase<String, Unit> {
    /**
     * The string parameter goes unchanged to the store's acknowledgeMatch.
     */
    override suspend fun execute(params: String) {
        repository.acknowledgeMatch(params)
    }
}
