/*
 * Holds the list data in a MutableStateFlow that is exposed read-only as a Flow. loadInfluences
 * fills the saved items, catalogue and archived count from the use case, and handleAction records
 * the chosen category.
 */
package influences.main

import com.lanvolio.feature.influences.usecase.GetInfluencesUiStatesUseCase
import app.result.getOrThrow
import com.lanvolio.domain.features.influences.entities.InfluenceType
import app.influences.mvi.InfluencesEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class InfluencesMainStateHolder(
    private val getInfluencesUseCase: GetInfluencesUiStatesUseCase,
) {
    private val mutableState = MutableStateFlow(InfluencesMainUiData())
    val state: Flow<InfluencesMainUiData> = mutableState

    suspend fun loadInfluences(type: InfluenceType) {
        // The caller stays suspended here for as long as the use case flow emits. Each result goes
        // through getOrThrow, and its data replaces the saved items, the catalogue and the
        // archived count.
        getInfluencesUseCase(type).collect { result ->
            result.getOrThrow().also { data ->
                mutableState.update { currentState ->
                    currentState.copy(
                        savedItems = data.saved,
                        allItems = data.catalogue,
                        archivedCount = data.archived.size
                    )
                }
            }
        }
    }

    /**
     * Only category selection changes state here, and every other event is ignored. Because copy
     * keeps the category, a later reload does not reset it.
     */
    fun handleAction(action: InfluencesEvent) {
        when (action) {
            is InfluencesEvent.CategorySelected -> {
                mutableState.update { currentState ->
                    currentState.copy(
                        selectedCategory = action.category
                    )
                }
            }

            else -> {}
        }
    }
}
