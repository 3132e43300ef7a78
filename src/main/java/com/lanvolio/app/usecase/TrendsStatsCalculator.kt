/*
 * Computes the tiles and the small chart shown for the point picked on a trends chart. statsFor
 * filters the sessions through createQuery and takes one of two paths. The time-based path groups
 * sessions into day, week or month buckets and compares the picked bucket with the one before it.
 * The categorical path averages the sessions that match the selection and compares them with the
 * rest of the period. Both paths fill an Aggregates value, which feeds the value, session-count
 * and change tiles and buildChartData. The only state kept between calls is the period label
 * formatter, chosen once from the locale.
 */
package com.lanvolio.app.usecase

import androidx.compose.ui.text.AnnotatedString
import app.chart.BreathFlowDialData
import app.chart.TrendsChartData.BreathingScale
import app.chart.RingProgressChartData
import app.chart.SnoreGaugeChartData
import app.chart.TrendsChartDefaults
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.ZoneId as TimeZone2
import app.ext.firstDayOfMonth
import app.ext.firstDayOfWeekFrom
import app.ext.toLocalDate5 as toLocalDate
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.resources4.PluralResIds
import app.sessiondetail.model.SessionBreathing
import app.text.ref.TextRef
import app.text.ref.ofPlural
import app.text.ref.ofResource
import app.text.ref.plus
import app.text.ref.toTextRef
import app.trends.TrendsSortOrder as TrendsChartSelectedData
import app.trends.TrendsChartSelection
import app.trends.TrendsSessionFilter
import app.trends.TrendsTextProvider
import app.trends.createQuery
import app.trends.hasBreathingAggregate
import app.trends.labels.DefaultPeriodLabelFormatter
import app.trends.labels.JapanesePeriodLabelFormatter
import app.trends.labels.PeriodLabelFormatter
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SessionTimeSetting
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.repository.SessionCalculationParamsRepository
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.results.details.sleepinfluence.RestRating
import com.lanvolio.app.ui.trends.charts.data.Period
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import com.lanvolio.app.ui.trends.data.TrendsType
import com.lanvolio.app.ui.trends2.BreathingMetric
import com.lanvolio.app.ui.trends2.TrendsStatsData
import com.lanvolio.app.util.WeekStartResolver
import util.safeDivide
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Builds the aggregated statistics shown for the selected point of a trends chart.
 *
 * Handles two kinds of charts:
 * - **Categorical** charts: the selected remedy/factor, rest rating or weight.
 * - **Time-based** charts: the selected day, week or month bucket, compared with the bucket before it.
 */
