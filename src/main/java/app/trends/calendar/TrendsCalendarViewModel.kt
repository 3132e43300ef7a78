/*
 * Keeps one calendar UI state that four flows feed from init, while user callbacks either change
 * which month-stats or day-sessions args are set or send one-off actions through the events
 * channel. Sessions, chart state and filter are combined and turned into months and weekday labels
 * by the use case on the Default dispatcher; the other flows only set flags. Every writer uses
 * state.update, so concurrent collectors each replace only their own fields.
 */
package app.trends.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannels
import app.text.ref.toTextRef
import app.trends.TrendsDataSource
import app.trends.calendarstats.TrendsCalendarStatsViewModel
import app.trends2.list.TrendsSessionListViewModel
import com.lanvolio.app.usecase.GetDataForTrendsCalendarUseCase
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.YearMonth
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import premium.PremiumStatusSource

class TrendsCalendarViewModel(
  private val dataSource: TrendsDataSource,
  private val getCalendarData: GetDataForTrendsCalendarUseCase,
  private val premiumSource: PremiumStatusSource,
) : ViewModel(), TrendsCalendarActions {

  private val state = MutableStateFlow(TrendsCalendarUiState())

  val uiState: StateFlow<TrendsCalendarUiState> = state.asStateFlow()

  val events = EventChannels.create<TrendsCalendarAction>()

  init {
    // filterActive becomes true whenever the current filter is not the default one.
    dataSource.trendsFilterState
      .onEach { filterState -> state.update { it.copy(filterActive = !filterState.isDefault) } }
      .launchIn(viewModelScope)

    // Recomputes the calendar each time any of the three inputs emits, but only after all three
    // have emitted once; sessionData is destructured into sessions and their summary data.
    combine(
      dataSource.sessionData,
      dataSource.chartState,
      dataSource.trendsFilterState,
      transform = { (sessions, summaryData), chartState, filterState ->
        getCalendarData.invoke(
          sessions = sessions,
          sessionBreathings = summaryData,
          chartSelection = chartState.selection,
          filter = filterState,
        )
      },
    )
      .onEach { data ->
        state.update { currentState ->
          currentState.copy(
            months = data.months,
            weekdayLabels = data.weekdayLabels,
          )
        }
      }
      .launchIn(viewModelScope + Dispatchers.Default)

    dataSource.sampleDataFlow
      .onEach { isDemo -> state.update { it.copy(demoData = isDemo) } }
      .launchIn(viewModelScope)

    premiumSource.statusFlow
      .onEach { premiumStatus ->
        state.update { currentState ->
          currentState.copy(upgradeButtonVisible = premiumStatus.isFree)
        }
      }
      .launchIn(viewModelScope)
  }

  override fun onFilterClicked() {
    // Hands the current filter to the caller, which opens the filter screen.
    events.send(TrendsCalendarAction.UpdateFilter(dataSource.trendsFilter))
  }

  /**
   * Only monthStatsArgs changes here, so day-sessions args set earlier stay in place alongside it.
   */
  override fun onMonthSelected(yearMonth: YearMonth) {
    state.update { currentState ->
      currentState.copy(monthStatsArgs = TrendsCalendarStatsViewModel.Args(yearMonth))
    }
  }

  /**
   * Setting the args to null is how a dismissed day-sessions sheet is cleared from state.
   */
  override fun onDaySessionsDismissRequest() {
    state.update { currentState ->
      currentState.copy(daySessionsArgs = null)
    }
  }

  override fun onMonthStatsDismissRequest() {
    state.update { currentState ->
      currentState.copy(monthStatsArgs = null)
    }
  }

  override fun onUpgradeClicked() {
    events.send(TrendsCalendarAction.Purchase)
  }

  /**
   * Days with no sessions leave state unchanged; repeated ids collapse into one when turned into a
   * set, and the title is the full localized date.
   */
  override fun onDayClicked(date: LocalDate2, sessionIds: List<Long>) {
    if (sessionIds.isNotEmpty()) {
      val title = DATE_FORMATTER.format(date).toTextRef()
      state.update { currentState ->
        currentState.copy(
          daySessionsArgs = TrendsSessionListViewModel.Filter.Sessions(sessionIds.toSet(), title),
        )
      }
    }
  }

  companion object {
    /**
     * The locale is read once, when the companion is first loaded, so later locale changes do not
     * reach this formatter.
     */
    private val DATE_FORMATTER = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).withLocale(Locale.getDefault())
  }
}
