/*
 * Builds the calendar stats screen state for one fixed month and publishes it as a read-only
 * StateFlow. Session data, chart selection, trends filter and sleep influences are combined, and
 * every new emission from any of them reruns the summary use case. Each result replaces the whole
 * state. The pipeline runs on the Default dispatcher inside viewModelScope, so it stops when the
 * view model is cleared.
 */
package app.trends.calendarstats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.trends.TrendsDataSource
import com.lanvolio.app.repository.SleepInfluenceRepository
import com.lanvolio.app.usecase.TrendsSummaryUseCase
import org.threeten.bp.YearMonth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus
import timber.log.Timber

class TrendsCalendarStatsViewModel(
    args: Args,
    dataSource: TrendsDataSource,
    sleepInfluenceRepository: SleepInfluenceRepository,
    private val getStats: TrendsSummaryUseCase,
) : ViewModel() {
    data class Args(
        val yearMonth: YearMonth,
    )

    /**
     * combine emits only after all four sources have emitted once, so until then observers see
     * this default state with an empty title and no rows.
     */
    private val uiState = MutableStateFlow(TrendsCalendarStatsUiState())
    val uiStateFlow: StateFlow<TrendsCalendarStatsUiState> = uiState.asStateFlow()

    // Emits the current influences, then re-reads them every time the repository signals a change.
    private val sleepInfluencesFlow =
        flow {
                emit(sleepInfluenceRepository.getAll())
                sleepInfluenceRepository.countInvalidator.collect { _ ->
                    emit(sleepInfluenceRepository.getAll())
                }
            }
            .catch { e ->
                Timber.e(e, "TrendsCalendarStatsViewModel: sleepInfluences read failed")
                // After a read failure the fallback empty map is emitted and this flow completes,
                // so combine keeps reusing that empty map.
                emit(emptyMap())
            }

    init {
        combine(
                dataSource.sessionData,
                dataSource.chartState,
                dataSource.trendsFilterState,
                sleepInfluencesFlow,
            ) { sessions, chartSelection, trendsFilter, sleepInfluences ->
                getStats.buildTrendsSummary(
                    sessions = sessions.first,
                    sleepInfluences = sleepInfluences,
                    trendsType = chartSelection.selection.trendsType,
                    filter = trendsFilter,
                    yearMonth = args.yearMonth,
                )
            }
            .onEach { newState -> uiState.update { newState } }
            .launchIn(viewModelScope + Dispatchers.Default)
    }
}
