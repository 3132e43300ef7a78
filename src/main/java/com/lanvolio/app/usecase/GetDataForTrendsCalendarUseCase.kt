/*
 * Turns a list of sleep sessions into a month-by-month calendar for the trends screen, with
 * weekday headers, a header chart per month and a chart per day. invoke groups sessions by
 * calendar date, builds one BreathingContext for the whole period, then walks every month from the
 * earliest to the latest session date through buildMonth, which lays out seven-day week rows of
 * cells through buildDayCell. Month headers and day cells both draw their chart through
 * buildStats, which picks a breathing chart when a breathing metric is selected and otherwise a
 * snore or time-in-bed chart. The one context is handed to every month and day, so breathing
 * charts share a single scale across the period. The trends filter only changes which sessions
 * feed a chart and whether a day is enabled; it never changes which months appear.
 */
package com.lanvolio.app.usecase

import androidx.compose.ui.text.AnnotatedString
import app.sessiondetail.model.SessionBreathing
import app.trends.calendar.TrendsCalendarUiState
import app.chart.BreathFlowDialData
import app.chart.RingProgressChartData
import app.chart.SnoreGaugeChartData
import app.chart.TrendsChartDefaults
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.SessionCalculationParamsRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.ui.trends2.BreathingMetric
import com.lanvolio.app.ui.trends2.TrendsStatsData
import com.lanvolio.app.util.WeekStartResolver
import app.ext.toLocalDate5 as toLocalDate
import app.ext.firstDayOfWeekFrom
import org.threeten.bp.DayOfWeek
import kotlin.ranges.ClosedFloatingPointRange as FloatRange
import app.resources4.StringRes
import app.text.ref.TextRef
import app.text.ref.ofResource
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.YearMonth
import app.trends.TrendsChartSelection
import app.trends.TrendsFilter
import app.trends.TrendsTextProvider
import util.safeDivide
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Implements TrendsTextProvider by delegating its members to timeFormatter; the snore gauge's
 * influence factor comes from getSnoreGaugeChartData combined with the repository's current
 * calculation parameters.
 */
