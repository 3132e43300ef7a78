/*
 * View model for creating or editing a custom influence, whose route supplies the influence type
 * and an optional id. Text, tab and icon edits go to CustomInfluenceStateHolder, and its uiState
 * flow is mapped into this store's Data state. Archive dialog visibility is kept only in this
 * store. Save and archive run their use cases on IO, then send Close so the screen pops. The state
 * stays Loading until the holder's first emission, and the actions that read uiData rely on it
 * having left Loading.
 */
package app.cyrera

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.influence.event.InfluenceEvent as CustomInfluenceAction
import app.influence.event.SessionInsightEvent
import vw.toUiDelegate
import app.influence.usecase.InfluenceEntityMapper
import app.influences.domain.ArchiveInfluenceUseCase
import app.influences.domain.SaveInfluenceUseCase
import app.result.throwIfError
import app.util2.SuspendableUserActions
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.InfluenceNavToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import mvi.MviStore
import mvi.MviStoreFactory

class CustomInfluenceViewModel(
    private val saveInfluenceUseCase: SaveInfluenceUseCase,
    private val archiveInfluenceUseCase: ArchiveInfluenceUseCase,
    private val convertToInfluenceEntityUseCase: InfluenceEntityMapper,
    private val stateHolder: CustomInfluenceStateHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel(),
    MviStore<CustomInfluenceUiState, CustomInfluenceAction, SessionInsightEvent> by MviStoreFactory.createMviStore(
        initialState = CustomInfluenceUiState.Loading
    ) {
    /**
     * Runs save and archive as keyed actions through tryStart; the Boolean it returns is ignored
     * by both callers.
     */
    private val delegate = SuspendableUserActions()

    /**
     * The route is parsed on first use, which is the onStart call in init. An id of null means the
     * influence has not been stored yet.
     */
    private val customInfluence: InfluenceNavToken.CustomInfluence by lazy {
        savedStateHandle.toRoute<InfluenceNavToken.CustomInfluence>()
    }

    init {
        // Collection runs in viewModelScope on Dispatchers.IO, so it stops when the view model is
        // cleared and state updates come from a background thread.
        stateHolder.uiState.onEach { customInfluenceDelegate ->
            updateState { val customInfluenceUiState = this
                // On the first emission the state is still Loading, so a fresh Data is built from
                // the route type. Later emissions copy the existing Data, which keeps fields this
                // block does not set, such as showArchiveConfirmation.
                val customUiState = customInfluenceUiState as? CustomInfluenceUiState.Data ?: CustomInfluenceUiState.Data(
                    type = influenceType
                )
                customUiState.copy(
                    icons = influenceType.toUiDelegate().items,
                    editing = customInfluenceDelegate.editing,
                    label = customInfluenceDelegate.label,
                    description = customInfluenceDelegate.description,
                    selectedIcon = customInfluenceDelegate.icon,
                    tab = customInfluenceDelegate.tab
                )
            }
        }.onStart {
            // Loads the influence into the state holder before its updates are collected
            stateHolder.init(type = influenceType, id = customInfluence.id)
        }.launchIn(viewModelScope + Dispatchers.IO)
    }

    private fun save() {
        val customUiState = uiData
        // Without a label nothing is saved and no Close is sent, so the screen stays open.
        if (!customUiState.labelPresent) return
        launchAction("save") {
            withContext(Dispatchers.IO) {
                saveInfluenceUseCase.execute(
                    params = convertToInfluenceEntityUseCase.map(
                        InfluenceEntityMapper.InfluenceSource.Custom(
                            uiState = customUiState,
                            id = customInfluence.id
                        )
                    )
                ).throwIfError()
            }
            // Close is sent only if throwIfError did not throw. A failed save skips it and leaves
            // the screen open.
            sendEvent(SessionInsightEvent.Close)
        }
    }

    private fun archive() {
        // A route with no id has nothing to archive, so this returns and leaves the dialog as it
        // was.
        val influenceId = customInfluence.id ?: return
        // The dialog is hidden before the archive starts, even if the archive later fails.
        setDialogVisible(false)
        launchAction("archive") {
            withContext(Dispatchers.IO) {
                archiveInfluenceUseCase.execute(
                    params = ArchiveInfluenceUseCase.Params(influenceId, true)
                ).throwIfError()
            }
            sendEvent(SessionInsightEvent.Close)
        }
    }

    private fun setDialogVisible(isVisible: Boolean) {
        updateState { val customInfluenceUiState = this
            customInfluenceUiState.withDialogVisible(isVisible)
        }
    }

    /**
     * Loading has no dialog field, so the state is returned unchanged until Data exists.
     */
    private fun CustomInfluenceUiState.withDialogVisible(isVisible: Boolean): CustomInfluenceUiState {
        return when (this) {
            is CustomInfluenceUiState.Data -> copy(showArchiveConfirmation = isVisible)
            else -> this
        }
    }

    private val influenceType: InfluenceType
        get() = customInfluence.type

    /**
     * Declared as an extension on ViewModel so that tryStart receives this view model as its first
     * argument, together with the key.
     */
    fun ViewModel.launchAction(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean {
        return delegate.tryStart(this, key, action)
    }

    private val uiData: CustomInfluenceUiState.Data
        get() = state.value as CustomInfluenceUiState.Data

    /**
     * Field edits are passed to the state holder and come back to this store through the flow
     * collected in init, not by direct updates here.
     */
    fun onAction(action: CustomInfluenceAction) {
        when (action) {
            // Closes without saving, so unsaved edits are dropped.
            CustomInfluenceAction.CloseClicked -> sendEvent(
                SessionInsightEvent.Close
            )
            is CustomInfluenceAction.LabelChanged -> stateHolder.onAction(
                action
            )
            is CustomInfluenceAction.DescriptionChanged -> stateHolder.onAction(
                action
            )
            is CustomInfluenceAction.TabClicked -> stateHolder.onAction(
                action
            )
            is CustomInfluenceAction.IconClicked -> stateHolder.onAction(
                action
            )
            CustomInfluenceAction.SaveClicked -> save()
            CustomInfluenceAction.ArchiveClicked -> setDialogVisible(
                true
            )
            CustomInfluenceAction.ArchiveDismissed -> setDialogVisible(
                false
            )
            // Confirming runs archive(), which closes the dialog and, when an id exists, archives
            // the influence and then closes the screen.
            CustomInfluenceAction.ArchiveConfirmed -> archive()
        }
    }
}
