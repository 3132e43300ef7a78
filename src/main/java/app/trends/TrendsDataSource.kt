/*
 * Builds the reactive data behind a trends screen. It merges the database selector (with an
 * optional override), stored sessions and breathing records, the session time setting, sleep
 * influences, user weight and the filter into one shared CommonInput. Data runs from dbsSelector
 * through observeSessionData into commonInput, then into chartState. statsInputFlow joins chart
 * state with the selected bar and feeds filteredSessionsFlow and trendsStatsFlow. Callers change
 * the mutable state flows through the delegated properties, and each new value rebuilds the chain
 * below it. setSelection stores a pending matcher that each chartState emission checks, so a bar
 * is selected once a chart containing it arrives.
 */
package app.trends

import app.chart.TrendsChartItem
import app.chart.TrendsChartItem.BarItem
import app.chart.TrendsChartItem.BoxPlotItem
import app.chart.TrendsChartItem.SleepTimesItem
import app.chart.TrendsChartItem.SubTypeItem
import app.chart.TrendsChartItem.WeightItem
import app.flow.FlowSettings.Companion.stateFlowOf
import util.getValue
import util.setValue
import app.resources4.StringRes
import app.scope.appScope
import app.sessiondetail.model.SessionBreathing
import app.text.ref.TextRef
import app.text.ref.ofResource
import app.text.ref.plus
import app.text.ref.toTextRef
import app.trends.TrendsSessionFilter.Params as FilterParams
import kotlinx.datetime.LocalDate as LocalDate2
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import app.trends.TrendsSortOrder.ByDate
import app.trends.TrendsSortOrder.ByInfluence
import app.trends.TrendsSortOrder.ByRestRating
import app.trends.TrendsSortOrder.ByWeight
import app.trends.labels.DefaultPeriodLabelFormatter
import app.trends.labels.JapanesePeriodLabelFormatter
import app.trends.labels.PeriodLabelFormatter
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SessionTimeSetting
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.repository.DbsContainer
import com.lanvolio.app.repository.SessionBreathingRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.repository.SleepInfluenceRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.ui.results.details.sleepinfluence.RestRating
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import com.lanvolio.app.ui.trends2.TrendsStatsData
import com.lanvolio.app.usecase.TrendsGroupBuilder
import com.lanvolio.app.usecase.TrendsStatsCalculator
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.Flow

