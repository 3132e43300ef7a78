/*
 * Builds the trends calendar by grouping every session under its local date, using the user's
 * session time setting. Each session is marked enabled when the active calendar filter matches it.
 * The state is rebuilt when the filter LiveData emits, when the trends type changes and on
 * refresh. Date and month picks are sent on event channels, paired with the current trends type.
 */
package app.ui.trends

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import dates.toYearMonth
import app.events.EventChannels
import app.extensions.toLocalDate
import app.filter.CalendarFilter
import calendar.CalendarData
import calendar.CalendarFilterViewModel
import calendar.SessionWithEnabledState
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.ui.trends.data.TrendsType
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

class TrendsViewModel(
    private val sessionManager: SessionManager,
    private val settings: AppSettings,
    private val activeFilter: CalendarFilterViewModel,
) : ViewModel() {

    val dateSelection = EventChannels.create<Pair<TrendsType, LocalDate>>()
    val yearMonthSelection = EventChannels.create<Pair<TrendsType, YearMonth>>()

    private val mutableUiState = MediatorLiveData<CalendarData>()
    val uiState: LiveData<CalendarData> = mutableUiState
    /**
     * Changes reach uiState only through setTrendsType, which rebuilds the state right away.
     */
    private var trendsType: TrendsType = TrendsType.SnoreScore

    /**
     * While uiState is observed, each filter emission, including the first, rebuilds the whole
     * state from scratch.
     */
    init {
        mutableUiState.addSource(activeFilter.getCalendarFilterLiveData()) {
            mutableUiState.value = buildUiState(calendarFilter = it)
        }
    }

    fun buildUiState(
        calendarFilter: CalendarFilter
    ): CalendarData {

        val sessions = sessionManager.allSessions

        // With no sessions, startDate falls back to today. minDate comes from the first
        // session in list order.
        val startDate = sessions.firstOrNull()?.getUserPreferredSessionTime(
            settings.sessionTimeSetting
        )?.toLocalDate() ?: LocalDate.now()

        val mostRecentDate = LocalDate.now()

        val mostRecentYearMonth = mostRecentDate.toYearMonth()

        // map that keeps sessions in the order they are listed
        val dateToSessions = mutableMapOf<LocalDate, MutableList<SessionWithEnabledState>>()
        var latestYearMonthMap: YearMonth? = null
        // Sessions are walked in list order, so each date's list keeps that order.
        // latestYearMonthMap ends as the month of the last session in the list, or null when there
        // are none.
        sessions.forEach { session ->

            val isEnabled: Boolean = calendarFilter.matches(session)
            val sessionApp = SessionWithEnabledState(session, isEnabled)

            val calendar = session.getUserPreferredSessionTime(
                settings.sessionTimeSetting
            )
            val localDate = calendar.toLocalDate()
            val yearMonth = localDate.toYearMonth()

            if (dateToSessions.containsKey(localDate)) {
                dateToSessions[localDate]?.add(sessionApp)
            } else {
                dateToSessions[localDate] = mutableListOf(sessionApp)
            }

            latestYearMonthMap = yearMonth
        }

        // endDate is the last day of the current month, so a day in March ends the range on March
        // 31 of that year.
        return CalendarData(
            startDate = startDate,
            endDate = mostRecentYearMonth.atEndOfMonth(),
            trendsType = trendsType,
            sessionMap = dateToSessions,
            lastMonthWithSessions = latestYearMonthMap,
            isFiltered = !calendarFilter.isUnfiltered(),
        )
    }

    fun onYearMonthSelected(yearMonth: YearMonth) {
        yearMonthSelection.send(trendsType to yearMonth)
    }

    fun setTrendsType(trendsType: TrendsType) {
        this.trendsType = trendsType
        // Reads the filter's current value instead of waiting for an emission, so the new type
        // shows at once.
        mutableUiState.value = buildUiState(calendarFilter = activeFilter.getCurrentCalendarFilter())
    }

    fun onDateSelected(localDate: LocalDate) {
        dateSelection.send(trendsType to localDate)
    }

    fun refresh() {
        mutableUiState.value = buildUiState(
            calendarFilter = activeFilter.getCurrentCalendarFilter(),
        )
    }
}
