/*
 * A view model that keeps an MVI store for the influence archive screen and copies updates from
 * stateHolder into that store. The store starts with only the influence type, which it reads from
 * the Archive navigation token in the saved state. At init it starts collecting the state holder's
 * flow and then asks the holder to load influences of that type. TrashAction values are routed in
 * three ways: close sends an event, delete clicks and dismissals go to stateHolder, and restore or
 * confirmed delete start keyed coroutines through the SuspendableUserActions registry.
 */
package app.influences.archive

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.influences.domain.ArchiveInfluenceUseCase
import app.influences.domain.CreateInfluenceUseCase
import app.result.throwIfError
import app.util2.SuspendableUserActions
import app.widget.runWithProgress
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.InfluenceNavToken
import influences.component.InfluenceTopSectionUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mvi.MviStore
import mvi.MviStoreFactory
import app.navigation.NavTokenResolver
import presentation.trash.TrashAction
import presentation.trash.TrashDialogAction

internal class InfluenceArchiveViewModel(
    private val archiveInfluenceUseCase: ArchiveInfluenceUseCase,
    private val deleteUserInfluence: CreateInfluenceUseCase,
    private val stateHolder: InfluenceArchiveStateHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel(), MviStore<InfluenceArchiveState, TrashAction, TrashDialogAction> {

    /**
     * Holds keyed user jobs; launchKeyed gives it keys such as "restore:<id>" and "delete:<id>".
     */
    private val jobs = SuspendableUserActions()
    /**
     * Only type is set here, resolved from InfluenceNavToken.Archive with an empty type map; every
     * other field keeps its InfluenceArchiveState default.
     */
    private val store = MviStoreFactory.createMviStore<InfluenceArchiveState, TrashAction, TrashDialogAction>(
        InfluenceArchiveState(
            type = NavTokenResolver.resolve<InfluenceNavToken.Archive>(
                handle = savedStateHandle,
                typeMap = emptyMap()
            ).type
        )
    )

    override val state: StateFlow<InfluenceArchiveState>
        get() = store.state
    override val events: Flow<TrashDialogAction>
        get() = store.events

    /**
     * Read from the live state on each access, so each call uses the type the store holds at that
     * moment.
     */
    private val influenceType: InfluenceType
        get() = state.value.type

    init {
        // Each emission is destructured into items and deleteConfirmation and copied into the
        // store; collection runs on Main in viewModelScope, so it ends when the view model is
        // cleared.
        stateHolder.observeState()
            .onEach { (items, deleteConfirmation) ->
                updateState { state ->
                    state.copy(
                        items = items,
                        deleteConfirmation = deleteConfirmation
                    )
                }
            }
            .launchIn(viewModelScope + Dispatchers.Main)

        // This call writes nothing to the store itself; the screen changes only through the
        // collection above.
        viewModelScope.launch(Dispatchers.Main) {
            stateHolder.loadInfluences(influenceType)
        }
    }

    override fun updateState(block: (InfluenceArchiveState) -> InfluenceArchiveState) {
        store.updateState(block)
    }

    override fun sendEvent(event: TrashDialogAction) {
        store.sendEvent(event)
    }

    /**
     * Inside this class the view model is the implicit receiver, so the this passed as scope is
     * this same instance; the Boolean from tryStart is returned as is.
     */
    fun ViewModel.launchKeyed(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean {
        return jobs.tryStart(
            scope = this,
            key = key,
            block = action
        )
    }

    fun handleAction(action: TrashAction) {
        when (action) {
            TrashAction.CloseClicked -> sendEvent(TrashDialogAction.Close)
            is TrashAction.RestoreClicked -> restore(action.item)
            is TrashAction.DeleteConfirmed -> {
                stateHolder.onAction(action)
                confirmDelete(action.item)
            }

            is TrashAction.DeleteClicked,
            TrashAction.DeleteDismissed -> {
                stateHolder.onAction(action)
            }
        }
    }

    private fun restore(item: InfluenceTopSectionUiState) {
        val itemId = item.id
        // archived = false returns the item from the archive, and throwIfError turns a failed
        // result into an exception inside the job.
        launchKeyed(key = "restore:$itemId") {
            withContext(Dispatchers.Main) {
                archiveInfluenceUseCase.execute(
                    params = ArchiveInfluenceUseCase.Params(
                        id = itemId,
                        archived = false
                    )
                ).throwIfError()
            }
        }
    }

    private fun confirmDelete(item: InfluenceTopSectionUiState) {
        val itemId = item.id
        launchKeyed(key = "delete:$itemId") {
            // The progress box state is taken from the store at the moment the job runs.
            runWithProgress(
                dialogState = state.value.progressBoxState
            ) {
                // removeFromSessions is true, and the type comes from the current state instead of
                // from the item.
                deleteUserInfluence.execute(
                    params = CreateInfluenceUseCase.Params(
                        influenceId = item.id,
                        influenceType = influenceType,
                        removeFromSessions = true
                    )
                ).throwIfError()
            }
        }
    }
}
