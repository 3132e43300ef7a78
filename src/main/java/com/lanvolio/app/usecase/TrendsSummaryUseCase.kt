/*
 * Builds the summary card for one calendar month of the Trends screen. Sessions are grouped by the
 * date their preferred session time falls on, cut down to the requested month, and narrowed by the
 * filter when it is not the default. The rows are a match count, five statistic rows picked by the
 * trends type and, only under the default filter, two tag rows holding the most frequent remedies
 * and factors. Every statistic averages per-day values, not per-session ones. The change row
 * compares against the previous month under the default filter and against the whole unfiltered
 * month otherwise.
 */
package com.lanvolio.app.usecase

import app.trends.calendarstats.TrendsCalendarStatsUiState
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceType
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.trends.data.TrendsType
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.YearMonth
import app.extensions.toLocalDate
import resources.PluralsRes
import app.resources4.StringRes
import app.text.ref.TextRef
import app.text.ref.ofPlural
import app.text.ref.toTextRef
import app.trends.TrendsFilter
import app.trends.TrendsTextProvider
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Use case for building Trends calendar summary stats.
 */
class TrendsSummaryUseCase(
    private val settings: AppSettings,
    private val timeFormatter: TrendsTextProvider,
) : TrendsTextProvider by timeFormatter {
    /**
     * Placeholder text for the change row when there is no comparison data.
     */
    companion object {
        val dashText: TextRef = "-".toTextRef()
    }

    /**
     * Build the summary for the given month, applying the filter.
     */
    fun buildTrendsSummary(
        sessions: List<Session2>,
        sleepInfluences: Map<String, SleepInfluence>,
        trendsType: TrendsType,
        filter: TrendsFilter,
        yearMonth: YearMonth,
    ): TrendsCalendarStatsUiState {
        // The title is computed first because the empty-month result needs it as well.
        val periodLabel = yearMonth.getPeriodLabel().toTextRef()

        // Group sessions by date, using the user's preferred session time.
        val sessionsByDate =
            sessions
                .groupBy { session ->
                    getSessionDate(session)
                }

        // Only the requested month is kept here. sessionsByDate stays whole because the previous
        // month is read from it further down.
        val currentMonth =
            sessionsByDate
                .filterKeys { YearMonth.from(it) == yearMonth }

        // Under a non-default filter, each day keeps only its matching sessions. Days left with
        // none are removed, so no empty day list reaches the per-day averages.
        val sessionsInMonthMatch =
            if (filter.isDefault) {
                currentMonth
            } else {
                currentMonth
                    .mapValues { (_, daySessions) ->
                        daySessions.filter { filter.matchesSession(it, settings.sessionTimeSetting) }
                    }.filter { (_, daySessions) -> daySessions.isNotEmpty() }
            }

        // This early return guarantees that every builder below gets a non-empty match map, which
        // their max and min calls depend on.
        if (sessionsInMonthMatch.isEmpty()) {
            return TrendsCalendarStatsUiState(
                title = periodLabel,
                isEmpty = true,
            )
        }

        val sessionsInMonthMatchFlat = sessionsInMonthMatch.values.flatten()
        // This is every session of the month, whether it matches or not. Its size is the
        // denominator of the match row, and its ids feed the tag rows.
        val totalSessionsInMonth = currentMonth.values.flatten()

        // With the default filter the change is measured against the previous month (yearMonth
        // minus one). With any other filter it is measured against every
        // session in the same month, filtered or not. If the comparison map is empty, the change
        // row shows a dash.
        val comparisonMonthSessions =
            if (filter.isDefault) {
                sessionsByDate
                    .filterKeys { YearMonth.from(it) == yearMonth.minusMonths(1) }
            } else {
                // Match is a non-empty subset of currentMonth, so this branch is never empty. The
                // dash can therefore appear only under the default filter, when the previous month
                // has no sessions.
                currentMonth
            }

        // The row order is fixed: the match summary, then the five type-specific rows, then the
        // two tag rows.
        val items =
            buildList {
                add(buildMatchSummaryItem(sessionsInMonthMatchFlat.size, totalSessionsInMonth.size, filter))
                addAll(buildItemsForType(trendsType, sessionsInMonthMatch, comparisonMonthSessions, filter))
                if (filter.isDefault) {
                    add(
                        TrendsCalendarStatsUiState.Row.Tags(
                            titleResId = StringRes.topRemedies,
                            iconResIds = findTopInfluenceIcons(totalSessionsInMonth, sleepInfluences, SleepInfluenceType.REMEDY),
                        ),
                    )
                    add(
                        TrendsCalendarStatsUiState.Row.Tags(
                            titleResId = StringRes.topFactors,
                            iconResIds = findTopInfluenceIcons(totalSessionsInMonth, sleepInfluences, SleepInfluenceType.FACTOR),
                        ),
                    )
                }
            }

        return TrendsCalendarStatsUiState(
            title = periodLabel,
            rows = items,
        )
    }

    private fun buildMatchSummaryItem(
        matching: Int,
        total: Int,
        filter: TrendsFilter,
    ): TrendsCalendarStatsUiState.Row.Stat {
        // The default filter gets a pluralised session count. Any other filter gets a ratio, so 12
        // matching out of 20 shows as "12/20".
        if (filter.isDefault) return TrendsCalendarStatsUiState.Row.Stat(StringRes.sessionsRecorded, ofPlural(PluralsRes.sessions, matching))
        return TrendsCalendarStatsUiState.Row.Stat(StringRes.sessionsMatching, "$matching/$total".toTextRef())
    }

    /**
     * Each type returns five rows in the same slots: headline value, change, highest, lowest, and
     * a secondary metric. The secondary metric is time in bed, except for TimeInBed, which uses
     * the snore score.
     */
    private fun buildItemsForType(
        trendsType: TrendsType,
        match: Map<LocalDate2, List<Session2>>,
        comparison: Map<LocalDate2, List<Session2>>,
        filter: TrendsFilter,
    ): List<TrendsCalendarStatsUiState.Row> =
        when (trendsType) {
            TrendsType.SnoreScore -> buildSnoreScoreItems(match, comparison, filter)
            TrendsType.SnorePercent -> buildPercentItems(StringRes.snorePercent, { it.averageSnoreLevel() }, match, comparison, filter)
            TrendsType.LoudPercent -> buildPercentItems(StringRes.loudPercent, { it.averageLoudLevel() }, match, comparison, filter)
            TrendsType.EpicPercent -> buildPercentItems(StringRes.epicPercent, { it.averageEpicLevel() }, match, comparison, filter)
            TrendsType.TimeInBed -> buildTimeInBedItems(match, comparison, filter)
        }

    /**
     * Turns a change into the third argument of the row. A negative change gives true, a positive
     * one gives false, and zero or null gives null.
     */
    private fun indexOfImprovement(diff: Int?) = diff?.let { if (diff < 0) true else if (diff > 0) false else null }

    private fun buildPercentItems(
        labelResId: Int,
        dayPercentFn: (List<Session2>) -> Float,
        match: Map<LocalDate2, List<Session2>>,
        comparison: Map<LocalDate2, List<Session2>>,
        filter: TrendsFilter,
    ): List<TrendsCalendarStatsUiState.Row> {
        // Each day's value is multiplied by 100 before averaging, so a day value of 0.25 becomes
        // 25.0. The headline is the mean of these day values.
        val dailyPercents = match.values.map { dayPercentFn(it).toDouble() * 100.0 }
        val currentAvg = dailyPercents.average()

        val comparisonAvg =
            if (comparison.isNotEmpty()) {
                comparison.values
                    .map { dayPercentFn(it).toDouble() * 100.0 }
            } else {
                null
            }

        // This is the difference of the two day averages, rounded to whole points. For example,
        // 42.4 against 45.0 gives -2.6, which rounds to -3 and shows as "-3%" with the flag true.
        val diff =
            when (comparisonAvg) {
                null -> null
                else -> (currentAvg - comparisonAvg.average()).roundToInt()
            }
        // These are the extremes across days, not across single sessions.
        val maxPercent = dailyPercents.max()
        val minPercent = dailyPercents.min()
        // This is the mean of each day's summed effectiveDurationSeconds, so the value is in
        // seconds. formatHoursMinutes converts it for display.
        val avgTimeInMinutes =
            match.values
                .map { it.totalTimeInBed().toDouble() }
                .average()
                .roundToInt()

        return listOf(
            TrendsCalendarStatsUiState.Row.Stat(labelResId, "${currentAvg.roundToInt()}%".toTextRef()),
            TrendsCalendarStatsUiState.Row.Stat(
                if (filter.isDefault) StringRes.changeVsMonth else StringRes.changeVsAll,
                diff?.let { "${formatSignedValue(it)}%".toTextRef() } ?: dashText,
                indexOfImprovement(diff),
            ),
            TrendsCalendarStatsUiState.Row.Stat(StringRes.highest, "${maxPercent.roundToInt()}%".toTextRef()),
            TrendsCalendarStatsUiState.Row.Stat(StringRes.lowest, "${minPercent.roundToInt()}%".toTextRef()),
            TrendsCalendarStatsUiState.Row.Stat(StringRes.timeInBed, formatHoursMinutes(avgTimeInMinutes).toTextRef()),
        )
    }

    private fun buildSnoreScoreItems(
        match: Map<LocalDate2, List<Session2>>,
        comparison: Map<LocalDate2, List<Session2>>,
        filter: TrendsFilter,
    ): List<TrendsCalendarStatsUiState.Row> {
        // Each day contributes the mean detectionScore of its sessions, so a day with three
        // sessions weighs the same as a day with one.
        val dailyScores = match.values.map { it.averageScore().toDouble() }
        val currentAvg = dailyScores.average()
        val comparisonAvg =
            if (comparison.isNotEmpty()) {
                comparison.values
                    .map { it.averageScore().toDouble() }
            } else {
                null
            }

        val diff =
            when (comparisonAvg) {
                null -> null
                else -> (currentAvg - comparisonAvg.average()).roundToInt()
            }
        // This value is also in seconds, computed the same way as in the percent builder.
        val avgTimeInGraphMinutes =
            match.values
                .map { it.totalTimeInBed().toDouble() }
                .average()
                .roundToInt()

        return listOf(
            TrendsCalendarStatsUiState.Row.Stat(StringRes.snoreScore, currentAvg.roundToInt().toString().toTextRef()),
            TrendsCalendarStatsUiState.Row.Stat(
                if (filter.isDefault) StringRes.changeVsMonth else StringRes.changeVsAll,
                diff?.let { formatSignedValue(it).toTextRef() } ?: dashText,
                indexOfImprovement(diff),
            ),
            TrendsCalendarStatsUiState.Row.Stat(
                StringRes.highest,
                dailyScores.max().roundToInt().toString().toTextRef(),
            ),
            TrendsCalendarStatsUiState.Row.Stat(
                StringRes.lowest,
                dailyScores.min().roundToInt().toString().toTextRef(),
            ),
            TrendsCalendarStatsUiState.Row.Stat(StringRes.timeInBed, formatHoursMinutes(avgTimeInGraphMinutes).toTextRef()),
        )
    }

    private fun buildTimeInBedItems(
        match: Map<LocalDate2, List<Session2>>,
        comparison: Map<LocalDate2, List<Session2>>,
        filter: TrendsFilter,
    ): List<TrendsCalendarStatsUiState.Row> {
        // Durations are summed per date, so two sessions on one date count as one longer total.
        val dailyTimeInBed = match.values.map { it.totalTimeInBed().toDouble() }
        val currentAvg = dailyTimeInBed.average()
        val comparisonAvg =
            if (comparison.isNotEmpty()) {
                comparison.values
                    .map { it.totalTimeInBed().toDouble() }
            } else {
                null
            }

        val diff =
            when (comparisonAvg) {
                null -> null
                else -> (currentAvg - comparisonAvg.average()).roundToInt()
            }
        // This is the average detectionScore per day, averaged again across days and rounded to an
        // integer.
        val avgScoreValue =
            match.values
                .map { it.averageScore().toDouble() }
                .average()
                .roundToInt()

        // Unlike the other types, this change row always passes null as the third argument,
        // whichever direction the change takes.
        return listOf(
            TrendsCalendarStatsUiState.Row.Stat(StringRes.timeInBed, formatHoursMinutes(currentAvg.roundToInt()).toTextRef()),
            TrendsCalendarStatsUiState.Row.Stat(
                if (filter.isDefault) StringRes.changeVsMonth else StringRes.changeVsAll,
                diff?.let { formatSignedDuration(it).toTextRef() } ?: dashText,
                null,
            ),
            TrendsCalendarStatsUiState.Row.Stat(StringRes.highest, formatHoursMinutes(dailyTimeInBed.max().roundToInt()).toTextRef()),
            TrendsCalendarStatsUiState.Row.Stat(StringRes.lowest, formatHoursMinutes(dailyTimeInBed.min().roundToInt()).toTextRef()),
            TrendsCalendarStatsUiState.Row.Stat(StringRes.snoreScore, avgScoreValue.toString().toTextRef()),
        )
    }

    // ── Formatting helpers ──

    private fun formatSignedValue(value: Int): String = if (value > 0) "+$value" else "$value"

    /**
     * The division truncates. For example, 27000 seconds gives 450 minutes, shown as "7h 30m", and
     * leftover seconds are dropped. Locale.UK keeps the digits in a fixed format whatever the
     * device locale is.
     */
    private fun formatHoursMinutes(seconds: Int): String {
        val totalMinutes = seconds / 60
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return String.format(Locale.UK, "%dh %dm", hours, minutes)
    }

    /**
     * The sign comes from seconds but is left out when the magnitude is under one minute. So -1830
     * gives "-0h 30m", while -45 gives "0h 0m".
     */
    private fun formatSignedDuration(seconds: Int): String {
        val minutes = abs(seconds) / 60
        val sign =
            when {
                minutes == 0 -> ""
                seconds < 0 -> "-"
                seconds > 0 -> "+"
                else -> ""
            }
        val hours = minutes / 60
        val mins = minutes % 60
        return String.format(Locale.UK, "%s%dh %dm", sign, hours, mins)
    }

    // ── Session list helpers ──

    private fun List<Session2>.averageScore() =
        map { it.detectionScore }
            .average()
            .toFloat()

    /**
     * The three level helpers sum successively fewer bands: mild, loud and epic here, then loud
     * and epic, then epic alone.
     */
    private fun List<Session2>.averageSnoreLevel() =
        map { it.mildPercent + it.loudPercent + it.epicPercent }
            .average()
            .toFloat()

    private fun List<Session2>.averageLoudLevel() =
        map { it.loudPercent + it.epicPercent }
            .average()
            .toFloat()

    private fun List<Session2>.averageEpicLevel() =
        map { it.epicPercent }
            .average()
            .toFloat()

    /**
     * This sums rather than averages, so a date's value is the total across all its sessions.
     */
    private fun List<Session2>.totalTimeInBed() = sumOf { it.effectiveDurationSeconds }

    /**
     * Collects remedy or factor ids from the sessions and returns up to three icon resources for
     * the ids with the highest count. The type decides which id set is read.
     */
    private fun findTopInfluenceIcons(
        sessionsInMonth: List<Session2>,
        sleepInfluences: Map<String, SleepInfluence>,
        type: SleepInfluenceType,
    ): List<Int> {
        // Ids are collected with repeats, one entry per session that lists them. Null id sets
        // count as empty.
        val allIds = mutableListOf<String>()
        for (session in sessionsInMonth) {
            val ids =
                if (type == SleepInfluenceType.REMEDY) {
                    session.remedyIds ?: emptySet()
                } else {
                    session.factorIds ?: emptySet()
                }
            allIds += ids
        }

        // This guard matters because max below would throw on an empty count map.
        if (allIds.isEmpty()) return emptyList()

        val counts = allIds.groupingBy { it }.eachCount()
        // Only ids tied at this count go on. For example, with A=3, B=3 and C=1, only A and B
        // remain. Lower counts never fill the list up to three, so the result can be empty if the
        // tied ids are missing from sleepInfluences or have a zero icon.
        val maxCount = counts.values.max()

        // Icons of the most frequent influences, at most three; a zero icon counts as none.
        return counts.entries
            .asSequence()
            .filter { it.value == maxCount }
            .map { it.key }
            .distinct()
            .mapNotNull { id ->
                val influence = sleepInfluences[id] ?: return@mapNotNull null
                val icon = influence.iconRes
                if (icon != 0) icon else null
            }.take(3)
            .toList()
    }

    /**
     * This date is the key used for grouping and, through it, for all the month filtering. The
     * session-time setting is read each time this is called.
     */
    private fun getSessionDate(session: Session2): LocalDate2 =
        session.getUserPreferredSessionTime(settings.sessionTimeSetting).toLocalDate()
}
