/*
 * Holds the state of a custom-influence editor and exposes it as a flow. init fills it either with
 * defaults for a new item or with values loaded by id, and onAction then copies that state with
 * one field changed per user edit. init replaces the whole state, tab included, so calling it
 * after edits discards them.
 */
package app.cyrera

import app.influence.event.InfluenceEvent
import app.influences.domain.GetInfluenceUseCase
import vw.InfluenceTypeUiDelegate
import vw.toUiDelegate
import logging.Logger2
import app.result.Result2
import app.result.getOrThrowNonNull
import com.lanvolio.domain.features.influences.entities.InfluenceType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CustomInfluenceStateHolder(private val getInfluenceUseCase: GetInfluenceUseCase) {

    /**
     * Callers only see the read-only uiState, so every change goes through update here.
     */
    private val mutableUiState = MutableStateFlow(CustomInfluenceUiData())
    val uiState: Flow<CustomInfluenceUiData> = mutableUiState

    suspend fun init(type: InfluenceType, id: String?) {
        if (id == null) {
            mutableUiState.update { CustomInfluenceUiData(editing = false, icon = type.toUiDelegate().painter) }
        } else {
            val result = getInfluenceUseCase.execute(id)
            // A failed load is only logged here; the result is still unwrapped on the next line.
            if (result is Result2.Error) {
                Logger2.tag("CustomInfluenceSH").d(result.error.throwable, "Unable to load influence:$id")
            }
            val influence = result.getOrThrowNonNull()
            val label = influence.displayName
            val description = influence.description ?: ""
            // A null icon key, or one not found in itemsByKey, falls back to the type's default
            // painter.
            val icon = influence.icon?.let { InfluenceTypeUiDelegate.itemsByKey[it] } ?: type.toUiDelegate().painter
            mutableUiState.update { CustomInfluenceUiData(editing = true, label = label, description = description, icon = icon) }
        }
    }

    /**
     * Event kinds not listed below leave the state unchanged; a 20-character label, for example,
     * keeps only its first 15.
     */
    fun onAction(action: InfluenceEvent) {
        // Label and description input is limited to 15 characters
        when (action) {
            is InfluenceEvent.DescriptionChanged -> mutableUiState.update { it.copy(description = action.text.take(15)) }
            is InfluenceEvent.LabelChanged -> mutableUiState.update { it.copy(label = action.text.take(15)) }
            is InfluenceEvent.TabClicked -> mutableUiState.update { it.copy(tab = action.tab) }
            is InfluenceEvent.IconClicked -> mutableUiState.update { it.copy(icon = action.icon) }
            else -> {}
        }
    }

    companion object
}
