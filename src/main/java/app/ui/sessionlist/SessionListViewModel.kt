/*
 * Keeps the session list screen's state in one state flow and sends navigation events through a
 * channel. At construction, each premium status emission re-reads all sessions, newest first, and
 * regroups them through the use case, and the result replaces the shown list while keeping the
 * current select mode. Selection, select mode, the delete dialog and deletion all change that same
 * state through atomic update calls. Deletion removes the selected rows from the state first and
 * then calls the delete use case in the background.
 */
package app.ui.sessionlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannel
import app.events.EventChannels
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.usecase.DeleteSessionUseCase
import com.lanvolio.app.usecase.SessionListUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import premium.PremiumStatusSource

/**
 * ViewModel presenting the list of recording sessions.
 *
 * Sessions are regrouped by [SessionListUseCase] whenever the premium status changes, while selection,
 * dialogs and deletion are handled here.
 */
class SessionListViewModel(
    private val sessionRepository: SessionRepository,
    private val getDataForSessionList: SessionListUseCase,
    private val premiumSource: PremiumStatusSource,
    private val deleteSession: DeleteSessionUseCase,
) : ViewModel(),
    SessionListCallbacks {

    private val mutableState = MutableStateFlow(SessionListUiState())
    val uiState: StateFlow<SessionListUiState> = mutableState.asStateFlow()

    val events: EventChannel<NavEvent> = EventChannels.create()

    init {
        // mapLatest cancels a grouping still in progress when a new status arrives, so only the
        // latest status is shown; the flag passed is true only when no premium status is active.
        val sessionsFlow =
            premiumSource
                .statusFlow
                .mapLatest { getDataForSessionList.groupSessions(SessionListUseCase.SessionListArgs(sessionRepository.getAllSessionsDesc(), !it.isAnyPremium)) }

        // The regrouped list replaces the previous one wholesale, and only selectable is taken
        // from the current select mode; the collection runs on the Default dispatcher and ends
        // with viewModelScope.
        sessionsFlow
            .onEach { listState ->
                mutableState.update { state ->
                    state.copy(sessionListUiState = listState.copy(selectable = state.selectMode))
                }
            }.launchIn(viewModelScope + Dispatchers.Default)
    }

    // Toggles select mode; leaving it clears every selection.
    override fun onDismissDialog() {
        // MutableStateFlow.update may rerun this lambda when another update wins the race, so it
        // only derives a new state from the one passed in.
        mutableState.update { state ->
            val nextSelectable = state.selectMode.not()
            val listState =
                when (val loaded = state.sessionListUiState) {
                    is SessionListState.Loaded -> {
                        val updatedMonths = if (state.selectMode.not()) {
                            loaded.months
                        } else {
                            loaded.months.map { it.copy(sessions = it.sessions.map { it.copy(selected = false) }) }
                        }
                        loaded.copy(months = updatedMonths, selectable = nextSelectable)
                    }
                    else -> state.sessionListUiState
                }
            // Select mode flips even when the list is not loaded yet.
            state.copy(sessionListUiState = listState, selectMode = nextSelectable)
        }
    }

    fun deleteSelectedSessions() {
        // Selected ids come from a snapshot, and an empty selection returns early without leaving
        // select mode.
        val state = mutableState.value
        val loaded = state.sessionListUiState as? SessionListState.Loaded ?: return

        val selectedIds =
            loaded.months
                .flatMap { it.sessions }
                .filter { it.selected }
                .map { it.sessionId }
                .toSet()
        if (selectedIds.isEmpty()) return

        mutableState.update {
            // If the list stopped being loaded since the snapshot, only select mode is turned off.
            val currentLoaded = it.sessionListUiState as? SessionListState.Loaded
                ?: return@update it.copy(selectMode = false)
            // For a month with three sessions of which two are selected, the header count becomes
            // one; if all three are selected, the month is dropped.
            val updatedMonths = currentLoaded.months.mapNotNull { group ->
                val filteredSessions = group.sessions.filterNot { selectedIds.contains(it.sessionId) }
                if (filteredSessions.isEmpty()) {
                    null
                } else {
                    group.copy(
                        header = group.header.copy(sessionsCount = filteredSessions.size),
                        sessions = filteredSessions,
                    )
                }
            }
            it.copy(
                sessionListUiState = currentLoaded.copy(months = updatedMonths, selectable = false),
                selectMode = false
            )
        }

        // The state already shows the removal before the repository deletions run, one id after
        // another, on the Default dispatcher.
        viewModelScope.launch(Dispatchers.Default) {
            selectedIds.forEach { deleteSession(sessionId = it) }
        }
    }

    override fun onDialogAction(token: Any) {
        // The dialog is closed for every token, and only RefreshToken goes on to delete the
        // selection.
        mutableState.update { it.copy(dialog = null) }

        when (token) {
            RefreshToken -> deleteSelectedSessions()
        }
    }

    override fun onRefresh() {
        events.send(event = NavEvent.Back)
    }

    override fun onDeleteClick() {
        // Only the confirmation dialog is shown here; deletion waits for onDialogAction.
        mutableState.update { it.copy(dialog = SessionListDialogs.deleteDialog()) }
    }

    override fun onSessionClick(sessionId: Long) {
        events.send(event = NavEvent.OpenSession(sessionId = sessionId))
    }

    override fun onSessionSelected(sessionId: Long, selected: Boolean) {
        // The id is matched in every month, and a list that is not loaded leaves the state
        // unchanged.
        mutableState.update { state ->
            val loaded = state.sessionListUiState as? SessionListState.Loaded ?: return@update state
            val updatedMonths =
                loaded.months.map { group ->
                    group.copy(
                        sessions =
                        group.sessions.map { session ->
                            if (session.sessionId == sessionId) {
                                session.copy(selected = selected)
                            } else {
                                session
                            }
                        },
                    )
                }
            state.copy(sessionListUiState = loaded.copy(months = updatedMonths))
        }
    }

    override fun onBackPressed() {
        // The list state and select mode are left as they are.
        events.send(event = NavEvent.Purchase)
    }
}
