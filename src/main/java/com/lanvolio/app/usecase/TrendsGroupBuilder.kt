/*
 * Turns a list of sleep sessions into the data for one trends chart: the bars, the value-axis
 * labels, an average marker and an optional empty-state overlay. buildChartData is the entry
 * point. It filters the sessions and groups them, by date period for History selections or by rest
 * rating, weight, remedy or factor for Categorical ones. It then sorts the groups and hands them
 * to buildChart, which scales each group's values into normalized bars and fits the axis range.
 * Per-group averages, and differences from the rest of the dataset, are held in CalculatedGroup
 * objects. Nothing is kept between calls except the injected text provider.
 */
package com.lanvolio.app.usecase

import bm.Destination
import com.lanvolio.app.chart.TrendsChartBarBodyBrush
import com.lanvolio.app.chart.TrendsChartColorPalette
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SessionTimeSetting
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.results.details.sleepinfluence.RestRating
import com.lanvolio.app.ui.trends.charts.data.Period
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.ui.trends2.BreathingMetric
import org.threeten.bp.Instant as Instant2
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.ZoneId as TimeZone2
import org.threeten.bp.format.DateTimeFormatter
import app.ext.minutesOfDay
import app.trends.TrendsChartSelection
import app.trends.TrendsFilter
import app.trends.TrendsTextProvider
import app.trends.hasBreathingAggregate
import app.text.ref.TextRef
import app.text.ref.ofResource
import app.text.ref.plus
import app.text.ref.toTextRef
import app.sessiondetail.model.SessionBreathing
import app.sessiondetail.model.hasActiveSession
import app.chart.BreathRateBoxPlot
import app.chart.TrendsChartData
import app.chart.TrendsChartDefaults
import app.chart.TrendsChartItem
import stats.median
import org.threeten.bp.DayOfWeek
import androidx.compose.ui.graphics.Color
import chart2.AxisLabels
import chart2.ChartLabel
import kotlin.math.roundToInt as toRoundedInt
import app.resources4.DrawableIds
import app.resources4.StringRes
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.ceil

/**
 * TrendsTextProvider calls are forwarded to timeFormatter through Kotlin class delegation, so the
 * builder exposes the same text API as the object it is given.
 */
