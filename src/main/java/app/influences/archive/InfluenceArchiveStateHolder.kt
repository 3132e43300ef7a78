package app.influences.archive

import app.result.getOrThrow
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.usecase.GetInfluencesUiStatesUseCase
import influences.component.InfluenceTopSectionUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import presentation.trash.TrashAction

/** The archived influences of one type and the item waiting for delete confirmation. */
class InfluenceArchiveStateHolder(private val getInfluencesUseCase: GetInfluencesUiStatesUseCase) {

    data class Data(
        val items: List<InfluenceTopSectionUiState> = emptyList(),
        val deleteConfirmation: InfluenceTopSectionUiState? = null,
    )

    private val mutableState = MutableStateFlow(Data())

    fun observeState(): Flow<Data> = mutableState

    /** Suspends for as long as the use case keeps emitting; a failed result throws. */
    suspend fun loadInfluences(type: InfluenceType) {
        getInfluencesUseCase(type).collect { result ->
            val archived = result.getOrThrow().archived
            mutableState.update { it.copy(items = archived) }
        }
    }

    /** Delete asks for confirmation; dismissing or confirming closes it. */
    fun onAction(action: TrashAction) {
        when (action) {
            is TrashAction.DeleteClicked -> mutableState.update { it.copy(deleteConfirmation = action.item) }
            TrashAction.DeleteDismissed, is TrashAction.DeleteConfirmed ->
                mutableState.update { it.copy(deleteConfirmation = null) }
            else -> Unit
        }
    }
}
