/*
 * Turns sessions that match the active calendar filter into chart data and a selected-bar summary.
 * A filter change loads those sessions into the SessionTrendsBuilder and rebuilds chartData.
 * Changes to chartData then refresh selectedBar through a mediator source. The fields trendsType,
 * period, trendsSubType and showDifference choose the PeriodGroupsData source, the sort order and
 * one of five build functions. currentGroups holds the sorted groups behind the last chart, so bar
 * positions, createBarDetail and getGroupAt all index the same list, and none of them may run
 * before the first build.
 */
package callback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import app.events.EventChannel
import app.events.EventChannels
import app.filter.CalendarFilter
import app.sleep.ui.TimeInBedBar
import app.snore.stats.PeriodGroupsData
import app.snore.stats.TrendsPeriod
import app.trends.chart.ChartBar
import app.trends.chart.ChartData
import app.trends.chart.SummaryData
import app.trends.chart.TrendsMetric
import app.trends.chart.WeightChartBar
import app.trends2.SessionTrendsBuilder
import calendar.CalendarFilterViewModel
import chart.timeline.DatedSample

import com.lanvolio.app.data.Session
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType
import com.lanvolio.app.ui.trends.charts.data.Period
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType.History
import com.lanvolio.app.ui.trends.data.TrendsType

import java.util.Calendar
import java.util.Date

import kotlin.math.max
import kotlin.math.min