class TrendsStatsCalculator(
  private val sessionCalculationParamsRepository: SessionCalculationParamsRepository,
  private val getSnoreGaugeChartData: SessionScoreUseCase,
  timeFormatter: TrendsTextProvider
) : BreathFlowStatistics, TrendsTextProvider by timeFormatter {
  companion object {
    /**
     * Shared empty label for subtypes that have no value text of their own.
     */
    private val EMPTY_TEXT = "".toTextRef()
  }

  /**
   * The locale is read only once, at construction, so a later locale change does not switch
   * formatters for this instance.
   */
  private val languageFormatter: PeriodLabelFormatter = if (Locale.getDefault().language == Locale.JAPANESE.language) {
    JapanesePeriodLabelFormatter()
  } else {
    DefaultPeriodLabelFormatter()
  }

  /**
   * Builds the stats data for [params], dispatching on the active chart selection.
   *
   * Returns [TrendsStatsData.DEFAULT] when no session passes the filter, nothing is selected,
   * or the selected breathing metric has no aggregate.
   */
  fun statsFor(
    sessions: List<Session2>,
    params: TrendsSessionFilter.Params
  ): TrendsStatsData {
    // This period-filtered list serves as the base for both paths; its emptiness is checked before
    // any averaging, so the later divisions by count never see an empty period.
    val periodFiltered = createQuery(sessions, params).filterSessions()
    val selection = params.statsSelection
    val config = params.chartSelection

    if (periodFiltered.isEmpty() || selection == null) {
      return TrendsStatsData.DEFAULT
    }

    // A breathing metric whose aggregate is missing cannot be shown or compared, so the default
    // stats are returned instead of partial values.
    if (config.breathingMetric != null && !config.hasBreathingAggregate()) {
      return TrendsStatsData.DEFAULT
    }

    return when (config) {
      is TrendsChartSelection.History -> buildPeriodStats(
        config = config,
        sessions = periodFiltered,
        selection = selection,
        sessionTimeSetting = params.sessionTimeSetting,
        sessionBreathings = params.sessionBreathings,
        breathingScale = params.breathingScale
      )
      is TrendsChartSelection.Categorical -> {
        // A second query built from the same sessions and params; its selection-filtered result
        // drives the shown values, while periodFiltered is only the comparison base.
        val chartSessions = createQuery(sessions, params).filterSessionsWithSelection()
        buildStats(
          config,
          periodFiltered,
          chartSessions,
          params.sleepInfluences,
          params.userWeight,
          selection,
          params.sessionBreathings,
          params.breathingScale
        )
      }
    }
  }

  /**
   * Groups the sessions into period buckets keyed by date, finds the bucket whose key equals the
   * picked date, and compares it with the previous non-empty bucket.
   */
  private fun buildPeriodStats(
    config: TrendsChartSelection.History,
    sessions: List<Session2>,
    selection: TrendsChartSelectedData,
    sessionTimeSetting: SessionTimeSetting,
    sessionBreathings: Map<Long, SessionBreathing>,
    breathingScale: BreathingScale?
  ): TrendsStatsData {
    // Only a ByDate selection applies here; its date is rebuilt field by field as a threeten
    // LocalDate so it can equal a bucket key, and any other selection kind gives the default
    // stats.
    val date = (selection as? TrendsChartSelectedData.ByDate)?.date?.let { LocalDate2.of(it.year, it.monthNumber, it.dayOfMonth) } ?: return TrendsStatsData.DEFAULT
    val isTimeInBed = config.trendsType == TrendsType.TimeInBed
    // Only Time in Bed per day buckets by the session end; every other case uses the user's
    // preferred session time.
    val dayBucketing = isTimeInBed && config.period == Period.Days
    val isDay = config.period == Period.Days
    // Read once so that every week key in this call starts on the same weekday.
    val firstDayOfWeek = WeekStartResolver.getFirstDayOfWeek2()

    val buckets = HashMap<LocalDate2, MutableList<Session2>>()
    for (session in sessions) {
      val sessionDate = if (dayBucketing) {
        session.endCalendar.toLocalDate()
      } else {
        session.getUserPreferredSessionTime(sessionTimeSetting).toLocalDate()
      }
      // For weeks and months the key is the first day of the period, so the picked date must be
      // that first day to match; for example, a selection on a Wednesday never matches a week key.
      val bucketKey = when (config.period) {
        Period.Days -> sessionDate
        Period.Weeks -> sessionDate.firstDayOfWeekFrom(firstDayOfWeek)
        Period.Months -> sessionDate.firstDayOfMonth()
      }
      buckets.getOrPut(bucketKey) { mutableListOf() }.add(session)
    }

    // Sorting makes index - 1 the earlier non-empty bucket rather than the calendar-adjacent
    // period: with keys Mar 3 and Mar 17, the previous bucket for Mar 17 is Mar 3 even though the
    // week of Mar 10 lies between them.
    val sortedKeys = buckets.keys.sorted()
    val index = sortedKeys.indexOf(date)
    // A picked date with no sessions has no bucket and gives the default stats.
    if (index < 0) return TrendsStatsData.DEFAULT
    val current = aggregateBucket(buckets.getValue(sortedKeys[index]), isDay, sessionBreathings)
    // The earliest bucket has no predecessor, so previous is null and the change shows as not
    // available.
    val previous = sortedKeys.getOrNull(index - 1)
      ?.let { aggregateBucket(buckets.getValue(it), isDay, sessionBreathings) }

    // The value tile is the period label, built from the picked date at the start of the day in
    // the system zone.
    val items = listOf(
      buildValueItem(languageFormatter.formatLabel(config.period, date.toDate()).toTextRef()),
      buildSessionCountItem(current.sessionCount),
      buildChangeItem(changeFromPrevious(config, current, previous), config)
    )
    return TrendsStatsData(items, buildChartData(config, current, breathingScale))
  }

  /** Stats for one bucket of time-based sessions. Day buckets use total bedtime; week/month buckets use the median session duration. */
  private fun aggregateBucket(
    sessionsInBucket: List<Session2>,
    isDay: Boolean,
    sessionBreathings: Map<Long, SessionBreathing>
  ): Aggregates {
    // Each bucket holds at least one session, because getOrPut creates a list only when a session
    // is added to it.
    val count = sessionsInBucket.size
    val durations = FloatArray(count)
    var totalScore = 0f
    var totalMildPercent = 0f
    var totalLoudPercent = 0f
    var totalEpicPercent = 0f
    var totalDuration = 0L
    sessionsInBucket.forEachIndexed { idx, session ->
      totalScore += session.detectionScore
      // The per-session percent fields are summed as fractions and scaled by 100 below; for
      // example, 0.1 and 0.3 give (0.4 / 2) * 100 = 20.
      totalMildPercent += session.mildPercent
      totalLoudPercent += session.loudPercent
      totalEpicPercent += session.epicPercent
      totalDuration += session.effectiveDurationSeconds
      durations[idx] = session.effectiveDurationSeconds.toFloat()
    }
    // Week and month buckets replace the summed duration with the median. For 100, 200, 300 and
    // 900 seconds, mid is 2, so the median is (200 + 300) / 2 = 250. For three sessions it is the
    // middle one after sorting.
    if (!isDay) {
      durations.sort()
      val mid = count / 2
      totalDuration = (if (count % 2 == 0 && count > 0) (durations[mid - 1] + durations[mid]) / 2f else durations[mid]).toLong()
    }

    // This is never zero, because buckets are never empty.
    val averagingDivisor = count.toFloat()
    return Aggregates(
      sessionCount = count,
      snoreScore = totalScore / averagingDivisor,
      snoringPercentage =
        (totalMildPercent + totalLoudPercent + totalEpicPercent) /
          averagingDivisor * 100f,
      mildPercentage = totalMildPercent / averagingDivisor * 100f,
      loudPercentage = totalLoudPercent / averagingDivisor * 100f,
      epicPercentage = totalEpicPercent / averagingDivisor * 100f,
      timeInBedSecs = totalDuration,
      breathing = computeBreathFlowSegments(sessionsInBucket, sessionBreathings),
      disturbancesPerHour = averageBreathRate(sessionsInBucket, sessionBreathings),
      breathRate = computeQuantiles(sessionsInBucket, sessionBreathings)
    )
  }

  /**
   * Builds stats for the selected slice of a categorical chart.
   *
   * [sessions] are the period's filtered sessions; [matching] are those that also match
   * [selection] and drive the shown values. The change compares [matching] with the rest of [sessions].
   */
  private fun buildStats(
    config: TrendsChartSelection.Categorical,
    sessions: List<Session2>,
    matching: List<Session2>,
    sleepInfluences: Map<String, SleepInfluence>,
    userWeight: Weight?,
    selection: TrendsChartSelectedData,
    sessionBreathings: Map<Long, SessionBreathing>,
    breathingScale: BreathingScale?
  ): TrendsStatsData {
    // A selection with no matching sessions has nothing to average, so the function returns before
    // aggregateSessions divides by the count.
    if (matching.isEmpty()) return TrendsStatsData.DEFAULT

    // The selection's averages give the shown values, and the whole period's averages let
    // changeEstimate work out the rest of the period without a second grouping.
    val current = aggregateSessions(matching, sessionBreathings)
    val allSessionValues = aggregateSessions(sessions, sessionBreathings)
    val change = changeEstimate(config, current, matching.size, allSessionValues, sessions.size)
    // The value tile names the selected slice, such as an influence title, rest rating or weight.
    val value = subtypeValue(config.subType, selection, sleepInfluences, userWeight)
    val items = listOf(
      buildValueItem(value),
      buildSessionCountItem(current.sessionCount),
      buildChangeItem(change, config)
    )
    return TrendsStatsData(
      stats = items,
      chart = buildChartData(config, current, breathingScale)
    )
  }

  /**
   * Turns the categorical selection into its label; a selection whose kind does not match the
   * subtype falls back to empty or not-available text.
   */
  private fun subtypeValue(
    subType: TrendsSubType,
    selection: TrendsChartSelectedData,
    sleepInfluences: Map<String, SleepInfluence>,
    userWeight: Weight?
  ): TextRef = when (subType) {
    TrendsSubType.History -> EMPTY_TEXT
    TrendsSubType.Remedies,
    TrendsSubType.Factors -> {
      val influenceSelection = selection as? TrendsChartSelectedData.ByInfluence
      if (influenceSelection == null) {
        EMPTY_TEXT
      } else {
        // The title stored for the influence id wins; the selection's own name is used when the id
        // is not in sleepInfluences.
        sleepInfluences[influenceSelection.id]?.title?.toTextRef() ?: influenceSelection.name
      }
    }
    TrendsSubType.RestRating -> {
      val rating = (selection as? TrendsChartSelectedData.ByRestRating)?.rating
      // A rating of 0 is treated like no rating, and a rating that findByRating does not resolve
      // also shows as not available.
      val ratingValue = if (rating != null && rating != 0) RestRating.findByRating(rating) else null
      ratingValue?.let { ofResource(it.titleRes) } ?: ofResource(StringRes.not_available)
    }
    TrendsSubType.Weight -> {
      val weight = (selection as? TrendsChartSelectedData.ByWeight)?.weight
      // A zero weight counts as unset; otherwise the text is the integer value, a space and the
      // unit label, such as "70 " followed by the unit.
      if (weight == null || weight.value == 0f) {
        ofResource(StringRes.not_available)
      } else {
        "${weight.valueAsInt} ".toTextRef() + ofResource(weight.labelRes)
      }
    }
  }

  /**
   * Unlike aggregateBucket, time in bed here is the mean, not a sum or a median, so categorical
   * slices of different sizes compare on the same scale.
   */
  private fun aggregateSessions(
    sessions: List<Session2>,
    sessionBreathings: Map<Long, SessionBreathing>
  ): Aggregates {
    // Callers only pass non-empty lists: matching is checked in buildStats, and the period list is
    // checked in statsFor.
    val count = sessions.size
    var totalScore = 0f
    var totalMildPercent = 0f
    var totalLoudPercent = 0f
    var totalEpicPercent = 0f
    var totalDuration = 0L
    sessions.forEach {
      totalScore += it.detectionScore
      totalMildPercent += it.mildPercent
      totalLoudPercent += it.loudPercent
      totalEpicPercent += it.epicPercent
      totalDuration += it.effectiveDurationSeconds
    }

    // timeInBedSecs uses Long division and truncates; for example, 7 seconds over 2 sessions gives
    // 3.
    return Aggregates(
      sessionCount = count,
      snoreScore = totalScore / count,
      snoringPercentage = (
        (totalMildPercent + totalLoudPercent + totalEpicPercent) /
          count * 100f
      ),
      mildPercentage = totalMildPercent / count * 100f,
      loudPercentage = totalLoudPercent / count * 100f,
      epicPercentage = totalEpicPercent / count * 100f,
      timeInBedSecs = totalDuration / count,
      breathing = computeBreathFlowSegments(sessions, sessionBreathings),
      disturbancesPerHour = averageBreathRate(sessions, sessionBreathings),
      breathRate = computeQuantiles(sessions, sessionBreathings)
    )
  }

  /**
   * Estimates how the [current] sessions differ from the rest of the period's sessions:
   * the [current] average minus the average of the sessions outside it.
   *
   * @return positive if the [current] sessions have a higher value than the rest; negative if lower.
   */
  private fun changeEstimate(
    config: TrendsChartSelection,
    current: Aggregates,
    currentSize: Int,
    all: Aggregates,
    allSize: Int
  ): Float? {
    // When every period session matches the selection, the rest is empty, so there is nothing to
    // compare and the change is not available.
    if (allSize <= currentSize) return null
    // This is always at least 1, because of the check above.
    val restSize = allSize - currentSize

    val breathingMetric = config.breathingMetric
    if (breathingMetric != null) {
      // If either side lacks the breathing value, no change is given.
      val remaining = current.metricValue(breathingMetric) ?: return null
      val total = all.metricValue(breathingMetric) ?: return null
      // Example: a current average of 60 over 2 sessions and an overall average of 50 over 5 give
      // a rest average of (250 - 120) / 3 ≈ 43.3, so the change is ≈ +16.7.
      return restAverage(remaining, currentSize, total, allSize, restSize)
    }

    return when (config.trendsType) {
      TrendsType.TimeInBed ->
        restAverage(current.timeInBedSecs.toFloat(), currentSize, all.timeInBedSecs.toFloat(), allSize, restSize)
      TrendsType.SnoreScore ->
        restAverage(current.snoreScore, currentSize, all.snoreScore, allSize, restSize)
      TrendsType.SnorePercent ->
        restAverage(current.snoringPercentage, currentSize, all.snoringPercentage, allSize, restSize)
      // Loud here includes epic, matching changeFromPrevious and the ring label in buildTypeChart.
      TrendsType.LoudPercent ->
        restAverage(
          current.loudPercentage + current.epicPercentage, currentSize,
          all.loudPercentage + all.epicPercentage, allSize, restSize
        )
      TrendsType.EpicPercent ->
        restAverage(current.epicPercentage, currentSize, all.epicPercentage, allSize, restSize)
    }
  }

  /**
   * Maps a breathing metric to its aggregate field; disturbances per hour is never null, while the
   * other two may be.
   */
  private fun Aggregates.metricValue(metric: BreathingMetric): Float? = when (metric) {
    BreathingMetric.BreathFlow -> breathing?.weightedScore
    BreathingMetric.Disturbances -> disturbancesPerHour
    BreathingMetric.BreathingRate -> breathRate?.average
  }

  /** The [currentAvg] minus the average of the [restSize] sessions outside the current ones. */
  private fun restAverage(
    currentAvg: Float,
    currentSize: Int,
    allAvg: Float,
    allSize: Int,
    restSize: Int
  ): Float = currentAvg - (allAvg * allSize - currentSize * currentAvg) / restSize

  /**
   * Returns null when the change has no good or bad direction, so the tile is shown as neutral.
   */
  private fun isImprovement(changeValue: Float?, config: TrendsChartSelection): Boolean? {
    if (changeValue == null) return null
    // A zero change counts as neither better nor worse.
    if (changeValue == 0f) return null
    config.breathingMetric?.let { metric ->
      return when (metric) {
        BreathingMetric.BreathFlow -> changeValue > 0f
        BreathingMetric.Disturbances -> changeValue < 0f
        // Breathing rate has no better direction, so any change stays neutral.
        BreathingMetric.BreathingRate -> null
      }
    }
    return when (config.trendsType) {
      // Time in bed likewise gets no better or worse direction.
      TrendsType.TimeInBed -> null
      // Lower is better — negative change means improvement
      TrendsType.SnoreScore, TrendsType.SnorePercent,
      TrendsType.LoudPercent, TrendsType.EpicPercent -> changeValue < 0f
    }
  }

  /** Averaged session metrics for a group of sessions. */
  private data class Aggregates(
    val sessionCount: Int,
    val snoreScore: Float,
    val snoringPercentage: Float,
    val mildPercentage: Float,
    val loudPercentage: Float,
    val epicPercentage: Float,
    val timeInBedSecs: Long,
    val breathing: BreathFlowStatistics.BreathFlowSegments?,
    val disturbancesPerHour: Float,
    val breathRate: BreathFlowStatistics.BreathRateQuantiles?
  )

  /**
   * The change for a time-based point: the value of [current] minus the value of [previous].
   */
  private fun changeFromPrevious(
    config: TrendsChartSelection,
    current: Aggregates,
    previous: Aggregates?
  ): Float? {
    /**
     * The earliest bucket has nothing to compare against.
     */
    if (previous == null) return null

    config.breathingMetric?.let { metric ->
      val remaining = current.metricValue(metric) ?: return null
      val total = previous.metricValue(metric) ?: return null
      // Example: a current breath-flow score of 80 against a previous 72 gives +8.
      return remaining - total
    }

    return when (config.trendsType) {
      // Both values are in seconds: a bucket sum for days and a bucket median for weeks and
      // months.
      TrendsType.TimeInBed -> current.timeInBedSecs.toFloat() - previous.timeInBedSecs.toFloat()
      TrendsType.SnoreScore -> current.snoreScore - previous.snoreScore
      TrendsType.SnorePercent -> current.snoringPercentage - previous.snoringPercentage
      TrendsType.LoudPercent ->
        (current.loudPercentage + current.epicPercentage) -
          (previous.loudPercentage + previous.epicPercentage)
      TrendsType.EpicPercent -> current.epicPercentage - previous.epicPercentage
    }
  }

  /**
   * Renders the change with its sign and the unit of the shown metric; a null change reads as not
   * available.
   */
  private fun formatChange(changeValue: Float?, config: TrendsChartSelection): TextRef {
    if (changeValue == null) return ofResource(StringRes.not_available)

    // Negative values carry their own minus from toString, so only positives get a prefix. For
    // example, 3.6 gives "+4" and -2.4 gives "-2". The sign comes from the raw value, so 0.4 gives
    // "+0" and -0.4 gives "0".
    val intChangeText = changeValue.signPrefix() + changeValue.roundToInt().toString()
    config.breathingMetric?.let { metric ->
      val text = when (metric) {
        BreathingMetric.BreathFlow -> "$intChangeText%"
        BreathingMetric.Disturbances -> intChangeText
        // Breathing rate keeps one decimal and the locale's separator; for example, -0.8 gives
        // "-0.8" and 1.2 gives "+1.2".
        BreathingMetric.BreathingRate -> changeValue.signPrefix() + String.format(Locale.getDefault(), "%.1f", changeValue)
      }
      return text.toTextRef()
    }

    return when (config.trendsType) {
      // Durations carry a sign for both directions, because formatSignedDuration formats the
      // absolute value.
      TrendsType.TimeInBed -> changeValue.formatSignedDuration().toTextRef()
      TrendsType.SnoreScore -> intChangeText.toTextRef()
      TrendsType.SnorePercent, TrendsType.LoudPercent, TrendsType.EpicPercent -> "$intChangeText%".toTextRef()
    }
  }

  /**
   * Session count tile; it uses a plural resource for the number and can be tapped through the
   * Sessions token.
   */
  private fun buildSessionCountItem(sessionCount: Int): TrendsStatsData.Item = TrendsStatsData.Item(
    iconResId = DrawableIds.ic_sessions,
    titleResId = StringRes.sessions,
    value = ofPlural(PluralResIds.sessions_count, sessionCount),
    clickToken = TrendsStatsData.Item.ItemType.Sessions
  )

  /**
   * The selection tile has no title, only its value text.
   */
  private fun buildValueItem(value: TextRef): TrendsStatsData.Item = TrendsStatsData.Item(
    iconResId = DrawableIds.ic_selection,
    value = value
  )

  /**
   * Combines the formatted change text with the improvement flag, so both always come from the
   * same change value.
   */
  private fun buildChangeItem(changeValue: Float?, config: TrendsChartSelection): TrendsStatsData.Item = TrendsStatsData.Item(
    iconResId = DrawableIds.ic_change,
    titleResId = StringRes.change,
    value = formatChange(changeValue, config),
    improvement = isImprovement(changeValue, config),
    clickToken = TrendsStatsData.Item.ItemType.Change
  )

  /**
   * Breathing metrics pick their own chart, checked in this order; with no breathing metric, the
   * chart follows the trends type.
   */
  private fun buildChartData(
    chartSelection: TrendsChartSelection,
    current: Aggregates,
    breathingScale: BreathingScale?
  ): TrendsStatsData.ChartState = if (chartSelection.breathingMetric == BreathingMetric.BreathFlow) {
    // The dial gets the stable, reduced and low segments in that order, with the rounded weighted
    // score as its label; missing segments give an empty chart.
    current.breathing?.let { features ->
      val score = features.weightedScore
      TrendsStatsData.ChartState.BreathFlowDial(
        BreathFlowDialData(
          listOf(features.stable, features.reduced, features.low),
          score.roundToInt().toString()
        )
      )
    } ?: TrendsStatsData.ChartState.Empty
  } else if (chartSelection.breathingMetric == BreathingMetric.Disturbances) {
    // The gauge uses the unrounded rate for its value, while its text is rounded to an integer.
    val perHour = current.disturbancesPerHour
    TrendsStatsData.ChartState.DisturbancesGauge(
      value = perHour,
      max = breathingScale?.disturbancesPeak ?: 0f,
      formattedValue = AnnotatedString(perHour.roundToInt().toString())
    )
  } else if (chartSelection.breathingMetric == BreathingMetric.BreathingRate) {
    val quantiles = current.breathRate
    val axis = breathingScale?.breathRateAxis
    if (quantiles == null || axis == null) {
      TrendsStatsData.ChartState.Empty
    } else {
      // Quantiles are mapped onto the axis as fractions and clamped to the ends. With an axis of
      // 10..20, a value of 14 gives 0.4 and 25 gives 1. A zero-width axis maps every value to 0.
      val range = axis.endInclusive - axis.start
      fun norm(value: Float) = if (range == 0f) {
        0f
      } else {
        ((value - axis.start) / range).coerceIn(0f, 1f)
      }
      TrendsStatsData.ChartState.BreathRate(
        p5 = norm(quantiles.p5),
        p25 = norm(quantiles.p25),
        average = norm(quantiles.average),
        p75 = norm(quantiles.p75),
        p95 = norm(quantiles.p95),
        formattedValue = AnnotatedString(String.format(Locale.getDefault(), "%.1f", quantiles.average))
      )
    }
  } else {
    // With no breathing metric, the chart depends only on the trends type.
    buildTypeChart(chartSelection.trendsType, current)
  }

  private fun buildTypeChart(
    trendsType: TrendsType,
    current: Aggregates
  ): TrendsStatsData.ChartState = when (trendsType) {
    TrendsType.TimeInBed -> {
      val timeInBedSecs = current.timeInBedSecs

      // Minutes are rounded before the ratio is taken; for example, 28,830 s gives 481 min and a
      // progress of about 0.668.
      val timeInBedMinutes = (timeInBedSecs / 60f).roundToInt()
      // Normalize to a 12h cap
      val progress = (timeInBedMinutes / 720f).coerceIn(0f, 1f)
      // The ring and its background share one color, picked from the seconds; the background is
      // drawn at 30% alpha.
      val ringColor = TrendsChartDefaults.colorForTime(timeInBedSecs)
      TrendsStatsData.ChartState.RingProgressChart(
        data = RingProgressChartData.createSingleRing(
          progress = progress,
          label = formatDuration(timeInBedSecs),
          color = ringColor
        ),
        backgroundColor = ringColor.copy(alpha = 0.3f)
      )
    }

    TrendsType.SnoreScore -> {
      val score = current.snoreScore
      val mildPercent = current.mildPercentage
      val loudPercent = current.loudPercentage
      val epicPercent = current.epicPercentage
      val totalPercent = mildPercent + loudPercent + epicPercent

      // The gauge's end angle comes from the averaged score and the stored calculation parameters.
      // The mild, loud and epic bands then split that angle in proportion to their percentages.
      val endAngle = getSnoreGaugeChartData.computeInfluenceFactor(score, sessionCalculationParamsRepository.parameters)
      // The band limits are cumulative: with an end angle of 180 and mild 30, loud 20 and epic 10
      // (total 60), the bands end at 90, 150 and 180.
      val mildBand = (endAngle * mildPercent).safeDivide(totalPercent)
      val loudBand = mildBand + (endAngle * loudPercent).safeDivide(totalPercent)
      val epicBand = loudBand + (endAngle * epicPercent).safeDivide(totalPercent)

      TrendsStatsData.ChartState.SnoreGauge(
        SnoreGaugeChartData(mildBand, loudBand, epicBand, endAngle, AnnotatedString(score.roundToInt().toString()))
      )
    }

    TrendsType.SnorePercent, TrendsType.LoudPercent, TrendsType.EpicPercent -> {
      // Snoring percent shows all three rings, loud percent drops the mild ring, and epic percent
      // shows only the epic ring; the label sums the same parts.
      val mild = if (trendsType == TrendsType.SnorePercent) current.mildPercentage else 0f
      val loud = if (trendsType == TrendsType.EpicPercent) 0f else current.loudPercentage
      val epic = current.epicPercentage

      val value = when (trendsType) {
        TrendsType.SnorePercent -> current.snoringPercentage
        TrendsType.LoudPercent -> current.loudPercentage + current.epicPercentage
        else -> current.epicPercentage
      }

      // The percentages run from 0 to 100 and become ring fractions clamped to 0..1, so a value of
      // 120 fills the ring fully.
      TrendsStatsData.ChartState.RingProgressChart(
        data = RingProgressChartData.createRingData(
          progressLight = (mild / 100f).coerceIn(0f, 1f),
          progressLoud = (loud / 100f).coerceIn(0f, 1f),
          progressEpic = (epic / 100f).coerceIn(0f, 1f),
          label = "${value.roundToInt()}%"
        )
      )
    }
  }

  /**
   * Zero and negative values get no prefix, because a negative number already prints its minus.
   */
  private fun Float.signPrefix(): String = if (this > 0f) "+" else ""

  /**
   * The sign is added here because formatDuration receives only the absolute number of seconds.
   */
  private fun Float.formatSignedDuration(): String = when {
    this < 0f -> "-"
    this > 0f -> "+"
    else -> ""
  } + formatDuration(abs(this).toLong())

  /**
   * Converts the date to its start of day in the system default zone, then to epoch milliseconds,
   * so the label formatter receives a java.util.Date.
   */
  private fun LocalDate2.toDate(): Date = Date(atStartOfDay(TimeZone2.systemDefault()).toInstant().toEpochMilli())
}
