/*
 * Builds the session list screen's state by choosing a session source from the filter, grouping
 * those sessions through the use case and publishing the title with the grouped list as one state
 * flow. Collection starts in init on viewModelScope with the IO dispatcher, so it runs until the
 * view model is cleared, and taps leave as events rather than state.
 */
package app.trends2.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannel
import app.events.EventChannels
import app.text.ref.TextRef
import app.trends.TrendsDataSource
import com.lanvolio.app.usecase.SessionListUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus

@OptIn(ExperimentalCoroutinesApi::class)
class TrendsSessionListViewModel(
    args: Filter,
    private val dataSource: TrendsDataSource,
    private val getDataForSessionListUseCase: SessionListUseCase,
) : ViewModel() {

    sealed interface Filter {
        data class Sessions(val sessionIds: Set<Long>, val title: TextRef) : Filter
        data object DataSourceFilter : Filter
    }

    /**
     * Starts from the default UI state, which observers see until the first grouped list arrives.
     */
    private val mutableState: MutableStateFlow<TrendsSessionListUiState> =
        MutableStateFlow(TrendsSessionListUiState())

    val state: StateFlow<TrendsSessionListUiState> = mutableState.asStateFlow()

    val events: EventChannel<SessionListAction> = EventChannels.create()

    init {

        // Emits the list title together with the sessions to show for the given filter.
        val infoFlow = when (args) {
            Filter.DataSourceFilter ->
                dataSource.filteredSessionsFlow.map { it.title to it.sessions }

            is Filter.Sessions ->
                dataSource.sessionData.map { (sessions, _) ->
                    args.title to sessions.filter {
                        // Ids absent from the data source are simply missing from the result, and
                        // an empty id set yields an empty list.
                        it.id in args.sessionIds
                    }
                }
        }

        // mapLatest cancels a grouping still running when newer sessions arrive, so a stale
        // grouping is never emitted after a newer one.
        infoFlow.mapLatest { (title, list) ->
                title to getDataForSessionListUseCase.groupSessions(
                    SessionListUseCase.SessionListArgs(list)
                )
            }
            .onEach { (title, uiState) ->
                mutableState.update {
                    // copy leaves every other field of the current state unchanged.
                    it.copy(
                        title = title,
                        sessionListUiState = uiState,
                    )
                }
            }
            .launchIn(viewModelScope + Dispatchers.IO)
    }

    fun onSessionSelected(sessionId: Long) {
        // The selection goes out through the event channel instead of changing the UI state.
        events.send(SessionListAction.OpenSession(sessionId))
    }
}