class TrendsViewModel(
    private val sessionsGroupManager: SessionTrendsBuilder,
    private val activeFilter: CalendarFilterViewModel,
    private val sessionManager: SessionManager
) : ViewModel() {

    /**
     * A mediator so it can listen to the calendar filter; builds write it with setValue, so
     * changes must happen on the main thread.
     */
    private val mutableChartData = MediatorLiveData<ChartData>()
    val chartData: LiveData<ChartData> = mutableChartData
    /**
     * Written with postValue, so observers get updates on a later main-thread pass, and only the
     * last of several quick posts is seen.
     */
    private val mutableSelectedBar = MediatorLiveData<SummaryData>()
    val selectedBar: LiveData<SummaryData> = mutableSelectedBar

    /**
     * Sent only when handleNavArgs picks Remedies or Factors from a sleep influence id.
     */
    val trendsSubTypeLiveData: EventChannel<TrendsSubType> = EventChannels.create()
    /**
     * Sent by handleNavArgs with the bar it selected, which in the month case can be
     * currentGroups.size.
     */
    val barIndexLiveData: EventChannel<Int> = EventChannels.create()

    init {
        // This source fires only while the mediator has active observers, and each delivery
        // reloads sessions and rebuilds the chart.
        mutableChartData.addSource(activeFilter.getCalendarFilterLiveData(), FunctionObserver(::onCalendarFilterChanged))
        // When chart data is updated select the last bar if no bar is selected. Otherwise it is still viewing historical data sets
        mutableSelectedBar.addSource(chartData, FunctionObserver(::onChartDataChanged))
    }

    /**
     * Uses the chart's own selection when it is 0 or more, otherwise the last bar: 7 bars with
     * index -1 give 6, no bars give -1, and a null chart gives 0.
     */
    private fun onChartDataChanged(chart: ChartData?) {
        val selectedBarIndex = if (chart != null && chart.selectedBarIndex >= 0) {
            chart.selectedBarIndex
        } else {
            (chart?.chartBars?.size ?: 1) - 1
        }
        mutableSelectedBar.postValue(createBarDetail(selectedBarIndex))
    }

    /**
     * Sessions are reloaded first because buildChartData reads the builder's period data; the `!!`
     * throws on a null filter. The old chart's selectedBarIndex, or -1 without one, is kept so the
     * same position stays selected.
     */
    private fun onCalendarFilterChanged(calendarFilter: CalendarFilter?) {
        sessionsGroupManager.loadSessions(filterSessions(calendarFilter!!))
        val selectedBarIndex = chartData.value?.selectedBarIndex ?: -1
        mutableChartData.value = buildChartData(selectedBarIndex)
    }

    /**
     * -1 clears the summary, and createBarDetail also posts null for an out-of-range position; the
     * chart's selectedBarIndex is not touched.
     */
    fun selectBar(barPosition: Int) {
        if (barPosition == -1) {
            mutableSelectedBar.postValue(null)
        } else {
            mutableSelectedBar.postValue(createBarDetail(barPosition))
        }
    }

    /**
     * Fallback comparators for sortGroups that put larger values first by comparing o2 to o1;
     * percentDiff picks the accessor, e.g. monitoringStart or totalDuration in compareTimeInBed.
     */
    private companion object {

        fun compareSnorePercent(percentDiff: Boolean, o1: TrendsPeriod, o2: TrendsPeriod) =
            if (percentDiff) {
                o2.getSumZ().compareTo(o1.getSumZ())
            } else {
                o2.getSumE().compareTo(o1.getSumE())
            }

        fun compareEpicPercent(percentDiff: Boolean, o1: TrendsPeriod, o2: TrendsPeriod) =
            if (percentDiff) {
                o2.getSumX().compareTo(o1.getSumX())
            } else {
                o2.getSumC().compareTo(o1.getSumC())
            }

        fun compareLoudPercent(percentDiff: Boolean, o1: TrendsPeriod, o2: TrendsPeriod) =
            if (percentDiff) {
                (o2.getSumW() + o2.getSumX()).compareTo(o1.getSumW() + o1.getSumX())
            } else {
                (o2.getSumB() + o2.getSumC()).compareTo(o1.getSumB() + o1.getSumC())
            }

        fun compareSnoreScore(percentDiff: Boolean, o1: TrendsPeriod, o2: TrendsPeriod) =
            if (percentDiff) {
                o2.getDetectionScore().compareTo(o1.getDetectionScore())
            } else {
                o2.getSumF().compareTo(o1.getSumF())
            }

        fun compareTimeInBed(percentDiff: Boolean, o1: TrendsPeriod, o2: TrendsPeriod) =
            if (percentDiff) {
                o2.monitoringStart.compareTo(o1.monitoringStart)
            } else {
                o2.totalDuration.compareTo(o1.totalDuration)
            }
    }

    /**
     * These four fields are read only at build time, so a change shows only after a rebuild.
     */
    private var trendsType = TrendsType.SnoreScore
    private var period = Period.Months
    private var trendsSubType = TrendsSubType.History
    /**
     * Assigned by buildChartData and then again, sorted, by each build function; reading it before
     * the first build throws UninitializedPropertyAccessException.
     */
    private lateinit var currentGroups: List<TrendsPeriod>

    private var showDifference = false

    /**
     * Each setter rebuilds only on a real change; refreshChart passes no selection, so the chart
     * gets -1 and onChartDataChanged selects the last bar.
     */
    fun setPeriod(period: Period) {
        if (this.period != period) {
            this.period = period
            refreshChart()
        }
    }

    fun setTrendsSubType(trendsSubType: TrendsSubType) {
        if (this.trendsSubType != trendsSubType) {
            this.trendsSubType = trendsSubType
            refreshChart()
        }
    }

    fun setTrendsType(trendsType: TrendsType) {
        if (this.trendsType != trendsType) {
            this.trendsType = trendsType
            refreshChart()
        }
    }

    /**
     * Weight and RestRating use their own comparators, History keeps the source order, and the
     * else branch, which covers Remedies and Factors, uses backupSort. sortedWith returns a new,
     * stable-sorted list.
     */
    private fun TrendsViewModel.sortGroups(periods: List<TrendsPeriod>, backupSort: Comparator<TrendsPeriod>) =
        when (trendsSubType) {
            TrendsSubType.Weight -> periods.sortedWith(WeightComparator())
            TrendsSubType.RestRating -> periods.sortedWith(RestRatingComparator())
            History -> periods
            else -> periods.sortedWith(backupSort)
        }

    /**
     * In History the result is this group minus the previous one, or null at position 0:
     * SnoreScore with sumF 42 after 30 gives 12. Outside History groups2 is ignored and the
     * group's own value is returned.
     */
    private fun calculateBarValue(
        groups1: TrendsPeriod,
        groups2: TrendsPeriod?,
        trendsType: TrendsType,
        trendsSubType: TrendsSubType
    ): Float? {
        return if (trendsSubType == History) {
            groups2?.let {
                when (trendsType) {
                    TrendsType.SnoreScore -> groups1.getSumF() - it.getSumF()
                    TrendsType.TimeInBed -> groups1.totalDuration.toFloat() - it.totalDuration
                    TrendsType.SnorePercent -> groups1.getSumE() - it.getSumE()
                    TrendsType.EpicPercent -> groups1.getSumC() - it.getSumC()
                    TrendsType.LoudPercent -> groups1.getSumB() + groups1.getSumC() - (it.getSumB() + it.getSumC())
                }
            }
        } else {
            when (trendsType) {
                TrendsType.SnoreScore -> groups1.getDetectionScore()
                TrendsType.TimeInBed -> groups1.monitoringStart.toFloat()
                TrendsType.SnorePercent -> groups1.getSumZ()
                TrendsType.EpicPercent -> groups1.getSumX()
                TrendsType.LoudPercent -> groups1.getSumW()
            }
        }
    }

    /**
     * Keeps the allSessions entries that the filter matches, in their original order.
     */
    private fun TrendsViewModel.filterSessions(calendarFilter: CalendarFilter): List<Session> {
        return sessionManager.allSessions.filter { session ->
            calendarFilter.matches(session)
        }
    }

    /**
     * Stores the sorted groups in currentGroups so that bar positions line up with
     * createBarDetail. With percentDiff each bar has one value; otherwise it has three: all
     * snoring, loud plus mild, then mild alone. Only the all-snoring value moves the max and min.
     */
    private fun buildSnorePercentData(
        trendsSubType: TrendsSubType,
        percentDiff: Boolean,
        groups: List<TrendsPeriod>,
        overallAverage: Float,
        selectedBarIndex: Int
    ): ChartData {
        val points = mutableListOf<ChartBar>()
        currentGroups = sortGroups(groups, backupSort = { o1, o2 -> compareSnorePercent(percentDiff, o1, o2) })

        // Float.MIN_VALUE is the smallest positive Float, so only a larger value replaces this
        // starting maximum; an empty list keeps both starting bounds.
        var minValue = Float.MAX_VALUE
        var maxValue = Float.MIN_VALUE
        currentGroups.forEach { periodGroup ->
            val allSnoring = periodGroup.getSumZOrE(percentDiff)
            val mildSnoring = periodGroup.getSumYOrD(percentDiff)
            val loudSnoring = periodGroup.getSumWOrB(percentDiff)
            val values = arrayListOf(allSnoring)
            if (!percentDiff) {
                values.add(loudSnoring + mildSnoring)
                values.add(mildSnoring)
            }

            val item = createChartItem(trendsSubType, values, periodGroup)
            points.add(item)
            maxValue = expandMax(maxValue, allSnoring)
            minValue = expandMin(minValue, allSnoring)
        }
        return ChartData(
            maxValue,
            minValue,
            points,
            overallAverage,
            trendsType,
            trendsSubType,
            period,
            percentDiff,
            !activeFilter.getCurrentCalendarFilter().isUnfiltered(),
            selectedBarIndex
        )
    }

    /**
     * The when has no else, so these branches cover every TrendsSubType; History reads the
     * trendsType field rather than a parameter.
     */
    private fun createChartItem(trendsSubType: TrendsSubType, values: ArrayList<Float>, periodGroup: TrendsPeriod): ChartBar {
        return when (trendsSubType) {
            TrendsSubType.Weight -> {
                WeightChartBar(values, periodGroup.getSumF(), periodGroup.weight ?: Weight.KG.zero)
            }
            TrendsSubType.Remedies, TrendsSubType.Factors, TrendsSubType.RestRating -> {
                TrendsMetric(
                    values,
                    periodGroup.getSumF(),
                    periodGroup.title,
                    periodGroup.subtitle,
                    periodGroup.sessionCount,
                    periodGroup.groupCount,
                    periodGroup.subType,
                    periodGroup.notes,
                    RemedyMatcherItemType.getMatchTypeBySleepInfluenceId(emptyList(), periodGroup.title),
                    periodGroup.sessionNumber
                )
            }
            TrendsSubType.History -> {
                if (trendsType == TrendsType.TimeInBed) {
                    // Each session becomes a pair of hour * 60 + minute values, so 22:30 to 06:15
                    // gives (1350, 375).
                    val sessions = mutableListOf<Pair<Int, Int>>()
                    periodGroup.sessions.forEach { session ->
                        val start = session.startDayStart
                        val end = session.endDayStart
                        sessions += Pair(start.hour * 60 + start.minute, end.hour * 60 + end.minute)
                    }
                    TimeInBedBar(periodGroup.date, values, periodGroup.getSumF(), sessions)
                } else {
                    DatedSample(periodGroup.date, values, periodGroup.getSumF())
                }
            }
        }
    }

    /**
     * Raises the max only when other exceeds it, to 10% above other with a floor of 4: 20 gives
     * 22, then 21 keeps 22, 30 gives 33, and a first value of 2 gives 4.
     */
    private fun expandMax(maxValue: Float, other: Float): Float {
        return if (maxValue < other) {
            return max(other * 1.1f, 4f)
        } else {
            maxValue
        }
    }

    /**
     * Lowers the min only when other is below it, to 10% above other capped at 4: a first value of
     * 20 gives 4, then 3 gives 3.3, and -10 gives -11.
     */
    private fun expandMin(minValue: Float, other: Float): Float {
        return if (minValue > other) {
            return min(other * 1.1f, 4f)
        } else {
            minValue
        }
    }

    /**
     * Same flow as buildSnorePercentData, but with a single value per bar chosen by percentDiff.
     */
    private fun buildEpicPercentData(
        trendsSubType: TrendsSubType,
        percentDiff: Boolean,
        groups: List<TrendsPeriod>,
        overallAverage: Float,
        selectedBarIndex: Int
    ): ChartData {
        val points = mutableListOf<ChartBar>()
        currentGroups = sortGroups(groups, backupSort = { o1, o2 -> compareEpicPercent(percentDiff, o1, o2) })

        var minValue = Float.MAX_VALUE
        var maxValue = Float.MIN_VALUE
        currentGroups.forEach { periodGroup ->
            val allSnoring = periodGroup.getSumXOrC(percentDiff)
            val values = arrayListOf(allSnoring)
            val item = createChartItem(trendsSubType, values, periodGroup)
            points.add(item)
            maxValue = expandMax(maxValue, allSnoring)
            minValue = expandMin(minValue, allSnoring)
        }
        return ChartData(
            maxValue,
            minValue,
            points,
            overallAverage,
            trendsType,
            trendsSubType,
            period,
            percentDiff,
            !activeFilter.getCurrentCalendarFilter().isUnfiltered(),
            selectedBarIndex
        )
    }

    /**
     * The first value sums both accessors, and without percentDiff the first one alone follows, so
     * 3 and 2 give [5, 3], with 5 driving max and min.
     */
    private fun buildLoudPercentData(
        trendsSubType: TrendsSubType,
        percentDiff: Boolean,
        groups: List<TrendsPeriod>,
        overallAverage: Float,
        selectedBarIndex: Int
    ): ChartData {
        val points = mutableListOf<ChartBar>()
        currentGroups = sortGroups(groups, backupSort = { o1, o2 -> compareLoudPercent(percentDiff, o1, o2) })

        var minValue = Float.MAX_VALUE
        var maxValue = Float.MIN_VALUE
        currentGroups.forEach { periodGroup ->
            val allSnoring = periodGroup.getSumWOrB(percentDiff) + periodGroup.getSumXOrC(percentDiff)
            val values = arrayListOf(allSnoring)
            if (!percentDiff) {
                values.add(periodGroup.getSumWOrB(percentDiff))
            }
            val item = createChartItem(trendsSubType, values, periodGroup)
            points.add(item)
            maxValue = expandMax(maxValue, allSnoring)
            minValue = expandMin(minValue, allSnoring)
        }
        return ChartData(
            maxValue,
            minValue,
            points,
            overallAverage,
            trendsType,
            trendsSubType,
            period,
            percentDiff,
            !activeFilter.getCurrentCalendarFilter().isUnfiltered(),
            selectedBarIndex

        )
    }

    /**
     * Without percentDiff a bar holds C, B and D, yet max and min follow getDetectionScoreOrSumF;
     * with percentDiff the bar holds that score alone.
     */
    private fun buildSnoreScoreData(
        trendsSubType: TrendsSubType,
        percentDiff: Boolean,
        groups2: List<TrendsPeriod>,
        overallAverage: Float,
        selectedBarIndex: Int
    ): ChartData {
        val points = mutableListOf<ChartBar>()
        currentGroups = sortGroups(groups2, backupSort = { o1, o2 -> compareSnoreScore(percentDiff, o1, o2) })

        var minValue = Float.MAX_VALUE
        var maxValue = Float.MIN_VALUE
        currentGroups.forEach { periodGroup ->
            val snoreScore = periodGroup.getDetectionScoreOrSumF(percentDiff)
            val values = arrayListOf<Float>()
            if (!percentDiff) {
                values += periodGroup.getSumC()
                values += periodGroup.getSumB()
                values += periodGroup.getSumD()
            } else {
                values += snoreScore
            }
            val item = createChartItem(trendsSubType, values, periodGroup)

            points.add(item)
            maxValue = expandMax(maxValue, snoreScore)
            minValue = expandMin(minValue, snoreScore)
        }
        return ChartData(maxValue, minValue, points, overallAverage, trendsType, trendsSubType, period, percentDiff, !activeFilter.getCurrentCalendarFilter().isUnfiltered(), selectedBarIndex)
    }

    /**
     * One value per bar; in History with TimeInBed, createChartItem turns each group into a
     * TimeInBedBar with its session minute pairs.
     */
    private fun TrendsViewModel.buildTimeInBedData(
        trendsSubType: TrendsSubType,
        percentDiff: Boolean,
        groups: List<TrendsPeriod>,
        overallAverage: Float,
        selectedBarIndex: Int
    ): ChartData {
        val points = mutableListOf<ChartBar>()
        currentGroups = sortGroups(groups, backupSort = { o1, o2 -> compareTimeInBed(percentDiff, o1, o2) })

        var minValue = Float.MAX_VALUE
        var maxValue = Float.MIN_VALUE
        currentGroups.forEach { periodGroup ->
            val timeInBed = periodGroup.getMonitoringStartOrDuration(percentDiff).toFloat()
            val values = arrayListOf(timeInBed)
            val point = createChartItem(trendsSubType, values, periodGroup)
            points.add(point)
            maxValue = expandMax(maxValue, timeInBed)
            minValue = expandMin(minValue, timeInBed)
        }
        return ChartData(
            maxValue,
            minValue,
            points,
            overallAverage,
            trendsType,
            trendsSubType,
            period,
            percentDiff,
            !activeFilter.getCurrentCalendarFilter().isUnfiltered(),
            selectedBarIndex
        )
    }

    /**
     * Position 3 gives index 2; position 0 or any out-of-range position gives null.
     */
    private fun getPreviousGroup(position: Int): TrendsPeriod? {
        val convertedPos = position - 1
        return if (convertedPos in 0 until currentGroups.size) {
            currentGroups[convertedPos]
        } else {
            null
        }
    }

    /**
     * Null for any position outside currentGroups, such as -1 or size; otherwise the summary
     * carries calculateBarValue against the previous group.
     */
    private fun createBarDetail(position: Int): SummaryData? {
        return currentGroups.getOrNull(position)?.let { group ->
            val averageSummary = calculateBarValue(group, getPreviousGroup(position), trendsType, trendsSubType)
            SummaryData(group, averageSummary, trendsType, trendsSubType, period)
        }
    }

    /**
     * The four non-History sub-types have fixed sources and ignore period; only History (the else)
     * follows period, and day-level TimeInBed history has its own data set.
     */
    private fun TrendsViewModel.getStatsSource(): PeriodGroupsData {
        return when (trendsSubType) {
            TrendsSubType.Remedies -> sessionsGroupManager.remediesPeriodData
            TrendsSubType.Factors -> sessionsGroupManager.factorsPeriodData
            TrendsSubType.RestRating -> sessionsGroupManager.restRatingPeriodData
            TrendsSubType.Weight -> sessionsGroupManager.restRatingWeightData
            else -> {
                when (period) {
                    Period.Days -> {
                        if (trendsType == TrendsType.TimeInBed && trendsSubType == History) {
                            sessionsGroupManager.dayTimeInBedPeriodData
                        } else {
                            sessionsGroupManager.dayPeriodData
                        }
                    }
                    Period.Weeks -> sessionsGroupManager.weekPeriodData
                    Period.Months -> sessionsGroupManager.monthPeriodData
                }
            }
        }
    }

    /**
     * currentGroups first gets the unsorted source list, which the build function replaces with
     * its sorted copy. percentDiff is always false in History.
     */
    private fun buildChartData(selectedBarIndex: Int = -1): ChartData {
        val source = getStatsSource()
        currentGroups = source.sessionsGroups
        val percentDiff = showDifference && trendsSubType != History
        return when (trendsType) {
            TrendsType.SnoreScore -> buildSnoreScoreData(
                trendsSubType,
                percentDiff,
                currentGroups,
                source.averageSnoreScore,
                selectedBarIndex
            )
            TrendsType.TimeInBed -> buildTimeInBedData(
                trendsSubType,
                percentDiff,
                currentGroups,
                source.averageTimeInBed,
                selectedBarIndex
            )
            TrendsType.SnorePercent -> buildSnorePercentData(
                trendsSubType,
                percentDiff,
                currentGroups,
                source.averageAllSnoring,
                selectedBarIndex
            )
            TrendsType.EpicPercent -> buildEpicPercentData(
                trendsSubType,
                percentDiff,
                currentGroups,
                source.averageEpicSnoring,
                selectedBarIndex
            )
            TrendsType.LoudPercent -> buildLoudPercentData(
                trendsSubType,
                percentDiff,
                currentGroups,
                source.averageLoudSnoring,
                selectedBarIndex
            )
        }
    }

    /**
     * Indexes the same sorted list as the bars, and returns null outside 0 until size.
     */
    fun getGroupAt(detailsItemPosition: Int): TrendsPeriod? {
        return if (detailsItemPosition < currentGroups.size && detailsItemPosition >= 0) currentGroups[detailsItemPosition] else null
    }

    /**
     * Branches are checked in order, so a sleep influence id wins over month; with both null
     * nothing changes. Fields are set directly, so the setters' refreshChart does not run.
     */
    fun handleNavArgs(args: AppNavToken.TrendsLegacyTab) {
        when {
            args.sleepInfluenceId != null -> {
                // A null or false isRemedy both lead to Factors; trendsType and period are kept.
                this.trendsSubType = if (args.isRemedy == true) {
                    TrendsSubType.Remedies
                } else {
                    TrendsSubType.Factors
                }
                trendsSubTypeLiveData.send(trendsSubType)
                val chartData = buildChartData()
                // The first group whose title equals the id wins: its index is sent, the chart is
                // published with it, and return skips the fallback. With no match the chart keeps
                // -1 and the last bar gets selected.
                currentGroups.forEachIndexed { index, item ->
                    if (item.title == args.sleepInfluenceId) {
                        barIndexLiveData.send(index)
                        mutableChartData.value = chartData.copy(selectedBarIndex = index)
                        mutableSelectedBar.postValue(createBarDetail(index))
                        return
                    }
                }
                mutableChartData.value = chartData
            }
            args.month == false -> {
                // requireNotNull throws IllegalArgumentException if selectionDate or trendsType is
                // missing; the Date takes epoch milliseconds.
                val date = Date(requireNotNull(args.selectionDate).toLong())
                this.trendsType = requireNotNull(args.trendsType)
                this.trendsSubType = History
                this.period = Period.Days
                val chartData = buildChartData()
                // Matches by calendar day; unlike the id branch, no sub-type event is sent.
                currentGroups.forEachIndexed { index, item ->
                    val groupDate = item.date
                    if (groupDate.isSameDay(date)) {
                        barIndexLiveData.send(index)
                        mutableChartData.value = chartData.copy(selectedBarIndex = index)
                        mutableSelectedBar.postValue(createBarDetail(index))
                        return
                    }
                }
                mutableChartData.value = chartData
            }
            args.month == true -> {
                val date = Date(requireNotNull(args.selectionDate).toLong())
                this.trendsType = requireNotNull(args.trendsType)
                this.trendsSubType = History
                this.period = Period.Months
                val chartData = buildChartData()
                currentGroups.forEachIndexed { index, item ->
                    if (item.date.isSameMonth(date)) {
                        barIndexLiveData.send(index)
                        mutableChartData.value = chartData.copy(selectedBarIndex = index)
                        mutableSelectedBar.postValue(createBarDetail(index))
                        return
                    }
                }
                // With no matching month the selection is one past the last bar, so
                // createBarDetail, here and in onChartDataChanged, yields null.
                barIndexLiveData.send(currentGroups.size)
                mutableChartData.value = chartData.copy(selectedBarIndex = currentGroups.size)
                mutableSelectedBar.postValue(createBarDetail(currentGroups.size))
            }
        }
    }

    /**
     * Compares year, month and day of month using Calendar.getInstance()'s default time zone, so
     * different times on one day match.
     */
    private fun Date.isSameDay(date: Date): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = this
        val calendarComparator = Calendar.getInstance()
        calendarComparator.time = date
        return calendar[Calendar.YEAR] == calendarComparator[Calendar.YEAR] &&
            calendar[Calendar.MONTH] == calendarComparator[Calendar.MONTH] &&
            calendar[Calendar.DAY_OF_MONTH] == calendarComparator[Calendar.DAY_OF_MONTH]
    }

    /**
     * Like isSameDay but ignores the day, so any two dates in the same month and year match.
     */
    private fun Date.isSameMonth(date: Date): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = this
        val calendarComparator = Calendar.getInstance()
        calendarComparator.time = date
        return calendar[Calendar.YEAR] == calendarComparator[Calendar.YEAR] &&
            calendar[Calendar.MONTH] == calendarComparator[Calendar.MONTH]
    }

    /**
     * The `!!` throws if the filter has no value yet; unlike a filter change, this rebuild resets
     * the selection to the last bar.
     */
    fun reloadSessions() {
        sessionsGroupManager.loadSessions(filterSessions(activeFilter.getCalendarFilterLiveData().value!!))
        refreshChart()
    }

    private fun refreshChart() {
        mutableChartData.value = buildChartData()
    }

    /**
     * Rebuilds on any change, even in History, where buildChartData ignores the flag.
     */
    fun setDifference(isDifference: Boolean) {
        if (showDifference != isDifference) {
            showDifference = isDifference
            refreshChart()
        }
    }
}
