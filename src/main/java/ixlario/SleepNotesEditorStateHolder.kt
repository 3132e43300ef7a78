/*
 * Keeps the sleep-notes editor state in one MutableStateFlow that starts as the shared EMPTY
 * instance, which marks "not loaded yet". observe collects the influence-count flow and reloads
 * data through the use case on each emission: the first load replaces EMPTY, and later loads
 * refresh only the catalogues while keeping the user's choices. onAction turns each user action
 * into a copy of the current state. uiState hides EMPTY, so collectors see only loaded data.
 */
package ixlario

import com.lanvolio.app.data.SleepInfluence
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import app.cyvorix.actions.SleepNotesEditorAction
import app.result.getOrThrow
import app.results.renlefen.GetSleepNotesUiDataUseCase
import app.results.renlefen.ObserveSleepInfluenceCountUseCase

class SleepNotesEditorStateHolder(
    private val getSleepNotesUiData: GetSleepNotesUiDataUseCase,
    private val observeSleepInfluenceChanges: ObserveSleepInfluenceCountUseCase,
) {

    /**
     * Checks against EMPTY use === throughout, so a separately built default instance that is
     * equal but not identical counts as loaded.
     */
    private val state = MutableStateFlow(SleepNotesEditorUiData.EMPTY)

    /**
     * Excludes the [SleepNotesEditorUiData.EMPTY] placeholder instance.
     */
    val uiState: Flow<SleepNotesEditorUiData> = state
        .filter { it !== SleepNotesEditorUiData.EMPTY }

    /**
     * Reads a one-off snapshot. Callers that need updates should collect uiState instead.
     */
    val currentState: SleepNotesEditorUiData
        get() = state.value

    /**
     * Suspends for as long as the count flow keeps emitting. A failed load throws from getOrThrow
     * and ends the collection.
     */
    suspend fun observe(sessionId: Long?) {
        observeSleepInfluenceChanges.observeInfluenceCount(Unit).collect {
            // Any action handled before the first load already replaces EMPTY with a copy, so that
            // state takes the refresh branch and keeps the user's edits.
            val isAlreadyInitialized = currentState !== SleepNotesEditorUiData.EMPTY
            if (isAlreadyInitialized) {
                // Refresh catalogues without resetting current selections.
                val freshData = getSleepNotesUiData.execute(
                    GetSleepNotesUiDataUseCase.Params(
                        sessionId = sessionId,
                        catalogueOnly = true,
                    ),
                ).getOrThrow()
                // update may rerun the lambda if the state changes concurrently, so selections are
                // always resolved against the latest current value.
                state.update { current ->
                    current.copy(
                        remedies = freshData.remedies,
                        factors = freshData.factors,
                        selectedRemedyIds = resolveSelectedIds(
                            currentSelected = current.selectedRemedyIds,
                            previousCatalogue = current.remedies,
                            freshCatalogue = freshData.remedies,
                            freshUsedIds = freshData.selectedRemedyIds,
                        ),
                        selectedFactorIds = resolveSelectedIds(
                            currentSelected = current.selectedFactorIds,
                            previousCatalogue = current.factors,
                            freshCatalogue = freshData.factors,
                            freshUsedIds = freshData.selectedFactorIds,
                        ),
                    )
                }
            } else {
                // First load: take the loaded data unless the state was already filled meanwhile.
                val freshData = getSleepNotesUiData.execute(
                    GetSleepNotesUiDataUseCase.Params(
                        sessionId = sessionId,
                    ),
                ).getOrThrow()
                state.update {
                    // Keeps a state that was replaced while the data loaded, so edits made during
                    // the load are not overwritten.
                    if (it === SleepNotesEditorUiData.EMPTY) freshData else it
                }
            }
        }
    }

    fun onAction(action: SleepNotesEditorAction) {
        when (action) {
            is SleepNotesEditorAction.RestRatingClicked ->
                state.update { current ->
                    current.copy(
                        selectedRating = if (current.selectedRating == action.rating) {
                            null
                        } else {
                            action.rating
                        },
                    )
                }

            is SleepNotesEditorAction.RemedyClicked ->
                state.update { current ->
                    current.copy(selectedRemedyIds = current.selectedRemedyIds.toggleId(action.id))
                }

            is SleepNotesEditorAction.FactorClicked ->
                state.update { current ->
                    current.copy(selectedFactorIds = current.selectedFactorIds.toggleId(action.id))
                }

            is SleepNotesEditorAction.NotesChanged ->
                state.update { current -> current.copy(notes = action.notes) }

            // Only opens the picker. WeightChanged stores the value and closes it, and
            // WeightDismissed closes it without storing anything.
            SleepNotesEditorAction.WeightClicked ->
                state.update { current -> current.copy(weightPickerVisible = true) }

            is SleepNotesEditorAction.WeightChanged ->
                state.update { current ->
                    current.copy(
                        weight = action.weight,
                        weightEnabled = action.enabled,
                        weightPickerVisible = false,
                    )
                }

            SleepNotesEditorAction.WeightDismissed ->
                state.update { current -> current.copy(weightPickerVisible = false) }

            else -> Unit
        }
    }

    /**
     * For example, toggling "b" in {"a","b"} gives {"a"}, and toggling "c" gives {"a","b","c"}.
     */
    private fun Set<String>.toggleId(id: String): Set<String> =
        if (contains(id)) this - id else this + id

    /**
     * Drops selections whose ids left the catalogue and auto-selects only new ids that the session
     * already uses, ignoring entries with null ids. For example, previous ids {a,b}, fresh {b,c},
     * selected {a,b} and used {c} give stillSelected {b}, usedNewTags {c} and a result of {b,c}.
     */
    private fun resolveSelectedIds(
        currentSelected: Set<String>,
        previousCatalogue: List<SleepInfluence>,
        freshCatalogue: List<SleepInfluence>,
        freshUsedIds: Set<String>,
    ): Set<String> {
        val previousIds = previousCatalogue.mapNotNull { it.id }.toSet()
        val newlyAddedIds = freshCatalogue.mapNotNull { it.id }.toSet() - previousIds
        val stillSelected = currentSelected.intersect(freshCatalogue.mapNotNull { it.id }.toSet())
        // Newly added tags that are already used in the session get selected as well.
        val usedNewTags = freshUsedIds.intersect(newlyAddedIds)
        return stillSelected + usedNewTags
    }
}