class GetDataForTrendsCalendarUseCase(
    private val settings: AppSettings,
    private val getSnoreGaugeChartData: SessionScoreUseCase,
    private val sessionCalculationParamsRepository: SessionCalculationParamsRepository,
    private val timeFormatter: TrendsTextProvider,
) : TrendsTextProvider by timeFormatter, BreathFlowStatistics {

    /**
     * Weekday labels are returned even when there are no sessions, so the header row can still
     * render for an empty calendar.
     */
    fun invoke(
        sessions: List<Session2>,
        sessionBreathings: Map<Long, SessionBreathing>,
        chartSelection: TrendsChartSelection,
        filter: TrendsFilter = TrendsFilter.default,
        locale: Locale = Locale.getDefault(),
    ): Result {
        // The same first day of week orders both the header labels and the week rows of every
        // month, so the columns line up.
        val firstDow = WeekStartResolver.getFirstDayOfWeek2(locale)
        val weekdayLabels = weekdayLabelsFor(firstDow)
        if (sessions.isEmpty()) {
            return Result(months = emptyList(), weekdayLabels = weekdayLabels)
        }

        // Group sessions by their local date (based on the user's preferred session time).
        val sessionsByDate = sessions.groupBy { sessionDate(it) }
        // Read once per call, so every cell's isFuture compares against the same date.
        val today = LocalDate2.now()
        // Months without sessions between the earliest and latest dates are still emitted:
        // sessions in January and March give January, February and March, with February holding
        // only empty days.
        val monthRange = YearMonth.from(sessionsByDate.keys.min())..YearMonth.from(sessionsByDate.keys.max())
        // Built once over all dates before any filter is applied, so every month and day is scaled
        // against the same period-wide values.
        val context = buildBreathingContext(chartSelection, sessionsByDate, sessionBreathings)

        // Months run oldest first, and takeWhile keeps the end month itself, so a single-month
        // range yields exactly one month.
        val months = generateSequence(monthRange.start) { it.plusMonths(1) }
            .takeWhile { !it.isAfter(monthRange.endInclusive) }
            .map { month -> buildMonth(month, sessionsByDate, firstDow, chartSelection, sessionBreathings, context, today, filter) }
            .toList()

        return Result(months = months, weekdayLabels = weekdayLabels)
    }

    /**
     * Period-wide scaling shared by the day cells and the month charts.
     *
     * - disturbancesPeak drives the disturbances gauge scale.
     * - breathRateAxis is the period-wide breath-rate chart axis.
     */
    data class BreathingContext(
        val disturbancesPeak: Float,
        val breathRateAxis: FloatRange<Float>?,
    )

    /**
     * Output of invoke: the calendar months in order, plus the seven weekday header labels in
     * display order.
     */
    data class Result(
        val months: List<TrendsCalendarUiState.CalendarMonth>,
        val weekdayLabels: List<TextRef>,
    )

    /**
     * The calendar's local date for a session, based on the user's preferred session time.
     */
    private fun sessionDate(session: Session2): LocalDate2 {
        val calendar = session.getUserPreferredSessionTime(settings.sessionTimeSetting)
        return calendar.toLocalDate()
    }

    private fun buildBreathingContext(
        selection: TrendsChartSelection,
        sessionsByDate: Map<LocalDate2, List<Session2>>,
        breathingBySessionId: Map<Long, SessionBreathing>,
    ): BreathingContext = when (selection.breathingMetric) {
        // Breath flow is shown as a dial of averaged segment shares, and with no breathing metric
        // the snore and time charts never read the context, so neither needs a shared scale.
        null, BreathingMetric.BreathFlow -> EMPTY_CONTEXT

        BreathingMetric.Disturbances -> {
            // Each date contributes the mean disturbancesPerHour of its sessions that have
            // non-empty breathing data; dates with none drop out rather than counting as zero.
            val perDateAverages = sessionsByDate.values.mapNotNull { dateSessions ->
                val breathings = dateSessions.mapNotNull { breathingBySessionId[it.id]?.takeUnless(SessionBreathing::isEmpty) }
                if (breathings.isEmpty()) {
                    null
                } else {
                    breathings.sumOf { it.disturbancesPerHour.toDouble() }.toFloat() / breathings.size
                }
            }
            // The peak is the highest daily average, e.g. daily averages 4, 9.5 and 7 give 9.5;
            // with no breathing data at all it is 0, which buildBreathingStats reads as a cue to
            // scale the gauge to its own value.
            BreathingContext(disturbancesPeak = perDateAverages.maxOrNull() ?: 0f, breathRateAxis = null)
        }

        BreathingMetric.BreathingRate -> {
            // Dates for which computeQuantiles returns null are left out before the axis range is
            // computed.
            val perDateQuantiles = sessionsByDate.values.mapNotNull { dateSessions ->
                computeQuantiles(dateSessions, breathingBySessionId)
            }
            BreathingContext(disturbancesPeak = 0f, breathRateAxis = computeChartRange(perDateQuantiles))
        }
    }

    /**
     * The chart for a set of sessions. Returns null for a breathing metric when none of the
     * sessions has breathing data, or when the breathing chart can't be built.
     */
    private fun buildStats(
        sessions: List<Session2>,
        selection: TrendsChartSelection,
        breathingBySessionId: Map<Long, SessionBreathing>,
        context: BreathingContext,
        timeInBed: TimeInBedAggregation = TimeInBedAggregation.NightlyTotal,
    ): TrendsStatsData.ChartState? {
        // A selected breathing metric takes precedence, so trendsType is only read when no
        // breathing metric is chosen.
        val breathingMetric = selection.breathingMetric
        if (breathingMetric != null) {
            // Sessions missing from the map, or whose breathing isEmpty, are left out of the
            // average rather than counted as zero.
            val breathings = sessions.mapNotNull { breathingBySessionId[it.id]?.takeUnless(SessionBreathing::isEmpty) }
            if (breathings.isEmpty()) return null
            return buildBreathingStats(breathingMetric, breathings, context)
        }
        return when (selection.trendsType) {
            // The three percent types are cumulative: SnorePercent covers mild, loud and epic,
            // LoudPercent loud and epic, EpicPercent epic only; excluded tiers are set to 0 so
            // their rings stay empty.
            TrendsType.SnorePercent, TrendsType.LoudPercent, TrendsType.EpicPercent -> {
                val mildAverage = if (selection.trendsType == TrendsType.SnorePercent) {
                    sessions.map { it.mildPercent }.average().toFloat()
                } else {
                    0f
                }
                val loudAverage = if (selection.trendsType != TrendsType.EpicPercent) {
                    sessions.map { it.loudPercent }.average().toFloat()
                } else {
                    0f
                }
                val epicAverage = sessions.map { it.epicPercent }.average().toFloat()
                // Percent fields are treated as 0..1 fractions: with averages mild 0.25, loud 0.25
                // and epic 0.125, SnorePercent gives 62.5 and LoudPercent 37.5, shown as "62%" and
                // "37%" because toInt truncates.
                val totalPercent = when (selection.trendsType) {
                    TrendsType.SnorePercent -> mildAverage + loudAverage + epicAverage
                    TrendsType.LoudPercent -> loudAverage + epicAverage
                    else -> epicAverage
                } * 100f
                // Each ring's progress is clamped to 0..1, but the label uses the unclamped total,
                // so it can read above 100%.
                TrendsStatsData.ChartState.RingProgressChart(
                    RingProgressChartData.createRingData(
                        progressLight = mildAverage.coerceIn(0f, 1f),
                        progressLoud = loudAverage.coerceIn(0f, 1f),
                        progressEpic = epicAverage.coerceIn(0f, 1f),
                        label = "${totalPercent.toInt()}%",
                    ),
                )
            }

            TrendsType.SnoreScore -> {
                // The influence factor scales the band widths with the snore score.
                val snoreScore = sessions.map { it.detectionScore }.average().toFloat()
                val mildPercent = sessions.map { it.mildPercent }.average().toFloat()
                val loudPercent = sessions.map { it.loudPercent }.average().toFloat()
                val epicPercent = sessions.map { it.epicPercent }.average().toFloat()
                val totalPercent = mildPercent + loudPercent + epicPercent
                val influenceFactor = getSnoreGaugeChartData.computeInfluenceFactor(
                    snoreScore,
                    sessionCalculationParamsRepository.parameters,
                )
                // The three gauge values are cumulative end points, each tier's share of the total
                // scaled by the influence factor: mild 0.2, loud 0.1, epic 0.1 with factor 0.5
                // give 0.25, 0.375 and 0.5, so with a non-zero total the last band ends at the
                // influence factor.
                val first = (mildPercent * influenceFactor).safeDivide(totalPercent)
                val second = first + (loudPercent * influenceFactor).safeDivide(totalPercent)
                val third = second + (epicPercent * influenceFactor).safeDivide(totalPercent)
                // A NaN or infinite average score shows "-"; roundToInt throws on NaN, so this
                // check has to stay ahead of it.
                val centerLabel =
                    AnnotatedString(if (snoreScore.isFinite()) snoreScore.roundToInt().toString() else "-")
                TrendsStatsData.ChartState.SnoreGauge(
                    SnoreGaugeChartData(
                        light = first,
                        loud = second,
                        epic = third,
                        snoreScoreEndAngle = influenceFactor,
                        value = centerLabel,
                    ),
                )
            }

            TrendsType.TimeInBed -> {
                // Day cells use NightlyTotal, so sessions of 5 h and 3 h on one date give 8 h; the
                // month header passes PerSessionAverage, so sessions of 8 h, 6 h and 7 h give 7 h
                // rather than 21 h.
                val durationSeconds = when (timeInBed) {
                    TimeInBedAggregation.NightlyTotal ->
                        sessions.sumOf { it.effectiveDurationSeconds }
                    TimeInBedAggregation.PerSessionAverage ->
                        (sessions.sumOf { it.effectiveDurationSeconds }.toDouble() / sessions.size.toDouble()).roundToLong()
                }
                // The ring fills at 720 minutes: 7 h is 420 minutes, so progress is 420 / 720 ≈
                // 0.58, and anything over 12 hours stays full.
                val minutes = (durationSeconds / 60f).roundToInt()
                // The same color, at 30% alpha, is reused as the ring's background.
                val ringColor = TrendsChartDefaults.colorForTime(durationSeconds)
                TrendsStatsData.ChartState.RingProgressChart(
                    RingProgressChartData.createSingleRing(
                        progress = (minutes / 720f).coerceIn(0f, 1f),
                        label = formatDuration(durationSeconds),
                        color = ringColor,
                    ),
                    backgroundColor = ringColor.copy(alpha = 0.3f),
                )
            }
        }
    }

    private fun buildBreathingStats(
        metric: BreathingMetric,
        breathings: List<SessionBreathing>,
        context: BreathingContext,
    ): TrendsStatsData.ChartState? = when (metric) {
        BreathingMetric.BreathFlow -> {
            // Each segment share is the plain mean over the sessions with breathing data; the
            // dial's number is the weightedScore of these averages, rounded.
            val average = BreathFlowStatistics.BreathFlowSegments(
                stable = breathings.sumOf { it.stable.toDouble() }.toFloat() / breathings.size,
                reduced = breathings.sumOf { it.reduced.toDouble() }.toFloat() / breathings.size,
                low = breathings.sumOf { it.low.toDouble() }.toFloat() / breathings.size,
            )
            TrendsStatsData.ChartState.BreathFlowDial(
                BreathFlowDialData(
                    values = listOf(average.stable, average.reduced, average.low),
                    formattedValue = average.weightedScore.roundToInt().toString(),
                ),
            )
        }

        BreathingMetric.Disturbances -> {
            val disturbances = breathings.sumOf { it.disturbancesPerHour.toDouble() }.toFloat() / breathings.size
            // When the period peak is 0 the gauge maximum falls back to the value itself, so the
            // gauge is drawn against its own reading.
            TrendsStatsData.ChartState.DisturbancesGauge(
                value = disturbances,
                max = if (context.disturbancesPeak > 0f) context.disturbancesPeak else disturbances,
                formattedValue = AnnotatedString(disturbances.roundToInt().toString()),
            )
        }

        BreathingMetric.BreathingRate -> {
            // A missing quantile average or a missing axis yields no chart; the axis is null
            // whenever the context was not built for BreathingRate.
            val quantiles = averageBreathing(breathings) ?: return null
            val range = context.breathRateAxis ?: return null
            // For an axis of 10..20 the span is 10, so an average of 14 maps to 0.4, a value of 25
            // clamps to 1, and a zero-width axis maps every value to 0.
            val span = range.endInclusive - range.start
            // Every quantile becomes a 0..1 position on the shared axis, while the label keeps the
            // raw average rate rounded to a whole number.
            TrendsStatsData.ChartState.BreathRate(
                p5 = normalizeToUnit(span, range, quantiles.p5),
                p25 = normalizeToUnit(span, range, quantiles.p25),
                average = normalizeToUnit(span, range, quantiles.average),
                p75 = normalizeToUnit(span, range, quantiles.p75),
                p95 = normalizeToUnit(span, range, quantiles.p95),
                formattedValue = AnnotatedString(quantiles.average.roundToInt().toString()),
            )
        }
    }

    /** Averages the breath-rate quantiles of the given breathings; null when there are none. */
    private fun averageBreathing(breathings: List<SessionBreathing>): BreathFlowStatistics.BreathRateQuantiles? {
        // Dividing by a zero count would make every quantile NaN, so an empty list returns null
        // instead.
        if (breathings.isEmpty()) return null
        val count = breathings.size.toFloat()
        return BreathFlowStatistics.BreathRateQuantiles(
            p5 = breathings.sumOf { it.rateP5.toDouble() }.toFloat() / count,
            p25 = breathings.sumOf { it.rateP25.toDouble() }.toFloat() / count,
            average = breathings.sumOf { it.ratePerMinute.toDouble() }.toFloat() / count,
            p75 = breathings.sumOf { it.rateP75.toDouble() }.toFloat() / count,
            p95 = breathings.sumOf { it.rateP95.toDouble() }.toFloat() / count,
        )
    }

    private fun buildMonth(
        month: YearMonth,
        sessionsByDate: Map<LocalDate2, List<Session2>>,
        firstDow: DayOfWeek,
        selection: TrendsChartSelection,
        breathingBySessionId: Map<Long, SessionBreathing>,
        context: BreathingContext,
        today: LocalDate2,
        filter: TrendsFilter,
    ): TrendsCalendarUiState.CalendarMonth {
        val monthStart = month.atDay(1)
        val monthEnd = month.atEndOfMonth()
        // Both grid bounds come from firstDayOfWeekFrom with the locale's first day, and weeks
        // step by seven days from the first bound up to and including the week starting at the
        // second, so each row has exactly seven cells.
        val firstGridDay = monthStart.firstDayOfWeekFrom(firstDow)
        val lastGridDay = monthEnd.firstDayOfWeekFrom(firstDow)

        val weeks = generateSequence(firstGridDay) { it.plusWeeks(1) }
            .takeWhile { !it.isAfter(lastGridDay) }
            .map { weekStart ->
                val days = (0L..6L).map { offset ->
                    buildDayCell(
                        weekStart.plusDays(offset),
                        month,
                        sessionsByDate,
                        selection,
                        breathingBySessionId,
                        context,
                        today,
                        filter,
                    )
                }
                TrendsCalendarUiState.Week(days)
            }
            .toList()

        // Sessions are collected by the month of their date, not from the grid, so days of
        // neighbouring months shown in the first and last rows never count here.
        val monthSessions = sessionsByDate.filterKeys { YearMonth.from(it) == month }.values.flatten()
        val filteredSessions = monthSessions.filter {
            // A default filter keeps every session without calling matchesSession.
            filter.isDefault || filter.matchesSession(it, settings.sessionTimeSetting)
        }

        // Session count, shown as "filtered / total" when the filter hides some sessions.
        val sessionCountLabel = if (filteredSessions.size == monthSessions.size) {
            // E.g. 3 of 5 sessions passing the filter gives "3 / 5"; when none is hidden the label
            // is just "5".
            filteredSessions.size.toString()
        } else {
            "${filteredSessions.size} / ${monthSessions.size}"
        }

        // Month-level chart aggregated across the month's filtered sessions, with time in bed
        // averaged per session.
        val monthChart = filteredSessions.takeIf { it.isNotEmpty() }?.let {
            // A month whose sessions are all filtered out gets no header chart, a sessionCount of
            // 0 and a label such as "0 / 4".
            buildStats(it, selection, breathingBySessionId, context, TimeInBedAggregation.PerSessionAverage)
        }

        return TrendsCalendarUiState.CalendarMonth(
            yearMonth = month,
            title = month.getPeriodLabel(),
            sessionCount = filteredSessions.size,
            sessionCountFormatted = sessionCountLabel,
            headerChart = monthChart,
            weeks = weeks,
        )
    }

    // Timeinbed chart
    private enum class TimeInBedAggregation {
        // Sum over the given sessions.
        NightlyTotal,

        // Average per session.
        PerSessionAverage,
    }

    private fun buildDayCell(
        date: LocalDate2,
        month: YearMonth,
        sessionsByDate: Map<LocalDate2, List<Session2>>,
        selection: TrendsChartSelection,
        breathingBySessionId: Map<Long, SessionBreathing>,
        context: BreathingContext,
        today: LocalDate2,
        filter: TrendsFilter,
    ): TrendsCalendarUiState.CalendarCell {
        // Grid days belonging to a neighbouring month become Blank, keeping seven positions per
        // week row.
        if (YearMonth.from(date) != month) return TrendsCalendarUiState.CalendarCell.Blank
        val allDaySessions = sessionsByDate[date].orEmpty()
        val daySessions = if (filter.isDefault) {
            allDaySessions
        } else {
            allDaySessions.filter { filter.matchesSession(it, settings.sessionTimeSetting) }
        }
        // A day has sessions when the filter is the default or some session passes it. When the
        // filter hides every session, the chart still shows all of the day's sessions.
        val hasDaySessions = filter.isDefault || daySessions.isNotEmpty()
        // If the filter hides every session, the chart falls back to all of the day's sessions
        // while the cell is disabled and lists no ids: two sessions, neither matching, give a
        // chart of both with enabled false.
        val chartSessions = if (daySessions.isNotEmpty()) daySessions else allDaySessions
        // Days use the period-wide context and the default NightlyTotal time-in-bed aggregation.
        val stats = chartSessions.takeIf { it.isNotEmpty() }?.let { buildStats(it, selection, breathingBySessionId, context) }
        // With the default filter, a date without sessions is still enabled, with no ids and no
        // chart.
        return TrendsCalendarUiState.CalendarCell.Day(
            date = date,
            dayOfMonth = date.dayOfMonth,
            chart = stats,
            sessionIds = if (hasDaySessions) daySessions.map { it.id } else emptyList(),
            isFuture = date.isAfter(today),
            enabled = hasDaySessions,
        )
    }

    /**
     * Rotates the Monday-first table to start at firstDow: SUNDAY has ordinal 6, so indices 6, 0,
     * 1 … 5 give Sunday, Monday … Saturday.
     */
    private fun weekdayLabelsFor(firstDow: DayOfWeek): List<TextRef> = buildList(7) {
        for (offset in 0 until 7) {
            add(WEEKDAY_LABELS[(firstDow.ordinal + offset) % 7])
        }
    }

    companion object {
        /**
         * Shared by the metrics that read neither field of the context.
         */
        private val EMPTY_CONTEXT = BreathingContext(disturbancesPeak = 0f, breathRateAxis = null)

        // Indexed by DayOfWeek ordinal, starting with Monday.
        private val WEEKDAY_LABELS: List<TextRef> = listOf(
            ofResource(StringRes.monday),
            ofResource(StringRes.tuesday),
            ofResource(StringRes.wednesday),
            ofResource(StringRes.thursday),
            ofResource(StringRes.friday),
            ofResource(StringRes.saturday),
            ofResource(StringRes.sunday),
        )

        /** Maps [value] into 0..1 across [range] for 0..1 chart fields. */
        private fun normalizeToUnit(span: Float, range: FloatRange<Float>, value: Float): Float = if (span == 0f) 0f else ((value - range.start) / span).coerceIn(0f, 1f)
    }
}
