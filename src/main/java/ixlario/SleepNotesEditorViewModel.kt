/*
 * Backs the sleep notes editor screen for one sleep session, whose id comes from the navigation
 * route. The holder's uiState stream is mapped into SleepNotesState.Loaded and pushed into the MVI
 * store. Remedy and factor tiles in that state are built by caching selectors. User actions go
 * through onAction, which emits navigation events for close and edit clicks and then forwards
 * every action to the holder. When the screen stops, save sends the holder's current data to the
 * save use case.
 */
package ixlario

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.cyvorix.actions.InfluencesAction
import app.cyvorix.actions.SleepNotesEditorAction
import app.result.throwIfError
import app.results.renlefen.SaveSleepNotesUseCase
import app.scope.AppScope
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.domain.features.influences.entities.InfluenceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import mvi.MviStore
import mvi.createMviStore
import ui.renlefen.RestRatingUiState
import ui.renlefen.SleepNoteTileUiState

class SleepNotesEditorViewModel(
    private val stateHolder: SleepNotesEditorStateHolder,
    private val saveSleepNotes: SaveSleepNotesUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), MviStore<SleepNotesState, SleepNotesEditorAction, InfluencesAction> by createMviStore(
    initialState = SleepNotesState.Loading
) {

    /**
     * Read once from the typed route; it starts observation and is the default session id in the
     * save params.
     */
    private val sessionId: Long = savedStateHandle.toRoute<AppNavToken.SleepNotesEditor>().sleepSessionId
    /**
     * Each list gets its own selector, so a change to one list does not invalidate the other
     * list's cached tiles.
     */
    private val remediesSelector = InfluenceSelector()
    private val factorsSelector = InfluenceSelector()

    init {
        // Each holder emission replaces the whole store state, so the store leaves Loading on the
        // first emission.
        stateHolder.uiState
            .onEach { uiState -> updateState { uiState.toState() } }
            .launchIn(viewModelScope + Dispatchers.Main)
        // The observation coroutine belongs to viewModelScope, so it is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            stateHolder.observe(sessionId)
        }
    }

    fun onAction(action: SleepNotesEditorAction) {
        when (action) {
            SleepNotesEditorAction.CloseClicked -> sendEvent(InfluencesAction.Close)
            // Stopping the screen saves the holder's current data before the action is forwarded
            // below.
            SleepNotesEditorAction.OnStopped -> save()
            SleepNotesEditorAction.EditRemediesClicked -> InfluencesAction.OpenInfluences(InfluenceType.Remedies)
                .let(::sendEvent)
            SleepNotesEditorAction.EditFactorsClicked -> InfluencesAction.OpenInfluences(InfluenceType.Factors)
                .let(::sendEvent)

            is SleepNotesEditorAction.FactorClicked -> {}
            is SleepNotesEditorAction.RemedyClicked -> {}

            is SleepNotesEditorAction.NotesChanged -> {}
            is SleepNotesEditorAction.RestRatingClicked -> {}
            is SleepNotesEditorAction.WeightChanged -> {}
            SleepNotesEditorAction.WeightClicked -> {}
            SleepNotesEditorAction.WeightDismissed -> {}
        }
        // Runs after the when for every action, including those that also emitted an event.
        stateHolder.onAction(action)
    }

    fun save() {
        val uiData: SleepNotesEditorUiData = stateHolder.currentState
        // Only the untouched empty instance is skipped
        val hasChanges: Boolean = uiData !== SleepNotesEditorUiData.EMPTY
        // Equal but distinct copies of the data still count as changed and are saved.
        if (hasChanges) {
            AppScope.scope.launch(Dispatchers.Main) {
                // Params come from the snapshot taken before the launch, so later holder changes
                // do not affect this save.
                val result = saveSleepNotes.execute(uiData.toSaveParams())
                result.throwIfError()
            }
        }
    }

    private fun SleepNotesEditorUiData.toSaveParams(
        sessionId: Long = this@SleepNotesEditorViewModel.sessionId
    ) = SaveSleepNotesUseCase.Params(
        sessionId = sessionId,
        selectedRemedyIds = selectedRemedyIds,
        selectedFactorIds = selectedFactorIds,
        notes = notes,
        weight = weight,
        selectedRating = selectedRating
    )

    private fun SleepNotesEditorUiData.toState() =
        SleepNotesState.Loaded(
            sessionDate = sessionDate,
            restRatings = RestRatingUiState.ratingsFor(selectedRating),
            remedies = remediesSelector.selectItems(
                influences = remedies,
                selectedIds = selectedRemedyIds
            ),
            factors = factorsSelector.selectItems(
                influences = factors,
                selectedIds = selectedFactorIds
            ),
            notes = notes,
            weight = weight,
            weightEnabled = weightEnabled,
            weightPickerVisible = weightPickerVisible
        )

    private class InfluenceSelector {

        private var lastInfluences: List<SleepInfluence>? = null
        private var lastSelectedIds: Set<String>? = null

        private var cachedItems: List<SleepNoteTileUiState> = emptyList()

        fun selectItems(
            influences: List<SleepInfluence>,
            selectedIds: Set<String>
        ): List<SleepNoteTileUiState> {
            // Compares by reference, not by equality: a new but equal list or set rebuilds the
            // tiles, while the same instances return cachedItems without mapping or sorting again.
            if (influences !== lastInfluences || selectedIds !== lastSelectedIds) {
                lastInfluences = influences
                lastSelectedIds = selectedIds
                cachedItems = influences
                    .map { influence ->
                        SleepNoteTileUiState.fromInfluence(
                            influence = influence,
                            selected = selectedIds.contains(influence.id)
                        )
                    }
                    .sortedWith(CaseInsensitiveComparator())
            }
            return cachedItems
        }

        private class CaseInsensitiveComparator : Comparator<SleepNoteTileUiState> {
            override fun compare(
                o1: SleepNoteTileUiState,
                o2: SleepNoteTileUiState
            ): Int =
                compareValues(
                    o1.title.lowercase(),
                    o2.title.lowercase()
                )
        }
    }
}
