/*
 * Holds the edit-list screen's state in an MVI store that starts with the influence type from the
 * navigation arguments. It keeps the saved, archived and catalogue data in step with a flow of
 * loaded influences, and turns user ArchiveEvents into state changes or one-off InfluenceAction
 * events. Removal takes two steps: RemoveClicked stores a pending confirmation, then
 * RemoveConfirmed clears it and launches a keyed job. That job runs one of two use cases, chosen
 * by whether the item was custom. The overridden state, events, updateState and sendEvent all
 * forward to the store, so the store holds every piece of screen state.
 */
package app.influences.editlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvolio.feature.influences.usecase.GetInfluencesUiStatesUseCase
import app.influence2.InfluenceUiStates
import app.influences.domain.ArchiveInfluenceUseCase
import app.influences.domain.CreateInfluenceUseCase
import app.navigation.resolve
import app.result.Failure
import app.result.Result2
import app.result.throwIfError
import app.util2.SuspendableUserActions
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.InfluenceNavToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.MviStore
import mvi.createMviStore
import timber.log.Timber
import ui.archive.events.ArchiveEvent
import ui.archive.events.InfluenceAction

class InfluenceEditListViewModel(
    getInfluencesUseCase: GetInfluencesUiStatesUseCase,
    private val archiveInfluenceUseCase: ArchiveInfluenceUseCase,
    private val deleteUserInfluenceUseCase: CreateInfluenceUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel(), MviStore<InfluenceEditListUiState, ArchiveEvent, InfluenceAction> {

    /**
     * Read once, when the ViewModel is built; later code gets the type back from store state
     * through getCurrentInfluenceType.
     */
    private val initialType = savedStateHandle.resolve<InfluenceNavToken.InfluencesEditList>().type

    private val store = createMviStore<InfluenceEditListUiState, ArchiveEvent, InfluenceAction>(initialState = InfluenceEditListUiState(type = initialType))

    private val jobs = SuspendableUserActions()

    init {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared, and it is
        // bound to the type in state at this moment.
        viewModelScope.launch(Dispatchers.Main) {
            getInfluencesUseCase(getCurrentInfluenceType()).collect { result ->
                handleResult(result)
            }
        }
    }

    /**
     * A null result and any Result2 variant other than Content or Error leave state unchanged.
     */
    private fun handleResult(result: Result2<InfluenceUiStates, Failure>?) {
        when (result) {
            is Result2.Content ->
                updateState { mapLoadedState(result.data, it) }

            is Result2.Error ->
                Timber.tag("InfluenceEditListVM")
                    .d(result.error.throwable, "Unable to load ${getCurrentInfluenceType()}")

            else -> {}
        }
    }

    private fun mapLoadedState(
        data: InfluenceUiStates,
        state: InfluenceEditListUiState
    ): InfluenceEditListUiState {
        // Only the ids of catalogue entries are kept, in a set, so duplicate ids collapse into one
        // entry.
        val catalogueIds = data.catalogue.mapTo(mutableSetOf()) { it.id }
        // The copy keeps type and any pending removeConfirmation, so a reload does not close an
        // open confirmation.
        return state.copy(
            savedItems = data.saved,
            archivedItems = data.archived,
            catalogueIds = catalogueIds
        )
    }

    private fun getCurrentInfluenceType(): InfluenceType = store.state.value.type

    fun confirmRemove() {
        // With no pending confirmation this does nothing. The confirmation is cleared before the
        // job starts, so the dialog closes at once.
        val removal = store.state.value.removeConfirmation ?: return
        updateState { clearRemoval(it) }
        // Each removal job is keyed by its item id, so removals of different items get their own
        // keys in jobs.
        launchKeyed("remove:${removal.item.id}") {
            withContext(Dispatchers.Main) {
                // isCustom was fixed when the item was clicked, so later state changes do not
                // change which use case runs.
                if (removal.isCustom) {
                    archiveInfluenceUseCase.execute(
                        ArchiveInfluenceUseCase.Params(
                            removal.item.id
                        )
                    ).throwIfError()
                } else {
                    deleteUserInfluenceUseCase.execute(
                        CreateInfluenceUseCase.Params(
                            removal.item.id,
                            getCurrentInfluenceType(),
                            removeFromSessions = false
                        )
                    ).throwIfError()
                }
            }
        }
    }

    private fun clearRemoval(state: InfluenceEditListUiState): InfluenceEditListUiState =
        state.copy(removeConfirmation = null)

    /**
     * Has the same effect as clearRemoval and is used for a dismissed confirmation.
     */
    private fun resetState(state: InfluenceEditListUiState): InfluenceEditListUiState =
        state.copy(removeConfirmation = null)

    private fun setRemovalTarget(
        action: ArchiveEvent.RemoveClicked,
        state: InfluenceEditListUiState
    ): InfluenceEditListUiState {
        // The item and whether it is custom are taken together, at click time.
        return state.copy(
            removeConfirmation = InfluenceEditListUiState.RemoveConfirmation(
                action.item,
                state.isCustomItem(action.item)
            )
        )
    }

    /**
     * Inside this extension, this is the receiver ViewModel, which is passed to jobs.tryStart
     * together with the key.
     */
    fun ViewModel.launchKeyed(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean =
        jobs.tryStart(this, key, action)

    override fun sendEvent(event: InfluenceAction) {
        store.sendEvent(event)
    }

    fun handleAction(action: ArchiveEvent) {
        when (action) {
            ArchiveEvent.CloseClicked ->
                sendEvent(InfluenceAction.Close)

            is ArchiveEvent.RemoveClicked ->
                updateState { setRemovalTarget(action, it) }

            ArchiveEvent.RemoveDismissed ->
                updateState { resetState(it) }

            ArchiveEvent.RemoveConfirmed ->
                confirmRemove()

            ArchiveEvent.ArchivedClicked ->
                sendEvent(InfluenceAction.OpenArchive(getCurrentInfluenceType()))

            is ArchiveEvent.ItemClicked ->
                sendEvent(InfluenceAction.OpenCustomInfluence(getCurrentInfluenceType(), action.item.id))
        }
    }

    override fun updateState(block: (InfluenceEditListUiState) -> InfluenceEditListUiState) {
        store.updateState(block)
    }

    /**
     * Exposed straight from the store, with no extra mapping.
     */
    override val state = store.state
    override val events = store.events

    companion object
}
