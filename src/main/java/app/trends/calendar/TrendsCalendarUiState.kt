/*
 * Holds the state for the trends calendar screen. Each month is split into weeks of cells,
 * alongside flags and optional arguments for the day-sessions and month-stats sheets.
 */
package app.trends.calendar

import app.text.ref.TextRef
import app.trends.calendarstats.TrendsCalendarStatsViewModel
import app.trends2.list.TrendsSessionListViewModel
import com.lanvolio.app.ui.trends2.TrendsStatsData
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

data class TrendsCalendarUiState(
    val months: List<CalendarMonth> = emptyList(),
    val weekdayLabels: List<TextRef> = emptyList(),
    val filterActive: Boolean = false,
    val demoData: Boolean = false,
    val upgradeButtonVisible: Boolean = false,
    val daySessionsArgs: TrendsSessionListViewModel.Filter.Sessions? = null,
    val monthStatsArgs: TrendsCalendarStatsViewModel.Args? = null,
) {
    /**
     * This is a body property, so equals and toString skip it. copy() still recomputes it from the
     * new demoData.
     */
    val liveData: Boolean = !demoData

    data class CalendarMonth(
        val yearMonth: YearMonth,
        val title: String,
        val sessionCount: Int,
        val sessionCountFormatted: String,
        val headerChart: TrendsStatsData.ChartState?,
        val weeks: List<Week>,
    )

    data class Week(
        val days: List<CalendarCell>,
    )

    /**
     * Blank fills a week slot that has no date.
     */
    sealed interface CalendarCell {
        data object Blank : CalendarCell

        /**
         * highlighted reads LocalDate.now() on every access, so it can change after midnight
         * without a new state.
         */
        data class Day(
            val date: LocalDate,
            val dayOfMonth: Int,
            val chart: TrendsStatsData.ChartState?,
            val sessionIds: List<Long>,
            val isFuture: Boolean,
            val enabled: Boolean,
        ) : CalendarCell {
            /** Today's cell: drawn with a ring when it has no chart. */
            val highlighted: Boolean get() = date == LocalDate.now()
        }
    }
}
