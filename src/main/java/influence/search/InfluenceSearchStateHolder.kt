/*
 * Keeps the search data in a MutableStateFlow and exposes it read-only as a Flow. loadInfluences
 * collects the use case's results for one type and copies saved and catalogue into the state.
 */
package influence.search

import com.lanvolio.feature.influences.usecase.GetInfluencesUiStatesUseCase
import app.result.getOrThrow
import com.lanvolio.domain.features.influences.entities.InfluenceType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class InfluenceSearchStateHolder(private val getInfluencesUseCase: GetInfluencesUiStatesUseCase) {
    private val mutableState = MutableStateFlow(
        value = InfluenceSearchUiData(),
    )
    val state: Flow<InfluenceSearchUiData> = mutableState

    suspend fun loadInfluences(type: InfluenceType) {
        // Suspends for as long as the use-case flow emits. Each result replaces saved and
        // catalogue, and update keeps the other fields.
        getInfluencesUseCase(type).collect { result ->
            val uiStates = result.getOrThrow()
            mutableState.update {
                it.copy(saved = uiStates.saved, catalogue = uiStates.catalogue)
            }
        }
    }
}