class TrendsDataSource(
    private val dbsContainer: DbsContainer,
    private val sessionRepository: SessionRepository,
    private val settings: AppSettings,
    private val userDataRepository: UserDataRepository,
    private val sleepInfluenceRepository: SleepInfluenceRepository,
    private val sessionBreathingRepository: SessionBreathingRepository,
    private val transformTrendsChartData: TrendsGroupBuilder,
    private val transformTrendsStatsData: TrendsStatsCalculator,
) {
    /**
     * Chart mode, starting at defaultHistory; every change rebuilds chartState.
     */
    private val trendsChartSelectionState = MutableStateFlow<TrendsChartSelection>(TrendsChartSelection.defaultHistory)
    /**
     * Null means the selector from dbsContainer is used; a non-null value wins in dbsSelector.
     */
    private val dataSourceOverrideState = MutableStateFlow<DbsContainer.Selector?>(null)
    /**
     * May hold a bar from an older chart; statsInputFlow replaces such a bar with the chart's
     * first bar.
     */
    val selectedChartBarState = MutableStateFlow<TrendsChartItem?>(null)
    val trendsFilterState = MutableStateFlow(TrendsFilter.default)
    /**
     * Chosen once at construction from the default locale's language, so a later locale change
     * does not switch formatters.
     */
    private val periodLabelFormatter: PeriodLabelFormatter =
        if (Locale.getDefault().language == Locale.JAPANESE.language) {
            JapanesePeriodLabelFormatter()
        } else {
            DefaultPeriodLabelFormatter()
        }

    /**
     * distinctUntilChanged stops a reload when the override equals the container's value:
     * container Real plus override Real still yields Real, so no new emission. Replay 1 gives late
     * collectors the current selector, and WhileSubscribed stops upstream work when nothing
     * collects.
     */
    private val dbsSelector: SharedFlow<DbsContainer.Selector> = combine(
        dbsContainer.observeDbsSelector(),
        dataSourceOverrideState
    ) { source, override -> override ?: source }
        .distinctUntilChanged()
        .shareIn(appScope() + Dispatchers.Default, SharingStarted.WhileSubscribed(), 1)

    /**
     * True for every selector except Real.
     */
    val sampleDataFlow: Flow<Boolean> = dbsSelector
        .map { it != DbsContainer.Selector.Real }

    /**
     * The emitted value is ignored; each invalidation just reloads all influences.
     */
    private val sleepInfluences = sleepInfluenceRepository.countInvalidator
        .map { sleepInfluenceRepository.getAll() }

    private val sessionTimeSettingFlow = settings.stateFlowOf { sessionTimeSetting }

    /**
     * combine emits only after all five sources have emitted once, then rebuilds the whole input
     * on any change. Sharing with replay 1 lets sessionData, chartState and statsInputFlow reuse
     * one upstream.
     */
    private val commonInput = combine(
        observeSessionData(),
        sessionTimeSettingFlow,
        sleepInfluences,
        userDataRepository.getUserProfileFlow().map { it.weight },
        trendsFilterState,
    ) { (sessions, breathings), sessionTimeSetting, influences, weight, filter ->
        CommonInput(
            sessions = sessions,
            sessionBreathings = breathings,
            sessionTimeSetting = sessionTimeSetting,
            sleepInfluences = influences,
            userWeight = weight,
            filter = filter
        )
    }.shareIn(
        scope = appScope() + Dispatchers.Default,
        started = SharingStarted.WhileSubscribed(),
        replay = 1
    )

    val sessionData: Flow<Pair<List<Session2>, Map<Long, SessionBreathing>>> = commonInput
        .map { Pair(it.sessions, it.sessionBreathings) }

    @Volatile
    private var pendingSelection: ChartSelectionMatcher? = null

    /**
     * Rebuilds chart data whenever the mode or any common input changes, then checks the pending
     * selection against the new chart.
     */
    val chartState: SharedFlow<TrendsChartSelectionData> =
        combine(
            trendsChartSelectionState, commonInput
        ) { trendsChartSelection, commonInput ->
            val data = transformTrendsChartData.buildChartData(
                trendsChartSelection,
                commonInput.sessions,
                commonInput.sessionTimeSetting,
                commonInput.sleepInfluences,
                commonInput.userWeight,
                commonInput.filter,
                commonInput.sessionBreathings,
            )
            TrendsChartSelectionData(trendsChartSelection, data)
        }.onEach { state ->
            val pending = pendingSelection
            // matches also sets selectedTrendsChartBar when it finds the bar, so the bar is
            // already chosen before the request is cleared.
            if (pending != null && pending.matches(state)) {
                // Passes this exact matcher, so a newer request stored meanwhile is not dropped.
                clearPendingSelection(pending)
            }
        }.shareIn(
            scope = appScope() + Dispatchers.Default,
            started = SharingStarted.WhileSubscribed(),
            replay = 1
        )

    /**
     * flatMapLatest cancels the inner combine for an older commonInput. If the selected bar is
     * absent from the current bars, firstBar is used instead; if that is also null, statsSelection
     * is null.
     */
    private val statsInputFlow = commonInput.flatMapLatest { commonInput ->
        combine(chartState, selectedChartBarState) { chartData, selectedBar ->
            val resolvedSelected = selectedBar
                ?.takeIf { it in chartData.data.chartBars } ?: chartData.data.firstBar
            StatsInput(
                common = commonInput,
                chartState = chartData,
                statsSelection = resolvedSelected?.toStatsSelection(chartData.selection)
            )
        }
    }

    /**
     * mapLatest drops an unfinished filtering pass when a newer stats input arrives.
     */
    val filteredSessionsFlow: Flow<FilteredSessions> = statsInputFlow.mapLatest { statsState ->
        FilteredSessions(
            chartTitle(statsState),
            createQuery(statsState.common.sessions, statsState.toQueryArgs()).filterSessionsWithSelection()
        )
    }.shareIn(
        scope = appScope() + Dispatchers.Default,
        started = SharingStarted.WhileSubscribed(),
        replay = 1
    )

    /**
     * Computes stats from the same sessions and query arguments that filteredSessionsFlow uses.
     */
    val trendsStatsFlow: Flow<TrendsStatsData> = statsInputFlow.mapLatest { statsState ->
        transformTrendsStatsData.statsFor(
            statsState.common.sessions,
            statsState.toQueryArgs(),
        )
    }.shareIn(
        scope = appScope() + Dispatchers.Default,
        started = SharingStarted.WhileSubscribed(),
        replay = 1
    )

    /**
     * mapLatest cancels an unfinished load when the selector switches. associateBy keeps the last
     * breathing record for a duplicated sessionId.
     */
    private fun observeSessionData(): Flow<Pair<List<Session2>, Map<Long, SessionBreathing>>> =
        dbsSelector.mapLatest {
            val sessions = sessionRepository.getAllSessionsDesc(it)
            val sleepBreathing = sessionBreathingRepository.getAll(it)
                .associateBy { it.sessionId }
            Pair(sessions, sleepBreathing)
        }

    /**
     * Delegates to selectedChartBarState, so an assignment reaches the stats flows.
     */
    var selectedTrendsChartBar: TrendsChartItem? by selectedChartBarState

    var trendsChartSelection: TrendsChartSelection by trendsChartSelectionState

    var trendsFilter: TrendsFilter by trendsFilterState

    /**
     * Setting null returns to the selector reported by dbsContainer.
     */
    var dataSourceOverride: DbsContainer.Selector? by dataSourceOverrideState

    /**
     * Passing two nulls clears any pending request. When both values are given, the matcher looks
     * only at the date.
     */
    fun setSelection(date: LocalDate2?, sleepInfluenceId: String?) {
        val matcher = if (date == null && sleepInfluenceId == null)
            null
        else
            ChartSelectionMatcher(date, sleepInfluenceId)
        // Stored before the cached chart is checked, so a chart emitted in between still sees the
        // request.
        synchronized(this) { pendingSelection = matcher }
        // The bar is selected at once if the cached chart has it. The request stays pending until
        // a chart emission matches it, as the cached chart may be one of an older selection.
        val current = chartState.replayCache.lastOrNull()
        if (matcher != null && current != null) {
            matcher.matches(current)
        }
    }

    /**
     * Compares by identity, so only the request this call was made for is removed.
     */
    private fun clearPendingSelection(expected: ChartSelectionMatcher) {
        synchronized(this) {
            if (pendingSelection === expected) pendingSelection = null
        }
    }

    /**
     * Inner class so that matches can write selectedTrendsChartBar on the outer source.
     */
    private inner class ChartSelectionMatcher(
        private val date: LocalDate2?,
        private val sleepInfluenceId: String?,
    ) {
        fun matches(chartState: TrendsChartSelectionData): Boolean {
            val bars = chartState.data.chartBars
            val target: TrendsChartItem? = when {
                // Only bars with data count: a bar on the right date with hasData false gives no
                // match.
                date != null -> bars.firstOrNull { it.hasData && it.date == date }

                // Only SubTypeItem bars carry an id; other item types never match.
                sleepInfluenceId != null -> bars.firstOrNull {
                    (it as? SubTypeItem)?.id == sleepInfluenceId
                }

                else -> return true
            }
            // No matching bar yet, so the request stays pending for a later chart.
            if (target == null) return false
            selectedTrendsChartBar = target
            return true
        }
    }

    companion object {
        /**
         * Title used when no label applies to the current selection.
         */
        val EMPTY = "".toTextRef()
    }

    /**
     * One snapshot of every input shared by the chart and stats flows.
     */
    data class CommonInput(
        val sessions: List<Session2>,
        val sessionBreathings: Map<Long, SessionBreathing>,
        val sessionTimeSetting: SessionTimeSetting,
        val sleepInfluences: Map<String, SleepInfluence>,
        val userWeight: Weight?,
        val filter: TrendsFilter,
    ) {
        // Prints collection sizes instead of the full contents
        override fun toString(): String =
            "CommonInput(sessions=${sessions.size}, sessionBreathings=${sessionBreathings.size}, " +
                "sessionTimeSetting=$sessionTimeSetting, sleepInfluences=${sleepInfluences.size}, " +
                "userWeight=$userWeight, filter=$filter)"
    }

    /**
     * statsSelection is null when no bar resolves or the bar type does not fit the chart mode.
     */
    private data class StatsInput(
        val common: CommonInput,
        val chartState: TrendsChartSelectionData,
        val statsSelection: TrendsSortOrder?
    )

    data class FilteredSessions(
        val title: TextRef,
        val sessions: List<Session2>,
    )

    /**
     * Derives the header for filtered sessions from the chart mode and the resolved selection. For
     * example, a weight selection of 0 gives noSelectionTitle rather than "0 ".
     */
    private fun chartTitle(it: StatsInput): TextRef = when (val selection = it.chartState.selection) {
        is TrendsChartSelection.Categorical -> {
            when (selection.subType) {
                TrendsSubType.Weight -> {
                    val weight = (it.statsSelection as? ByWeight)?.weight
                    // A zero weight is treated as no selection.
                    if (weight != null && weight.value != 0f) {
                        "${weight.valueAsInt} ".toTextRef() + ofResource(weight.labelRes)
                    } else {
                        ofResource(StringRes.noSelectionTitle)
                    }
                }

                TrendsSubType.Remedies,
                TrendsSubType.Factors,
                    -> {
                    (it.statsSelection as? ByInfluence)?.let { selected ->
                        val influence = it.common.sleepInfluences[selected.id]
                        // Uses the influence's current title, falling back to the name stored in
                        // the selection when that influence is gone from the map.
                        influence?.title?.toTextRef() ?: selected.name
                    } ?: EMPTY
                }

                TrendsSubType.RestRating,
                    -> {
                    // Rating 0 counts as no selection, as does a rating that findByRating cannot
                    // resolve.
                    val restRating = (it.statsSelection as? ByRestRating)?.rating
                        ?.takeIf { rating -> rating != 0 }
                        ?.let { rating ->
                            RestRating.findByRating(rating)
                        }
                    if (restRating != null) {
                        ofResource(restRating.titleRes)
                    } else {
                        ofResource(StringRes.noSelectionTitle)
                    }
                }

                // History shown as a categorical subtype has no title.
                TrendsSubType.History -> EMPTY
            }
        }

        is TrendsChartSelection.History -> {
            // Only a ByDate selection yields a label; it is formatted for the chart's period.
            it.statsSelection?.let { selected ->
                (selected as? ByDate)?.date?.let { date -> periodLabelFormatter.formatLabel(selection.period, date.toDate()).toTextRef() }
            } ?: EMPTY
        }
    }

    /**
     * Mixes common inputs with values from the chart: the chart selection and breathingScale come
     * from the chart state rather than from commonInput.
     */
    private fun StatsInput.toQueryArgs() = FilterParams(
        sessionBreathings = common.sessionBreathings,
        chartSelection = chartState.selection,
        statsSelection = statsSelection,
        sessionTimeSetting = common.sessionTimeSetting,
        sleepInfluences = common.sleepInfluences,
        userWeight = common.userWeight,
        filter = common.filter,
        breathingScale = chartState.data.breathingScale
    )

    // Converts a chart date into a java.util.Date for the period label formatter
    private fun LocalDate2.toDate(): Date = Date(atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds())

    /**
     * Maps a bar to the sort order used for stats and filtering. A bar whose type does not fit the
     * subtype gives null, for example a WeightItem under Remedies.
     */
    private fun TrendsChartItem.toStatsSelection(
        trendsChartSelection: TrendsChartSelection
    ): TrendsSortOrder? = when (trendsChartSelection) {
        is TrendsChartSelection.Categorical -> when (trendsChartSelection.subType) {
            TrendsSubType.Remedies, TrendsSubType.Factors -> if (this is SubTypeItem) {
                ByInfluence(id, name)
            } else {
                null
            }

            TrendsSubType.RestRating -> if (this is SubTypeItem) {
                ByRestRating(restRating)
            } else {
                null
            }

            TrendsSubType.Weight -> if (this is WeightItem) {
                ByWeight(weight)
            } else {
                null
            }

            TrendsSubType.History -> null
        }

        is TrendsChartSelection.History -> {
            // Only these three item types carry the date used for history selections; any other
            // item gives null.
            when (this) {
                is BarItem -> ByDate(date)
                is SleepTimesItem -> ByDate(date)
                is BoxPlotItem -> ByDate(date)
                else -> null
            }
        }
    }

}
