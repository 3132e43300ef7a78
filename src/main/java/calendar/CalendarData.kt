/*
 * Holds a date range's sessions keyed by day, each flagged enabled or not, and derives per-month
 * figures from them. Both methods first keep only the days in the requested year-month. Days whose
 * sessions are all disabled still count as days with sessions, but disabled sessions are left out
 * of every average.
 */
package calendar

import com.lanvolio.app.data.Session
import com.lanvolio.app.ui.trends.data.TrendsType
import dates.toYearMonth
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

data class CalendarData(
    val startDate: LocalDate,
    val endDate: LocalDate,
    val trendsType: TrendsType,
    val sessionMap: Map<LocalDate, List<SessionWithEnabledState>>,
    val lastMonthWithSessions: YearMonth?,
    val isFiltered: Boolean
) {

    // Days of the month with at least one enabled session, and all days of the month with sessions
    fun getMonthSessionCounts(yearMonth: YearMonth): Pair<Int, Int> {
        val monthSessionMap = sessionMap
            .filter { it.key.toYearMonth() == yearMonth }

        // A day counts if any one of its sessions is enabled, so a day with one enabled and two
        // disabled sessions adds 1 to the first number.
        val availableSessionDates = monthSessionMap.filter { it.value.filter { session -> session.enabled }.isNotEmpty() }
        return availableSessionDates.size to monthSessionMap.keys.size
    }

    fun getSnoreMonthData(yearMonth: YearMonth): SnoreMonthData {
        val monthSessionMap = sessionMap
            .filter { it.key.toYearMonth() == yearMonth }
            .values
            .flatten()

        val sessionCount = getMonthSessionCounts(yearMonth)
        // The mean over the month's enabled sessions; a month without one gives 0, not NaN.
        fun enabledAverage(value: (Session) -> Float) =
            monthSessionMap.filter { it.enabled }.map { value(it.session) }.average().let { if (it.isNaN()) 0f else it.toFloat() }

        return SnoreMonthData(
            intensity = enabledAverage { it.detectionScore },
            mildPercent = enabledAverage { it.mildPercent },
            loudPercent = enabledAverage { it.loudPercent },
            epicPercent = enabledAverage { it.epicPercent },
            averageMinutesInBed = sessionMap
                .filter { it.key.toYearMonth() == yearMonth }
                .toList()
                .map { (_, v) ->
                    v.sumOf { if (it.enabled) it.session.effectiveDurationSeconds.toInt() / 60 else 0 }
                }.let {
                    // Each enabled session's duration is truncated to whole minutes before
                    // summing, so 119 seconds counts as 1 minute.
                    val totalMinutes = it.sum()
                    // Divides by days with an enabled session, not by sessions, so two 60-minute
                    // sessions on one day give 120; a month with no such day gives 0.
                    if (sessionCount.first != 0) {
                        totalMinutes / sessionCount.first
                    } else {
                        0
                    }
                }
        )
    }
}
