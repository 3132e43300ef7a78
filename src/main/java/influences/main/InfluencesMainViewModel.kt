package influences.main

import app.influence.usecase.InfluenceUiStateUseCase
import app.result.getOrThrow
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.main.contract.InfluencesMainAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class InfluencesMainViewModel(
    private val getInfluencesUseCase: InfluenceUiStateUseCase,
) {
    private val mutableState = MutableStateFlow(InfluencesMainUiData())
    val state: Flow<InfluencesMainUiData> = mutableState

    /**
     * Suspends for as long as the use case flow emits. A failed result throws from getOrThrow,
     * which ends collection and propagates to the caller.
     */
    suspend fun loadInfluences(type: InfluenceType) {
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
     * Only CategorySelected changes state. Every other action is ignored here.
     */
    fun handleAction(action: InfluencesMainAction) {
        when (action) {
            is InfluencesMainAction.CategorySelected -> {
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