class TrendsGroupBuilder(
    private val timeFormatter: TrendsTextProvider
) : TrendsTextProvider by timeFormatter,
    BreathFlowStatistics {

    /**
     * Groups the sessions for the selected chart.
     *
     * History + Time in bed + Days groups sessions by their end date.
     */
    private fun buildGroups(
        selection: TrendsChartSelection,
        sessions: List<Session2>,
        sessionTimeSetting: SessionTimeSetting,
        sleepInfluences: Map<String, SleepInfluence>,
        userWeight: Weight?,
        sessionBreathings: Map<Long, SessionBreathing>
    ): GroupsData {
        // The when covers both selection kinds. Categorical selections ignore sessionTimeSetting,
        // and History selections ignore sleepInfluences and userWeight.
        return when (selection) {
            is TrendsChartSelection.Categorical -> buildByType(
                selection = selection,
                sessions = sessions,
                sleepInfluences = sleepInfluences,
                userWeight = userWeight,
                sessionBreathings = sessionBreathings
            )
            is TrendsChartSelection.History -> buildGroupsByDate(
                selection,
                sessions,
                sessionTimeSetting,
                sessionBreathings
            )
        }
    }

    private fun buildGroupsByDate(
        selection: TrendsChartSelection.History,
        sessions: List<Session2>,
        sessionTimeSetting: SessionTimeSetting,
        sessionBreathings: Map<Long, SessionBreathing>
    ): GroupsData {
        // For the daily time-in-bed chart, sessions are keyed by their end time, so a night that
        // crosses midnight lands on the morning's date. Every other history chart uses the session
        // time chosen by sessionTimeSetting.
        val useNightGrouping = selection.trendsType == TrendsType.TimeInBed &&
            selection.period == Period.Days
        val isDays = selection.period == Period.Days
        // When true, the date list is later filled out to consecutive days, so days without
        // sessions still get an empty bar.
        val filtered = isDays && selection.trendsType == TrendsType.TimeInBed

        // HashMap keeps no order; the keys are sorted or expanded into a range further down.
        val grouped = HashMap<LocalDate2, MutableList<Session2>>()
        for (session in sessions) {
            val date = if (useNightGrouping) {
                session.endCalendar.localDateOf()
            } else {
                session.getUserPreferredSessionTime(sessionTimeSetting).localDateOf()
            }
            // Collapses each date to the start of its period, so sessions in the same week or
            // month share one key; for example, 14 March with Months becomes 1 March.
            val key = date.periodStart(selection.period)
            grouped.getOrPut(key) { mutableListOf() }.add(session)
        }

        // The average is taken over all the sessions passed in, not per group, and becomes the
        // chart's average marker.
        val average = calculateAverage(sessions, selection.trendsType)
        // The isNotEmpty check is needed because min() and max() throw on an empty collection.
        val sortedDates = if (filtered && grouped.isNotEmpty()) {
            // For example, keys 3 March and 6 March give 3, 4, 5 and 6 March; the 4th and 5th have
            // no sessions and become empty groups.
            val minDate = grouped.keys.min()
            val maxDate = grouped.keys.max()
            // Every day from the first to the last date, including days without sessions
            generateSequence(minDate) { date ->
                date.plusDays(1)
            }.takeWhile { date ->
                !date.isAfter(maxDate)
            }.toList()
        } else {
            // Ascending chronological order; buildChart reverses the bar list afterwards.
            grouped.keys.sorted()
        }

        // Dates missing from grouped, which only occur in the filled daily range, become
        // zero-valued placeholders.
        val groups = sortedDates.map { date ->
            val items = grouped[date]
            if (items != null) {
                // isDays decides whether buildDailyGroup sums the time in bed or takes its median.
                buildDailyGroup(items, isDays, date, sessionBreathings)
            } else {
                emptyGroup(date)
            }
        }

        return GroupsData(groups, average)
    }

    // Groups sessions by rest rating.
    private fun buildRestRatingGroups(
        sessions: List<Session2>,
        average: Float,
        sessionBreathings: Map<Long, SessionBreathing>
    ): GroupsData {
        // Totals over every session are needed by buildGroup, which subtracts a group's own sums
        // to get the average of the other sessions.
        var sumSnoreScore = 0F
        var sumEpic = 0F
        var sumLoud = 0F
        var sumMild = 0F
        var sumTimeInBed = 0L

        // mutableMapOf keeps insertion order, so groups come out in the order ratings first
        // appear; sortGroups later orders them by rating.
        val grouped = mutableMapOf<Int, MutableList<Session2>>()
        for (item in sessions) {
            sumSnoreScore += item.snoreScore
            sumMild += item.mildPercent
            sumLoud += item.loudPercent
            sumEpic += item.epicPercent
            sumTimeInBed += item.timeInBedSeconds
            val key = item.restRating
            grouped.getOrPut(key) { mutableListOf() }.add(item)
        }

        val all = sessions.size

        // Every group gets the dataset totals and the count of all sessions, so each group can be
        // compared with the sessions outside it.
        val groups = grouped.map { (level, levelSessions) ->
            val ratingLevel = RestRating.findByRating(level)
            buildGroup(
                sessions = levelSessions,
                allSnoreScore = sumSnoreScore,
                allMild = sumMild,
                allLoud = sumLoud,
                allEpic = sumEpic,
                allTimeInBed = sumTimeInBed,
                allSize = all,
                sleepInfluenceIcon = Destination.Icon(ratingLevel?.iconRes ?: DrawableIds.restRatingDefault),
                sleepInfluenceBackgroundColor = ratingLevel?.bgColor ?: Color(0xFF2D2D2D),
                trendsSubType = TrendsSubType.RestRating,
                restRating = level,
                sessionBreathings = sessionBreathings
            )
        }
        return GroupsData(groups, average)
    }

    // Groups sessions by remedy or by factor; sessions without any go into one fallback group.
    private fun buildInfluenceGroups(
        sessions: List<Session2>,
        isRemedy: Boolean,
        average: Float,
        sleepInfluences: Map<String, SleepInfluence>,
        sessionBreathings: Map<Long, SessionBreathing>
    ): GroupsData {
        // Local holder for one influence group: its sessions plus the id, name and icon shown on
        // its bar.
        class SleepInfluenceGroup(
            val sessions: MutableList<Session2> = mutableListOf(),
            val sleepInfluenceId: String,
            val sleepInfluenceName: TextRef,
            val sleepInfluenceIcon: Destination
        )

        // Map key for sessions that have no ids. The group id "no_sleep_influence_id" is what
        // resolveEmptyMessage checks later.
        val fallbackId = "no_sleep_influence"
        val type = if (isRemedy) TrendsSubType.Remedies else TrendsSubType.Factors
        // The fallback name is also used when an id is not found in sleepInfluences.
        val fallbackName = ofResource(if (isRemedy) StringRes.noRemedies else StringRes.noFactors)

        var sumSnoreScore = 0F
        var sumEpic = 0F
        var sumLoud = 0F
        var sumMild = 0F
        var sumTimeInBed = 0L

        val grouped = mutableMapOf<String, SleepInfluenceGroup>()
        for (item in sessions) {
            sumSnoreScore += item.snoreScore
            sumMild += item.mildPercent
            sumLoud += item.loudPercent
            sumEpic += item.epicPercent
            sumTimeInBed += item.timeInBedSeconds

            // The remedy ids are copied into a new mutable set, so "snore_gym" can be added for
            // sessions with galvoNiaCount above zero without touching the session's own set.
            val ids: Set<String> = if (isRemedy) {
                (item.remedyIds?.toMutableSet() ?: mutableSetOf()).apply {
                    if (item.galvoNiaCount > 0) {
                        add("snore_gym")
                    }
                }
            } else {
                item.factorIds ?: emptySet()
            }

            // A session with several ids is added to each of their groups, so the group sizes can
            // add up to more than sessions.size.
            if (ids.isNotEmpty()) {
                for (sleepInfluenceId in ids) {
                    // A group is created only the first time its id appears. An id that is missing
                    // from sleepInfluences gets the fallback name, the NoDestination icon and the
                    // same "no_sleep_influence_id" id as the fallback group.
                    val group = grouped.getOrPut(sleepInfluenceId) {
                        val sleepInfluence = sleepInfluences[sleepInfluenceId]
                        SleepInfluenceGroup(
                            sleepInfluenceId = sleepInfluence?.id ?: "no_sleep_influence_id",
                            sleepInfluenceName = sleepInfluence?.title?.let { title ->
                                title.toTextRef()
                            } ?: fallbackName,
                            sleepInfluenceIcon = sleepInfluence?.let { Destination.Icon(it.iconRes) } ?: Destination.NoDestination
                        )
                    }
                    group.sessions.add(item)
                }
            } else {
                // All sessions without ids share this one group, which has the dedicated
                // no-influence icon.
                val group = grouped.getOrPut(fallbackId) {
                    SleepInfluenceGroup(
                        sleepInfluenceId = "no_sleep_influence_id",
                        sleepInfluenceName = fallbackName,
                        sleepInfluenceIcon =
                            Destination.Icon(
                                DrawableIds.noSleepInfluence
                            )
                    )
                }
                group.sessions.add(item)
            }
        }

        val all = sessions.size

        // Groups come out in first-seen order; sortGroups orders them by value afterwards.
        val groups = grouped.values.map { group ->
            buildGroup(
                sessions = group.sessions,
                allSnoreScore = sumSnoreScore,
                allMild = sumMild,
                allLoud = sumLoud,
                allEpic = sumEpic,
                allTimeInBed = sumTimeInBed,
                allSize = all,
                sleepInfluenceId = group.sleepInfluenceId,
                sleepInfluenceName = group.sleepInfluenceName,
                sleepInfluenceIcon = group.sleepInfluenceIcon,
                trendsSubType = type,
                sessionBreathings = sessionBreathings
            )
        }
        return GroupsData(groups, average)
    }

    /**
     * Groups sessions by whole weight value, converting each group's stored weight to the class of
     * the user's current weight for display.
     */
    private fun buildWeightGroups(
        sessions: List<Session2>,
        average: Float,
        userWeight: Weight?,
        sessionBreathings: Map<Long, SessionBreathing>
    ): GroupsData {
        var allSnoreScore = 0F
        var allEpic = 0F
        var allLoud = 0F
        var allMild = 0F
        var allTimeInBedSeconds = 0L

        val grouped = mutableMapOf<Int, Pair<Weight?, MutableList<Session2>>>()
        for (item in sessions) {
            allSnoreScore += item.snoreScore
            allMild += item.mildPercent
            allLoud += item.loudPercent
            allEpic += item.epicPercent
            allTimeInBedSeconds += item.timeInBedSeconds

            // Sessions with no weight, or with no integer value, all fall under key 0.
            val key = item.weight?.valueAsInt ?: 0
            grouped.getOrPut(key) {
                // The Pair keeps the converted weight of the first session seen with that key;
                // later sessions with the same key only add themselves to the list.
                Pair(
                    item.weight?.convertTo(userWeight?.javaClass),
                    mutableListOf()
                )
            }.second.add(item)
        }

        val all = sessions.size

        // Each Pair is destructured into the displayed weight and its sessions.
        val groups = grouped.values.map { (weight, weightSessions) ->
            buildGroup(
                sessions = weightSessions,
                allSnoreScore = allSnoreScore,
                allMild = allMild,
                allLoud = allLoud,
                allEpic = allEpic,
                allTimeInBed = allTimeInBedSeconds,
                allSize = all,
                trendsSubType = TrendsSubType.Weight,
                weight = weight,
                sessionBreathings = sessionBreathings
            )
        }
        return GroupsData(groups, average)
    }

    /**
     * Builds the value-axis labels for the given range.
     * Time in bed values are given in seconds and labelled in hours.
     */
    fun axisFor(
        trendsType: TrendsType,
        maxValue: Float,
        minValue: Float,
        isDifference: Boolean
    ): AxisLabels.ListLabels {
        // Time-in-bed values arrive in seconds and are scaled to hours; for example, 27000 becomes
        // 7.5.
        val isTimeInBed = trendsType == TrendsType.TimeInBed
        val maxScaled = if (isTimeInBed) maxValue / 3600f else maxValue
        val minScaled = if (isTimeInBed) minValue / 3600f else minValue
        // A plain axis always starts at 0 and reaches at least 4. A difference axis keeps the real
        // bounds, which may be negative.
        val max = if (isDifference) maxScaled else maxOf(maxScaled, 4F)
        val min = if (isDifference) minScaled else 0F

        val range = max - min
        // An empty or inverted range returns no labels, which also keeps the position division
        // below from dividing by zero.
        if (range <= 0F) {
            return AxisLabels.ListLabels(emptyList())
        }

        // Smallest step that needs at most four labels
        val key = stepSizes.firstOrNull { step -> range / step <= 4F } ?: stepSizes.last()
        val labelFormatter = axisLabelFormatter(trendsType)
        val labels = mutableListOf<ChartLabel>()

        // Labels go up at step, 2×step and so on, stopping above max. Position counts from the
        // top, with 0 at max and 1 at min; for max 7.5, min 0 and step 2, the labels 2, 4 and 6
        // sit at about 0.73, 0.47 and 0.2.
        for (i in 1..4) {
            val value = i * key
            if (value > max) {
                break
            }

            labels.add(
                ChartLabel(
                    label = labelFormatter(value),
                    position = (max - value) / range
                )
            )
        }

        // Difference charts also get negative labels at -step, -2×step and so on, stopping below
        // min.
        if (isDifference) {
            for (i in 1..4) {
                val value = -key * i
                if (value < min) {
                    break
                }

                labels.add(
                    ChartLabel(
                        label = labelFormatter(value),
                        position = (max - value) / range
                    )
                )
            }

            // The bottom edge gets its own label only when the negative part is more than a tenth
            // of the range and min does not fall on a step. With max 7.5 and min -2.5, the range
            // is 10, the step is 3 and -2.5 is not a multiple of 3, so min is labelled at position
            // 1.
            if (
                min < 0 &&
                abs(min) / range > 0.1f &&
                min % key != 0f
            ) {
                labels.add(
                    ChartLabel(
                        label = labelFormatter(min),
                        position = 1F
                    )
                )
            }
        }

        // The zero label sits at max/range from the top. That is 1, the bottom, on plain charts,
        // and for example 0.75 for max 7.5 and min -2.5.
        labels.add(
            ChartLabel(
                label = labelFormatter(0f),
                position = max / range
            )
        )

        return AxisLabels.ListLabels(labels.toList())

    }


    /**
     * The sum is taken in Double and then divided by the session count. Loud and epic shares are
     * multiplied by 100, while snore score, snoring percent and seconds in bed are used as stored.
     * The loud average includes epic: shares of 0.1 loud + 0.05 epic and 0.2 loud + 0 epic give
     * (0.15 + 0.2) / 2 × 100 = 17.5.
     */
    private fun calculateAverage(sessions: List<Session2>, trendsType: TrendsType): Float {
        if (sessions.isEmpty()) {
            return 0f
        }

        val count = sessions.size
        return when (trendsType) {
            TrendsType.SnoreScore -> sessions.sumOf { it.snoreScore.toDouble() }.toFloat() / count
            TrendsType.SnorePercent -> sessions.sumOf { it.snoringPercent.toDouble() }.toFloat() / count
            TrendsType.LoudPercent ->
                sessions.sumOf { (it.loudPercent + it.epicPercent).toDouble() }.toFloat() / count * 100
            TrendsType.EpicPercent -> sessions.sumOf { it.epicPercent.toDouble() }.toFloat() / count * 100
            TrendsType.TimeInBed -> sessions.sumOf { it.timeInBedSeconds.toDouble() }.toFloat() / count
        }
    }

    /**
     * Computes one categorical group's averages and its difference from the average of all
     * sessions outside the group; callers never pass an empty list, since groups are created when
     * their first session is added.
     */
    private fun buildGroup(
        sessions: List<Session2>,
        allSnoreScore: Float,
        allMild: Float,
        allLoud: Float,
        allEpic: Float,
        allTimeInBed: Long,
        allSize: Int,
        sleepInfluenceId: String = "",
        sleepInfluenceName: TextRef = "".toTextRef(),
        sleepInfluenceIcon: Destination = Destination.NoDestination,
        sleepInfluenceBackgroundColor: Color = Color.Transparent,
        trendsSubType: TrendsSubType = TrendsSubType.History,
        restRating: Int = -1,
        weight: Weight? = null,
        sessionBreathings: Map<Long, SessionBreathing> = emptyMap()
    ): CalculatedGroup {
        val size = sessions.size
        var sumSnoreScore = 0F
        var sumTimeInBed = 0L
        var maxSnoreScore = Float.MIN_VALUE
        var sumEpic = 0F
        var sumMild = 0F
        var sumLoud = 0F

        for (item in sessions) {
            sumSnoreScore += item.snoreScore
            sumMild += item.mildPercent
            sumLoud += item.loudPercent
            sumEpic += item.epicPercent
            sumTimeInBed += item.timeInBedSeconds
            if (item.snoreScore > maxSnoreScore) {
                maxSnoreScore = item.snoreScore
            }
        }

        // Average across the group, plus difference vs rest of the dataset
        val otherSize = maxOf(allSize - size, 1).toFloat()
        // otherSize is clamped to 1, so a group holding every session divides by 1; the others'
        // sum is then 0 and the difference equals the group average.
        val groupSize = size.toFloat()
        val averageSnoreScore = sumSnoreScore / groupSize
        val averageEpic = sumEpic / groupSize
        // Differences are in percentage points. With 10 sessions, a 4-session group with an epic
        // sum of 1.2 averages 0.3, the other 6 with 0.6 average 0.1, so epicDiff is 20.
        val epicDiff = (averageEpic - (allEpic - sumEpic) / otherSize) * 100
        val averageMild = sumMild / groupSize
        val mildDiff = (averageMild - (allMild - sumMild) / otherSize) * 100
        val averageLoud = sumLoud / groupSize
        val loudDiff = (averageLoud - (allLoud - sumLoud) / otherSize) * 100
        // Long divided by Int truncates the average to whole seconds.
        val averageTimeInBed = sumTimeInBed / size
        // Breathing statistics are computed for this group's sessions only.
        val breathingGroupAggregates = breathingAggregates(sessions, sessionBreathings)

        // The percentage fields are shares multiplied by 100. snoringPercentageDiff is the sum of
        // the mild, loud and epic differences, and the snore score difference is left unscaled.
        return CalculatedGroup(
            sessions = sessions,
            snoreScore = averageSnoreScore,
            snoringPercentage = (sumMild + sumLoud + sumEpic) / groupSize * 100,
            mildPercentage = averageMild * 100,
            loudPercentage = averageLoud * 100,
            epicPercentage = averageEpic * 100,
            timeInBed = averageTimeInBed,
            maxSnoreScore = maxSnoreScore,
            snoreScoreDiff = averageSnoreScore - (allSnoreScore - sumSnoreScore) / otherSize,
            snoringPercentageDiff = epicDiff + loudDiff + mildDiff,
            mildPercentageDiff = mildDiff,
            loudPercentageDiff = loudDiff,
            epicPercentageDiff = epicDiff,
            timeInBedDiff = (sumTimeInBed / groupSize - (allTimeInBed - sumTimeInBed) / otherSize).toLong(),
            sleepInfluenceId = sleepInfluenceId,
            sleepInfluenceName = sleepInfluenceName,
            sleepInfluenceIcon = sleepInfluenceIcon,
            sleepInfluenceBackgroundColor = sleepInfluenceBackgroundColor,
            trendsSubType = trendsSubType,
            restRating = restRating,
            weight = weight,
            breathing = breathingGroupAggregates.breathing,
            disturbancesPerHour = breathingGroupAggregates.disturbancesPerHour,
            breathRate = breathingGroupAggregates.breathRate
        )
    }

    /**
     * Passes the same sessions and map to the three breathing statistics and stores the results
     * positionally in BreathingAggregates.
     */
    private fun breathingAggregates(
        sessions: List<Session2>,
        sessionBreathings: Map<Long, SessionBreathing>
    ): BreathingAggregates {
        return BreathingAggregates(
            computeBreathFlowSegments(sessions, sessionBreathings),
            averageBreathRate(sessions, sessionBreathings),
            computeQuantiles(sessions, sessionBreathings)
        )
    }

    /** Builds the group of one date of the history chart. */
    private fun buildDailyGroup(
        sessions: List<Session2>,
        isDay: Boolean,
        date: LocalDate2,
        sessionBreathings: Map<Long, SessionBreathing>
    ): CalculatedGroup {
        // timesInBed keeps each session's seconds in bed so a median can replace the sum for weeks
        // and months.
        val size = sessions.size
        val timesInBed = FloatArray(size)
        var sumSnoreScore = 0F
        var maxSnoreScore = Float.MIN_VALUE
        var sumEpic = 0F
        var timeInBed = 0L
        var sumMild = 0F
        var sumLoud = 0F
        for ((i, item) in sessions.withIndex()) {
            sumSnoreScore += item.snoreScore
            sumMild += item.mildPercent
            sumLoud += item.loudPercent
            sumEpic += item.epicPercent
            timeInBed += item.timeInBedSeconds
            timesInBed[i] = item.timeInBedSeconds.toFloat()
            if (item.snoreScore > maxSnoreScore) {
                maxSnoreScore = item.snoreScore
            }
        }

        // For days, the group keeps the sum of all its sessions' time in bed.
        if (!isDay) {
            // Weeks and months use the median time in bed instead of the total
            timesInBed.sort()
            timeInBed = timesInBed.median().toLong()
        }
        val breathingGroupAggregates = breathingAggregates(sessions, sessionBreathings)

        val groupSize = size.toFloat()
        // History groups carry no difference values; those fields keep their 0 defaults.
        return CalculatedGroup(
            sessions = sessions,
            snoreScore = sumSnoreScore / groupSize,
            snoringPercentage = (sumMild + sumLoud + sumEpic) / groupSize * 100,
            mildPercentage = sumMild / groupSize * 100,
            loudPercentage = sumLoud / groupSize * 100,
            epicPercentage = sumEpic / groupSize * 100,
            timeInBed = timeInBed,
            maxSnoreScore = maxSnoreScore,
            date = date,
            breathing = breathingGroupAggregates.breathing,
            disturbancesPerHour = breathingGroupAggregates.disturbancesPerHour,
            breathRate = breathingGroupAggregates.breathRate
        )
    }

    // Creates the bar of a categorical group; weight groups get a weight label.
    private fun buildBar(
        selection: TrendsChartSelection.Categorical,
        group: CalculatedGroup,
        shape: BarShape
    ): TrendsChartItem {
        // The bar's stacked values come from the shape, which may be breath-flow segments or a box
        // plot rather than the group's own values.
        val values = shape.nValues

        return when (selection.subType) {
            TrendsSubType.Weight -> {
                // A group without a weight is shown as zero kilograms, and any value of 0 or less,
                // or none at all, is written as "-". The label is the number, a line break and the
                // unit label, such as "72" over the unit.
                val weight = group.weight ?: Weight.KG.zero
                val weightClass = weight.valueAsInt
                val valueText = weightClass?.takeIf { value -> value > 0 }?.toString() ?: "-"
                val text = (valueText + "\n").toTextRef() + ofResource(weight.labelRes)
                TrendsChartItem.WeightItem(
                    values,
                    group.snoreScore,
                    weight,
                    text,
                    shape.palette,
                    shape.bodyBrush,
                    shape.bodyBrushChartMaxRatio,
                    shape.boxPlot
                )
            }

            else -> {
                // group.snoreScore is the bar's headline value; breath-rate charts put the
                // breath-rate average there before calling.
                TrendsChartItem.SubTypeItem(
                    values,
                    group.snoreScore,
                    group.sleepInfluenceId,
                    group.sleepInfluenceName,
                    group.sleepInfluenceIcon,
                    group.sleepInfluenceBackgroundColor,
                    group.trendsSubType,
                    group.restRating,
                    shape.palette,
                    shape.bodyBrush,
                    shape.bodyBrushChartMaxRatio,
                    shape.boxPlot
                )
            }
        }
    }

    // Message resource for a chart without usable groups; 0 means an empty message without text.
    private fun resolveEmptyMessage(
        selection: TrendsChartSelection.Categorical,
        groups: List<CalculatedGroup>,
        isDifference: Boolean,
        isFiltered: Boolean
    ): Int? {
        // A chart counts as empty when it has no groups or only one group whose id is
        // "no_sleep_influence_id", which covers the no-influence group and unknown ids.
        val isEmpty = groups.isEmpty() ||
            (groups.size == 1 && groups.first().sleepInfluenceId == "no_sleep_influence_id")
        return when (selection.subType) {
            TrendsSubType.Factors -> {
                if (!isEmpty) {
                    return null
                }
                // With a user filter active, 0 asks for an overlay without text; buildChartData
                // turns 0 into a null message.
                if (isFiltered) {
                    return 0
                }
                return StringRes.factorsEmptyMessage
            }

            TrendsSubType.Remedies -> {
                if (!isEmpty) {
                    return null
                }
                if (isFiltered) {
                    return 0
                }
                return StringRes.remediesEmptyMessage
            }

            // A difference chart with a single weight group has nothing to compare against. A
            // single group with weight 0 means no weight was recorded.
            TrendsSubType.Weight -> {
                when {
                    groups.isEmpty() -> StringRes.weightEmptyMessage
                    isDifference && groups.size == 1 -> StringRes.weightDifferenceMessage
                    groups.size == 1 && (groups.first().weight?.value ?: 0f) == 0f -> StringRes.weightEmptyMessage
                    else -> null
                }
            }

            // With no groups, rest rating gets a textless overlay; a single group with rating 0
            // gets the rest-rating message.
            TrendsSubType.RestRating -> {
                when {
                    groups.isEmpty() -> 0
                    groups.size == 1 && groups.first().restRating == 0 -> {
                        StringRes.restRatingEmptyMessage
                    }
                    else -> null
                }
            }

            // History charts never get an overlay from this method.
            TrendsSubType.History -> null
        }
    }

    /**
     * Zero-valued placeholder for a day without sessions in the filled daily range, keyed by its
     * date so its bar still gets a label.
     */
    private fun emptyGroup(date: LocalDate2) = CalculatedGroup(
        sessions = emptyList(),
        snoreScore = 0F,
        snoringPercentage = 0F,
        mildPercentage = 0F,
        loudPercentage = 0F,
        epicPercentage = 0F,
        timeInBed = 0L,
        maxSnoreScore = 0F,
        snoreScoreDiff = 0F,
        snoringPercentageDiff = 0F,
        mildPercentageDiff = 0F,
        loudPercentageDiff = 0F,
        epicPercentageDiff = 0F,
        timeInBedDiff = 0L,
        date = date
    )

    /**
     * Formats the average marker. Percent types get a rounded value with "%", and time in bed is
     * handed to formatDuration as whole seconds.
     */
    private fun formatValue(trendsType: TrendsType, value: Float): String {
        return when (trendsType) {
            TrendsType.SnoreScore -> value.toRoundedInt().toString()
            TrendsType.SnorePercent, TrendsType.LoudPercent, TrendsType.EpicPercent -> "${value.toRoundedInt()}%"
            TrendsType.TimeInBed -> formatDuration(value.toLong())
        }
    }

    // Value by which categorical groups are sorted, largest first.
    private fun sortValue(
        group: CalculatedGroup,
        selection: TrendsChartSelection,
        isDifference: Boolean
    ): Float {
        // A breathing metric takes precedence over the trends type for sorting.
        val metric = selection.breathingMetric
        if (metric != null) {
            return when (metric) {
                BreathingMetric.BreathFlow -> group.breathing?.weightedScore ?: 0f
                BreathingMetric.Disturbances -> group.disturbancesPerHour
                BreathingMetric.BreathingRate -> group.breathRate?.average ?: 0f
            }
        }
        // Difference charts sort by the difference from the other sessions, and plain charts by
        // the group value.
        return if (isDifference) {
            when (selection.trendsType) {
                TrendsType.SnoreScore -> group.snoreScoreDiff
                TrendsType.SnorePercent -> group.snoringPercentageDiff
                TrendsType.LoudPercent -> group.loudPercentageDiff
                TrendsType.EpicPercent -> group.epicPercentageDiff
                TrendsType.TimeInBed -> group.timeInBedDiff.toFloat()
            }
        } else {
            when (selection.trendsType) {
                TrendsType.SnoreScore -> group.snoreScore
                TrendsType.SnorePercent -> group.snoringPercentage
                TrendsType.LoudPercent -> group.loudPercentage
                TrendsType.EpicPercent -> group.epicPercentage
                TrendsType.TimeInBed -> group.timeInBed.toFloat()
            }
        }
    }

    // Grows the chart maximum to fit the value; non-percentage values get 10% headroom.
    private fun extendMax(current: Float, value: Float, trendsType: TrendsType): Float {
        // The maximum only grows. For non-percentage types it gets 10% headroom with a floor from
        // defaultMax: a snore score of 10 gives 11, and 3000 seconds in bed gives 14400.
        if (current >= value) {
            return current
        }
        return if (trendsType.isPercentage()) {
            value
        } else {
            maxOf(value * 1.1f, defaultMax(trendsType))
        }
    }

    // Lowers the chart minimum to fit the value.
    private fun extendMin(current: Float, value: Float, trendsType: TrendsType): Float {
        // The minimum only shrinks. For non-percentage types the value gets 10% more room and is
        // capped at 4: -5 gives -5.5, and 2 gives 2.2.
        if (current <= value) {
            return current
        }
        return if (trendsType.isPercentage()) {
            value
        } else {
            minOf(value * 1.1f, 4f)
        }
    }

    /**
     * Entry point. It drops sessions without breathing data for breathing metrics, applies a
     * non-default filter, and groups and sorts the sessions. It then builds the chart and, for
     * categorical selections, adds an empty-state overlay when resolveEmptyMessage asks for one.
     */
    fun buildChartData(
        selection: TrendsChartSelection,
        sessions: List<Session2>,
        sessionTimeSetting: SessionTimeSetting,
        sleepInfluences: Map<String, SleepInfluence>,
        userWeight: Weight?,
        filter: TrendsFilter,
        sessionBreathings: Map<Long, SessionBreathing>
    ): TrendsChartData {
        // A breathing metric that this selection cannot aggregate yields a single Unsupported bar.
        if (selection.breathingMetric != null && !selection.hasBreathingAggregate()) {
            return singleBarChart(TrendsChartItem.Unsupported)
        }
        var filteredSessions: List<Session2> = sessions
        // Only sessions with active breathing data feed a breathing chart; if none remain, the
        // result is a single NoData bar.
        if (selection.hasBreathingAggregate()) {
            filteredSessions = sessions.filter { session ->
                sessionBreathings.hasActiveSession(session.id)
            }
            if (filteredSessions.isEmpty()) {
                return singleBarChart(TrendsChartItem.NoData)
            }
        }
        if (!filter.isDefault) {
            filteredSessions = filteredSessions.filter { session ->
                filter.matchesSession(session, sessionTimeSetting)
            }
        }
        // Also covers a filter that removes every session.
        if (filteredSessions.isEmpty()) {
            return singleBarChart(TrendsChartItem.NoData)
        }

        val groupsData = buildGroups(
            selection,
            filteredSessions,
            sessionTimeSetting,
            sleepInfluences,
            userWeight,
            sessionBreathings
        )
        // Only categorical selections can be difference charts; history charts always show plain
        // values.
        val isDifference = selection is TrendsChartSelection.Categorical && selection.isDifference
        val groups = sortGroups(selection, groupsData.groups, isDifference)
        val chartData = buildChart(
            selection,
            groups,
            groupsData.average,
            isDifference,
            filteredSessions,
            sessionBreathings
        )
        // The overlay is checked on the sorted groups; a message of 0 becomes an overlay with a
        // null text.
        if (selection is TrendsChartSelection.Categorical) {
            val message = resolveEmptyMessage(selection, groups, isDifference, !filter.isDefault)
            if (message != null) {
                return chartData.copy(
                    noDataOverlay = TrendsChartData.NoDataOverlay(message.takeIf { it != 0 })
                )
            }
        }
        return chartData
    }

    /**
     * Percentage types skip the headroom in extendMax and extendMin and get rounded axis steps in
     * buildChart.
     */
    private fun TrendsType.isPercentage(): Boolean {
        return this == TrendsType.SnorePercent || this == TrendsType.LoudPercent ||
            this == TrendsType.EpicPercent
    }

    // Smallest chart maximum for non-percentage types.
    private fun defaultMax(trendsType: TrendsType): Float {
        // 14400 seconds is four hours, the smallest time-in-bed maximum; other types use 4.
        if (trendsType == TrendsType.TimeInBed) {
            return 14400f
        }
        return 4f
    }

    // Scales the raw values to the chart range: 0..1, or -1..1 for difference charts.
    private fun normalizeValues(
        raw: FloatArray,
        maxValue: Float,
        minValue: Float,
        isDifference: Boolean
    ): FloatArray {
        // Values are divided by the span, not by max minus min. On a plain chart with max 11, a
        // value of 5.5 becomes 0.5. On a difference chart with max 10 and min -5, the span is 15
        // and -5 becomes about -0.33. The plain span never goes below 4.
        val span = if (isDifference) {
            maxValue + abs(minValue)
        } else {
            maxOf(maxValue, 4f)
        }
        // A zero span, which is only possible on a difference chart with both bounds at 0, gives
        // all-zero values.
        if (span == 0f) {
            return FloatArray(raw.size)
        }
        val bounds = (if (isDifference) -1f else 0f)..1f
        return FloatArray(raw.size) { i ->
            (raw[i] / span).coerceIn(bounds.start, bounds.endInclusive)
        }
    }

    // Axis step for percentage charts.
    private fun pickStep(magnitude: Float): Float {
        // The step grows with the axis span: 8 gives 2, 15 gives 5, 37 gives 10, and 40 or more
        // gives 20.
        if (magnitude < 10f) {
            return 2f
        }
        if (magnitude < 20f) {
            return 5f
        }
        if (magnitude < 40f) {
            return 10f
        }
        return 20f
    }

    /**
     * Chart holding only a status bar such as NoData or Unsupported, with zero bounds and no
     * labels.
     */
    private fun singleBarChart(bar: TrendsChartItem): TrendsChartData {
        return TrendsChartData(
            maxValue = 0f,
            minValue = 0f,
            chartBars = listOf(bar),
            yAxis = AxisLabels.ListLabels(emptyList())
        )
    }

    // Rounds a negative minimum down to whole hours for time in bed, whole units otherwise.
    fun floorToStep(minValue: Float, trendsType: TrendsType): Float {
        // Time in bed rounds to whole hours: -5000 seconds gives -ceil(1.39) × 3600 = -7200. Other
        // types round to whole units: -2.3 gives -3.
        val step = if (trendsType == TrendsType.TimeInBed) {
            3600f
        } else {
            1f
        }
        return -ceil(abs(minValue) / step) * step
    }

    /**
     * Rounds up to the next multiple of step, so 23 with step 5 gives 25. A non-positive value or
     * step gives 0.
     */
    private fun ceilToStep(value: Float, step: Float): Float {
        if (value <= 0f || step <= 0f) {
            return 0f
        }
        return ceil(value / step) * step
    }

    /**
     * History groups keep their date order. Rest ratings sort ascending by rating, and weights
     * ascending by value, with groups that have no weight first. Every other subtype sorts by
     * sortValue, largest first.
     */
    private fun sortGroups(
        selection: TrendsChartSelection,
        groups: List<CalculatedGroup>,
        isDifference: Boolean
    ): List<CalculatedGroup> {
        if (selection is TrendsChartSelection.History) {
            return groups
        }
        return when ((selection as TrendsChartSelection.Categorical).subType) {
            TrendsSubType.RestRating -> groups.sortedBy { group -> group.restRating }
            TrendsSubType.Weight -> groups.sortedBy { group -> group.weight?.value }
            else -> groups.sortedWith { first, second ->
                val firstValue = sortValue(first, selection, isDifference)
                // Comparing the second value to the first reverses the natural order, so larger
                // values come first.
                sortValue(second, selection, isDifference).compareTo(firstValue)
            }
        }
    }

    /**
     * Maps a date to the first day of its period; Days are left as they are.
     */
    private fun LocalDate2.periodStart(period: Period): LocalDate2 {
        return when (period) {
            Period.Days -> this
            Period.Weeks -> {
                // Steps back to the locale's first day of the week
                val week = Calendar.getInstance().firstDayOfWeek.toDayOfWeek()
                var date = this
                // Steps back at most six days, using the first weekday of the default locale's
                // Calendar, so week boundaries depend on the device locale.
                while (date.dayOfWeek != week) {
                    date = date.minusDays(1)
                }
                date
            }
            // Months start on day 1 of the same year and month.
            Period.Months -> LocalDate2.of(year, monthValue, 1)
        }
    }

    /**
     * Maps Calendar's numbering, where 1 is Sunday and 7 is Saturday, to DayOfWeek; any other
     * number throws.
     */
    private fun Int.toDayOfWeek(): DayOfWeek {
        return when (this) {
            1 -> DayOfWeek.SUNDAY
            2 -> DayOfWeek.MONDAY
            3 -> DayOfWeek.TUESDAY
            4 -> DayOfWeek.WEDNESDAY
            5 -> DayOfWeek.THURSDAY
            6 -> DayOfWeek.FRIDAY
            7 -> DayOfWeek.SATURDAY
            else -> throw IllegalArgumentException("Invalid Calendar day-of-week: $this")
        }
    }

    /**
     * Chart items take kotlinx-datetime dates, so the date is rebuilt from its year, month and
     * day.
     */
    private fun LocalDate2.toKotlinDate() = kotlinx.datetime.LocalDate(year, monthValue, dayOfMonth)

    /**
     * Day and month label in the default locale's formatting, such as day 5 of March shown as "5"
     * followed by the short month name.
     */
    private fun LocalDate2.formatDay(): String = format(DateTimeFormatter.ofPattern("d MMM"))

    /**
     * A week bar is labelled with its first day, in the same form as a day label.
     */
    private fun LocalDate2.formatWeek(): String = formatDay()

    /**
     * Month bars show the short month name and the four-digit year.
     */
    private fun LocalDate2.formatMonth(): String = format(DateTimeFormatter.ofPattern("MMM yyyy"))

    /**
     * Reads the Calendar's epoch milliseconds in the system default time zone, not the Calendar's
     * own zone.
     */
    private fun Calendar.localDateOf(): LocalDate2 {
        return Instant2.ofEpochMilli(timeInMillis).atZone(TimeZone2.systemDefault()).toLocalDate()
    }

    /**
     * The axis values for time in bed are already in hours (see axisFor) and are truncated, so 7.5
     * shows as "7:00". Score and percent labels are rounded.
     */
    private fun axisLabelFormatter(trendsType: TrendsType): (Float) -> CharSequence {
        return when (trendsType) {
            TrendsType.SnoreScore -> { value -> value.toRoundedInt().toString() }
            TrendsType.SnorePercent, TrendsType.LoudPercent, TrendsType.EpicPercent -> { value ->
                "${value.toRoundedInt()}%"
            }
            TrendsType.TimeInBed -> { value -> "${value.toInt()}:00" }
        }
    }

    // Only breath flow uses the breathing ramp colors in trends.
    private fun buildBarShape(
        selection: TrendsChartSelection,
        group: CalculatedGroup,
        values: FloatArray,
        disturbancesBodyBrushRatio: Float
    ): BarShape {
        // Without a breathing metric, the bar uses the given values with the default palette.
        val metric = selection.breathingMetric
            ?: return BarShape(values)
        return when (metric) {
            BreathingMetric.BreathingRate -> {
                BarShape(values)
            }

            // Disturbance bars keep their values but get the disturbances brush, scaled by the
            // ratio buildChart computed.
            BreathingMetric.Disturbances -> {
                BarShape(
                    nValues = values,
                    bodyBrush = TrendsChartBarBodyBrush.Disturbances,
                    bodyBrushChartMaxRatio = disturbancesBodyBrushRatio
                )
            }

            // Breath-flow bars replace the normalized values with the group's low, reduced and
            // stable segments. A group without breathing statistics falls back to the plain shape.
            BreathingMetric.BreathFlow -> {
                val stats = group.breathing ?: return BarShape(values)
                BarShape(
                    nValues = floatArrayOf(stats.low, stats.reduced, stats.stable),
                    palette = TrendsChartColorPalette.BreathFlow
                )
            }

        }
    }

    /**
     * The marker position is the average over the chart maximum, at least 4, kept within 0..1; for
     * example, 6 on a maximum of 12 sits at 0.5.
     */
    private fun buildAverageValue(
        trendsType: TrendsType,
        rawAverage: Float,
        maxValue: Float
    ): TrendsChartData.Average {
        val chartMax = maxOf(maxValue, 4f)
        val position = if (chartMax != 0f) {
            (rawAverage / chartMax).coerceIn(0f, 1f)
        } else {
            0f
        }
        return TrendsChartData.Average(formatValue(trendsType, rawAverage), position)
    }

    private fun groupValues(
        selection: TrendsChartSelection,
        group: CalculatedGroup,
        isDifference: Boolean
    ): FloatArray {
        // Disturbance charts show one value per group whatever the trends type.
        if (selection.breathingMetric == BreathingMetric.Disturbances) {
            return floatArrayOf(group.disturbancesPerHour)
        }
        return when (selection.trendsType) {
            TrendsType.SnoreScore -> {
                if (!isDifference) {
                    val epic = group.epicPercentage
                    val loud = group.loudPercentage
                    val mild = group.mildPercentage
                    val total = epic + loud + mild
                    if (total == 0f) {
                        return floatArrayOf(0f, 0f, 0f)
                    }
                    // Splits the snore score by the mild, loud and epic shares
                    val ratio = group.snoreScore / total
                    return floatArrayOf(mild * ratio, loud * ratio, epic * ratio)
                } else {
                    return floatArrayOf(group.snoreScoreDiff)
                }
            }

            TrendsType.SnorePercent -> {
                return if (!isDifference) {
                    floatArrayOf(group.mildPercentage, group.loudPercentage, group.epicPercentage)
                } else {
                    floatArrayOf(group.snoringPercentageDiff)
                }
            }

            TrendsType.LoudPercent -> {
                return if (!isDifference) {
                    // The leading 0 keeps the mild, loud and epic slot order of the stacked bar;
                    // the loud slot holds loud without epic.
                    floatArrayOf(0f, group.loudPercentage, group.epicPercentage)
                } else {
                    // The loud difference includes epic, matching the loud average in
                    // calculateAverage.
                    floatArrayOf(group.loudPercentageDiff + group.epicPercentageDiff)
                }
            }

            TrendsType.EpicPercent -> {
                return if (!isDifference) {
                    floatArrayOf(0f, 0f, group.epicPercentage)
                } else {
                    floatArrayOf(group.epicPercentageDiff)
                }
            }

            // Time in bed is one value in seconds, either the group value or its difference.
            TrendsType.TimeInBed -> {
                floatArrayOf(
                    if (isDifference) group.timeInBedDiff.toFloat() else group.timeInBed.toFloat()
                )
            }
        }
    }

    /**
     * The breath-flow marker shows the weighted score as a rounded percent, positioned at
     * percent/100 within 0..1; without flow data there is no marker.
     */
    private fun breathingSummary(
        sessions: List<Session2>,
        sessionBreathings: Map<Long, SessionBreathing>
    ): TrendsChartData.Average? {
        val flow = computeBreathFlowSegments(sessions, sessionBreathings)
        if (flow != null) {
            val percent = flow.weightedScore.toRoundedInt()
            return TrendsChartData.Average(
                "$percent%",
                (percent / 100f).coerceIn(0f, 1f)
            )
        }
        return null
    }

    // Builds a box plot for breath rate, with the axis fitted to the breath rate range.
    private fun buildBreathRateChart(
        selection: TrendsChartSelection,
        groups: List<CalculatedGroup>
    ): TrendsChartData {
        // Places a value within the breath-rate range as a fraction from the range start, clamped
        // to 0..1.
        fun normalizedPosition(start: Float, span: Float, value: Float): Float {
            return ((value - start) / span).coerceIn(0f, 1f)
        }

        // Groups without breath-rate statistics are left out of the range and the average but
        // still get a NoData bar below.
        val groupsWithBreathing = groups.filter { group -> group.breathRate != null }
        // If no range can be computed, the chart holds a single NoData bar and no labels.
        val range = computeChartRange(groupsWithBreathing.map { group -> group.breathRate!! })
            ?: return TrendsChartData(
                maxValue = 0f,
                minValue = 0f,
                chartBars = listOf(TrendsChartItem.NoData),
                average = null,
                yAxis = AxisLabels.ListLabels(emptyList())
            )

        val min = range.start
        val max = range.endInclusive
        val span = max - min
        // Each group with statistics becomes a box plot of p5, p25, average, p75 and p95 scaled to
        // the range. The list is reversed like the bars in buildChart.
        val bars: List<TrendsChartItem> = groups.map { group ->
            val stats = group.breathRate ?: return@map TrendsChartItem.NoData
            val normalizedBoxPlot = BreathRateBoxPlot(
                normalizedPosition(min, span, stats.p5),
                normalizedPosition(min, span, stats.p25),
                normalizedPosition(min, span, stats.average),
                normalizedPosition(min, span, stats.p75),
                normalizedPosition(min, span, stats.p95)
            )
            when (selection) {
                is TrendsChartSelection.History -> {
                    val labelText = when (selection.period) {
                        Period.Days -> group.date.formatDay()
                        Period.Weeks -> group.date.formatWeek()
                        Period.Months -> group.date.formatMonth()
                    }
                    TrendsChartItem.BoxPlotItem(
                        normalizedBoxPlot,
                        stats.average,
                        group.date.toKotlinDate(),
                        labelText
                    )
                }
                is TrendsChartSelection.Categorical -> {
                    // Putting the breath-rate average into snoreScore makes buildBar show it as
                    // the bar's value.
                    val categoricalGroup = group.copy(snoreScore = stats.average)
                    val boxPlotShape = BarShape(
                        nValues = normalizedBoxPlot.toArray(),
                        boxPlot = normalizedBoxPlot
                    )
                    buildBar(
                        selection = selection,
                        group = categoricalGroup,
                        shape = boxPlotShape
                    )
                }
            }
        }.asReversed()

        // A label every 5 breaths per minute, from the maximum down to the minimum
        val labelValues = generateSequence(max) { value ->
            value - 5f
        }.takeWhile { value ->
            value >= min - 0.001f
        }.toList()
        // For max 30 and min 10, labels go at 30, 25, 20, 15 and 10, at positions 0, 0.25, 0.5,
        // 0.75 and 1. The 0.001 tolerance keeps the bottom label when float subtraction lands just
        // under min.
        val labels = AxisLabels.ListLabels(
            labelValues.map { value ->
                val position = if (span != 0f) {
                    (max - value) / span
                } else {
                    0f
                }
                ChartLabel(
                    label = value.toInt().toString(),
                    position = position
                )
            }
        )

        // The summary is the mean of the group averages, not of the individual sessions.
        val centers = groupsWithBreathing.map { group -> group.breathRate!!.average }
        val summary = centers.average().toFloat()
        val summaryPosition = if (span == 0f) {
            0f
        } else {
            ((summary - min) / span).coerceIn(0f, 1f)
        }
        val average = TrendsChartData.Average(summary.toRoundedInt().toString(), summaryPosition)

        return TrendsChartData(
            maxValue = max,
            minValue = min,
            chartBars = bars,
            average = average,
            yAxis = labels,
            breathingScale = TrendsChartData.BreathingScale(
                breathRateAxis = range
            )
        )
    }

    /**
     * Builds every non-breath-rate chart: it collects each group's values, fits and rounds the
     * bounds, normalizes the bars and picks the axis labels, the average marker and the zero line.
     */
    private fun buildChart(
        selection: TrendsChartSelection,
        groups: List<CalculatedGroup>,
        average: Float,
        isDifference: Boolean,
        sessions: List<Session2>,
        sessionBreathings: Map<Long, SessionBreathing>
    ): TrendsChartData {
        // Also reached for a categorical History subtype, which buildByType leaves without groups.
        if (groups.isEmpty()) {
            return TrendsChartData.empty
        }

        // Breath rate uses box plots and its own axis, so it leaves this path entirely.
        if (selection.breathingMetric == BreathingMetric.BreathingRate) {
            return buildBreathRateChart(selection, groups)
        }

        val values = ArrayList<Pair<CalculatedGroup, FloatArray>>(groups.size)
        var maxValue = Float.MIN_VALUE
        var minValue = Float.MAX_VALUE
        for (group in groups) {
            val groupValues = groupValues(selection, group, isDifference)
            // A difference chart measures a group by its single difference value, and a plain
            // chart by the total of its stacked values.
            val value = if (isDifference) {
                groupValues.firstOrNull() ?: 0f
            } else {
                groupValues.sum()
            }

            maxValue = extendMax(maxValue, value, selection.trendsType)
            minValue = extendMin(minValue, value, selection.trendsType)
            values.add(group to groupValues)
        }

        // Difference bounds always include 0, so the zero line stays on the chart.
        if (isDifference) {
            maxValue = maxOf(maxValue, 0f)
            minValue = minOf(minValue, 0f)
        }

        // Percentage bounds are rounded out to the axis step. A maximum of 37 gets step 10 and
        // becomes 40. A difference chart with max 12 and min -7 has a range of 19, gets step 5,
        // and becomes 15 and -10.
        if (selection.trendsType.isPercentage()) {
            val range = if (isDifference) {
                maxValue - minValue
            } else {
                maxValue
            }
            val key = pickStep(range)
            maxValue = ceilToStep(maxValue, key)
            if (isDifference) {
                minValue = -ceilToStep(abs(minValue), key)
            }
        } else if (isDifference && minValue < 0f) {
            val range = maxValue - minValue
            if (range > 0f && abs(minValue) / range > 0.1f) {
                minValue = floorToStep(minValue, selection.trendsType)
            }
        }

        val isDisturbances = selection.breathingMetric == BreathingMetric.Disturbances
        // The brush ratio compares the chart maximum with the brush's anchor value, floored at
        // 0.001 so it never reaches zero.
        val disturbancesBodyBrushRatio = if (isDisturbances) {
            (maxValue / TrendsChartBarBodyBrush.Disturbances.chartAnchorMaxValue)
                .coerceAtLeast(0.001f)
        } else {
            1F
        }
        // Bars are built in group order and then reversed, so the last date or the lowest-sorted
        // group comes first.
        val bars = values.map { (group, groupValues) ->
            buildGroupBar(
                selection,
                group,
                normalizeValues(groupValues, maxValue, minValue, isDifference),
                disturbancesBodyBrushRatio
            )
        }.asReversed()
        // The zero line's position from the top is max/(|min| + max): for max 15 and min -10 it is
        // 0.6. Plain charts keep 1, the bottom.
        val range = abs(minValue) + maxValue
        val negativeRatio = if (isDifference && range != 0f) {
            maxValue / range
        } else {
            1F
        }

        val showHoursOnly = isDifference && selection.trendsType == TrendsType.TimeInBed
        // The daily time-in-bed history chart shows clock times instead of durations.
        val isSleepTimes = selection is TrendsChartSelection.History &&
            selection.trendsType == TrendsType.TimeInBed &&
            selection.period == Period.Days

        val isBreathFlow = selection.breathingMetric == BreathingMetric.BreathFlow
        val timeRange = if (isSleepTimes) TrendsChartDefaults.timeRange else null

        // Sleep-times charts get time-of-day labels, breath flow gets fixed percent labels, and
        // all other charts get labels from axisFor.
        val labels = if (timeRange != null) {
            TrendsChartDefaults.buildTimeLabels(timeRange)
        } else if (isBreathFlow) {
            TrendsChartDefaults.percentLabels
        } else {
            axisFor(
                trendsType = selection.trendsType,
                maxValue = maxValue,
                minValue = minValue,
                isDifference = isDifference
            )
        }

        // Difference and sleep-times charts get no average marker. Breath flow and disturbances
        // get their own markers, and all others show the dataset average.
        val averageValue = if (isDifference || timeRange != null) {
            null
        } else if (isBreathFlow) {
            breathingSummary(sessions, sessionBreathings)
        } else if (isDisturbances) {
            maxSessionBreathing(
                sessions = sessions,
                sessionBreathings = sessionBreathings,
                maxValue = maxValue
            )
        } else {
            buildAverageValue(
                trendsType = selection.trendsType,
                rawAverage = average,
                maxValue = maxValue
            )
        }

        // The disturbances scale records the highest per-hour value among the groups.
        val disturbancesScale = if (isDisturbances) {
            TrendsChartData.BreathingScale(
                disturbancesPeak = groups.maxOf { group -> group.disturbancesPerHour }
            )
        } else {
            null
        }

        return TrendsChartData(
            maxValue = maxValue,
            minValue = minValue,
            chartBars = bars,
            average = averageValue,
            yAxis = labels,
            zeroLinePosition = negativeRatio,
            timeRangeMinutes = timeRange,
            breathingScale = disturbancesScale
        )
    }

    // Average disturbances per hour, shown only when a session has breathing data.
    private fun maxSessionBreathing(
        sessions: List<Session2>,
        sessionBreathings: Map<Long, SessionBreathing>,
        maxValue: Float
    ): TrendsChartData.Average? {
        // Returns at the first session with active breathing data, computing the value over all
        // the sessions; with none, there is no marker.
        for (session in sessions) {
            if (sessionBreathings.hasActiveSession(session.id)) {
                val average = averageBreathRate(sessions, sessionBreathings)
                val chartMax = maxValue.coerceAtLeast(4f)
                return TrendsChartData.Average(
                    average.toRoundedInt().toString(),
                    (average / chartMax).coerceIn(0f, 1f)
                )
            }
        }

        return null
    }

    /**
     * Computes the dataset average once and passes it to the grouping for the selected subtype.
     */
    private fun buildByType(
        selection: TrendsChartSelection.Categorical,
        sessions: List<Session2>,
        sleepInfluences: Map<String, SleepInfluence>,
        userWeight: Weight?,
        sessionBreathings: Map<Long, SessionBreathing>
    ): GroupsData {
        val average = calculateAverage(sessions, selection.trendsType)
        return when (selection.subType) {
            TrendsSubType.Factors -> buildInfluenceGroups(sessions, false, average, sleepInfluences, sessionBreathings)
            TrendsSubType.Remedies -> buildInfluenceGroups(sessions, true, average, sleepInfluences, sessionBreathings)
            TrendsSubType.RestRating -> buildRestRatingGroups(sessions, average, sessionBreathings)
            TrendsSubType.Weight -> buildWeightGroups(sessions, average, userWeight, sessionBreathings)
            // A categorical History subtype has no grouping, so buildChart returns its empty
            // chart.
            TrendsSubType.History -> GroupsData(emptyList(), average)
        }
    }

    /**
     * History bars carry a date and a label for their period, while categorical bars are built by
     * buildBar.
     */
    private fun buildGroupBar(
        selection: TrendsChartSelection,
        group: CalculatedGroup,
        values: FloatArray,
        disturbancesBodyBrushRatio: Float
    ): TrendsChartItem {
        return when (selection) {
            is TrendsChartSelection.History -> {
                val labelText = when (selection.period) {
                    Period.Days -> group.date.formatDay()
                    Period.Weeks -> group.date.formatWeek()
                    Period.Months -> group.date.formatMonth()
                }
                // The daily time-in-bed chart draws each session from start to end as minutes of
                // the day.
                if (selection.trendsType == TrendsType.TimeInBed && selection.period == Period.Days) {
                    // Start and end of each session as minutes of the day
                    val times = group.sessions.map { s ->
                        val start = s.startDayStart.minutesOfDay()
                        val end = s.endDayStart.minutesOfDay()
                        start to end
                    }
                    TrendsChartItem.SleepTimesItem(
                        values,
                        group.snoreScore,
                        group.date.toKotlinDate(),
                        labelText,
                        times
                    )
                } else {
                    val isTimeInBed = selection.trendsType == TrendsType.TimeInBed
                    // Other time-in-bed history bars get the primary colour at the base and a top
                    // colour chosen from the group's time in bed.
                    val barStartColor: Color? = if (isTimeInBed) {
                        TrendsChartDefaults.colorPrimary
                    } else {
                        null
                    }
                    val barTopColor: Color? = if (isTimeInBed) {
                        TrendsChartDefaults.colorForTime(group.timeInBed)
                    } else {
                        null
                    }
                    val shape = buildBarShape(selection, group, values, disturbancesBodyBrushRatio)
                    TrendsChartItem.BarItem(
                        shape.nValues,
                        group.snoreScore,
                        group.date.toKotlinDate(),
                        labelText,
                        barStartColor,
                        barTopColor,
                        shape.palette,
                        shape.bodyBrush,
                        shape.bodyBrushChartMaxRatio
                    )
                }
            }
            is TrendsChartSelection.Categorical -> {
                val shape = buildBarShape(selection, group, values, disturbancesBodyBrushRatio)
                buildBar(selection, group, shape)
            }
        }
    }

    /**
     * Breathing statistics for one group; the nullable fields stay null when the statistics return
     * nothing.
     */
    data class BreathingAggregates(
        val breathing: BreathFlowStatistics.BreathFlowSegments?,
        val disturbancesPerHour: Float,
        val breathRate: BreathFlowStatistics.BreathRateQuantiles?
    )

    /**
     * Stacked values, colours and an optional box plot for one bar; the defaults give a plain bar
     * with the default palette.
     */
    class BarShape(
        val nValues: FloatArray,
        val palette: TrendsChartColorPalette = TrendsChartColorPalette.Default,
        val bodyBrush: TrendsChartBarBodyBrush? = null,
        val bodyBrushChartMaxRatio: Float = 1f,
        val boxPlot: BreathRateBoxPlot? = null
    )

    /**
     * Aggregates for one chart group. Percentage fields are multiplied by 100 and time values are
     * in seconds. The difference fields, date and influence fields keep their defaults when the
     * building method does not set them.
     */
    data class CalculatedGroup(
        val sessions: List<Session2>,
        val snoreScore: Float,
        val snoringPercentage: Float,
        val mildPercentage: Float,
        val loudPercentage: Float,
        val epicPercentage: Float,
        val timeInBed: Long,
        val maxSnoreScore: Float,
        val snoreScoreDiff: Float = 0f,
        val snoringPercentageDiff: Float = 0f,
        val mildPercentageDiff: Float = 0f,
        val loudPercentageDiff: Float = 0f,
        val epicPercentageDiff: Float = 0f,
        val timeInBedDiff: Long = 0L,
        val date: LocalDate2 = LocalDate2.of(1970, 1, 1),
        val sleepInfluenceId: String = "",
        val sleepInfluenceName: TextRef = "".toTextRef(),
        val sleepInfluenceIcon: Destination = Destination.NoDestination,
        val sleepInfluenceBackgroundColor: Color = Color.Transparent,
        val trendsSubType: TrendsSubType = TrendsSubType.History,
        val restRating: Int = -1,
        val weight: Weight? = null,
        val breathing: BreathFlowStatistics.BreathFlowSegments? = null,
        val disturbancesPerHour: Float = 0f,
        val breathRate: BreathFlowStatistics.BreathRateQuantiles? = null
    )

    /**
     * The groups of one chart together with the dataset average used for its marker.
     */
    data class GroupsData(
        val groups: List<CalculatedGroup>,
        val average: Float
    )

    /**
     * axisFor takes the first step in stepSizes that fits, so the list must stay in ascending
     * order.
     */
    companion object {
        // Axis step sizes, smallest first
        private val stepSizes = floatArrayOf(1f, 2f, 3f, 5f, 10f, 20f, 40f)
    }
}
