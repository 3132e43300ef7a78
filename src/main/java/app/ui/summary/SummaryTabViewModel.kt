/*
 * Builds and maintains the UI state for the results summary tab. Each change in the cached
 * results, or in the shared session, triggers a rebuild: the session's chart points are loaded,
 * passed through the summary use case, and turned into stat items plus ring, clock and dial chart
 * data in one state object. All state lives in a single MutableStateFlow. Background writers use
 * compare-and-set retry loops and click handlers use update, so concurrent writes do not drop each
 * other's fields. After each load, cycleBreathFlowType works out again which stat items are
 * visible and which type is selected, and the same method drives cycling when a stat is tapped.
 * Click callbacks either flip dialog and sheet flags in the state or send one-off navigation
 * events, and taps on locked items become a purchase event.
 */
package app.ui.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.BreathFlowDialData
import app.chart.RingProgressChartData
import app.chart.TimeRangeClockChartData
import app.events.EventChannels
import app.ext.minuteOfDayRange
import app.results.ResultsCachingRepository
import app.results.ResultsSharedState
import app.results.SheetOverlay
import app.ui.text.DurationFormatter
import com.lanvolio.app.data.Session2
import com.lanvolio.app.model.BreathFlowDataType
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.usecase.BreathingSummary
import com.lanvolio.app.usecase.GetResultsSummaryDataUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus
import premium.PremiumStatusSource
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Implements the tab callbacks and forwards every DurationFormatter member to the injected
 * formatter, so formatting calls used here but not defined in this class can resolve through that
 * delegate.
 */
class SummaryTabViewModel(
    private val sessionStatsFormatter: DurationFormatter,
    private val sharedState: ResultsSharedState,
    private val cachingRepository: ResultsCachingRepository,
    private val getResultsSummaryDataUseCase: GetResultsSummaryDataUseCase,
    private val lanvoLioPremiumSource: PremiumStatusSource,
) : ViewModel(), SummaryTabCallbacks, DurationFormatter by sessionStatsFormatter {
    /**
     * Single source of truth for the tab; every write goes through update or a compare-and-set
     * loop, so the IO collector, the premium collector and click handlers do not overwrite each
     * other's fields.
     */
    private val stateFlow = MutableStateFlow(SummaryTabUiState())

    /**
     * Types shown before anything has been made visible; used only when the current visible list
     * is empty, as on the first load.
     */
    private val snoringTypes = setOf(
        BreathFlowDataType.TimeInBed,
        BreathFlowDataType.TimeSnoring,
        BreathFlowDataType.BreathFlow,
    )

    /**
     * Primary group cycled as TimeInBed, ActiveTime, StartedStopped; after cycleBreathFlowType
     * runs, one type of this group is kept visible.
     */
    private val primaryTypes = setOf(
        BreathFlowDataType.TimeInBed,
        BreathFlowDataType.ActiveTime,
        BreathFlowDataType.StartedStopped,
    )

    /**
     * Snoring group that swaps between TimeSnoring and LoudSnoring; one type of this group is
     * likewise kept visible.
     */
    private val snoringDetailTypes = setOf(
        BreathFlowDataType.TimeSnoring,
        BreathFlowDataType.LoudSnoring,
    )

    val uiState = stateFlow.asStateFlow()

    /**
     * One-off navigation events sent from click handlers, kept apart from the persistent ui state.
     */
    val events = EventChannels.create<SummaryNavEvent>()

    init {
        // flatMapLatest restarts collection of the session on each cache change, so every cache
        // change re-emits the current session and triggers a fresh rebuild, and a newer cache
        // change cancels the older inner collection.
        cachingRepository.observeChanges().flatMapLatest {
            sharedState.session
        }.onEach { currentSession ->
            val sessionId = currentSession.sessionKey

            // Retry loop: if another writer changes the state after the snapshot is taken,
            // compareAndSet fails and the whole body, including the repository fetch and the use
            // case call, runs again against the fresh state.
            while (true) {
                val currentState = stateFlow.value
                val sessionResultsPoints = cachingRepository.getSessionChartsPoints(sessionId)

                val (session, chartPoints) = sessionResultsPoints
                val resultsSummaryData = getResultsSummaryDataUseCase(session, chartPoints)

                // Keeps the types currently visible across reloads, so new data does not reset
                // which stats are shown; falls back to snoringTypes when nothing is visible yet.
                val visibleStatsItems = uiState.value.visibleStatsItems.takeIf { it.isNotEmpty() }
                    ?.map { it.type }
                    ?.toSet() ?: snoringTypes

                val summaryStatsItems = resultsSummaryData.items.filter { item ->
                    item.type in visibleStatsItems
                }

                val isUsingDemoData = cachingRepository.isDemo()

                // Ring segments are clamped one by one, while the label sums the raw values and
                // clamps only the rounded result: mild 0.2, loud 0.15 and epic 0.05 give 40%, and
                // a raw sum of 1.2 shows 100%.
                val mild = session.mildPercent.coerceIn(0f, 1f)
                val loud = session.loudPercent.coerceIn(0f, 1f)
                val epic = session.epicPercent.coerceIn(0f, 1f)
                val snoringPercent = (session.epicPercent + session.loudPercent + session.mildPercent) * 100f
                val snoringChartData = RingProgressChartData.createRingData(
                    progressLight = mild,
                    progressLoud = loud,
                    progressEpic = epic,
                    label = "${snoringPercent.roundToInt().coerceIn(0, 100)}%",
                )

                // Same ring without the mild segment; loud 0.15 and epic 0.05 give a 20% label.
                val loudSnoringScore = (session.epicPercent + session.loudPercent) * 100f
                val loudSnoringChartData = RingProgressChartData.createRingData(
                    progressLight = 0f,
                    progressLoud = loud,
                    progressEpic = epic,
                    label = "${loudSnoringScore.roundToInt().coerceIn(0, 100)}%",
                )

                // The clock chart takes the session's start and end as minutes of the day; its
                // labels are the plain toString of the day-start values.
                val timeRangeChartData = run {
                    val (minOfDayStart, minOfDayEnd) = session.minuteOfDayRange
                    TimeRangeClockChartData(
                        startMinutes = minOfDayStart.toFloat(),
                        endMinutes = minOfDayEnd.toFloat(),
                        labelTop = session.startDayStartUtc.toString(),
                        labelBottom = session.endDayStartUtc.toString(),
                    )
                }

                val breathFlowSummaryData = resultsSummaryData.breathingSummary

                // When the use case returns the EMPTY breathing summary, the dial gets its EMPTY
                // marker, which cycleBreathFlowType later checks before allowing BreathFlow to be
                // selected; otherwise the values are passed in stable, reduced, low order.
                val breathFlowDialData = if (breathFlowSummaryData != BreathingSummary.EMPTY) {
                    BreathFlowDialData(
                        values = listOf(
                            breathFlowSummaryData.breathFlowStable,
                            breathFlowSummaryData.breathFlowReduced,
                            breathFlowSummaryData.breathFlowLow,
                        ),
                        formattedValue = breathFlowSummaryData.breathFloatPercentage.toString(),
                    )
                } else {
                    BreathFlowDialData.EMPTY
                }

                // Copies the snapshot, so fields owned by other writers, such as
                // breathFlowUiEnabled, the selected type and the dialog flags, survive the
                // rebuild.
                val newState = currentState.copy(
                    statsItems = resultsSummaryData.items,
                    visibleStatsItems = summaryStatsItems,
                    snoreGaugeChart = resultsSummaryData.snoreGaugeChart,
                    timeInBedChartData = RingProgressChartData.createSingleRing(
                        progress = snoringTimeProgress(session),
                        label = formatSnoringTime(session).toString(),
                    ),
                    activeTimeChartData = RingProgressChartData.createSingleRing(
                        progress = timeInBedProgress(session),
                        label = formatSleepTime(session).toString(),
                    ),
                    snoringChartData = snoringChartData,
                    loudSnoringChartData = loudSnoringChartData,
                    timeRangeClockChartData = timeRangeChartData,
                    breathFlowDialData = breathFlowDialData,
                    sleepNotes = resultsSummaryData.sleepNotes,
                    demoDataVisible = isUsingDemoData,
                    session = session,
                )

                if (stateFlow.compareAndSet(currentState, newState)) {
                    break
                }
            }

            // Runs after the new state is published, so it sees the fresh statsItems; with a null
            // press it keeps the selection and only works out the visible stats again.
            cycleBreathFlowType(typePressed = null)
        }.launchIn(viewModelScope + Dispatchers.IO)

        // distinctUntilChanged lets only real changes of the premium flag reach the loop; this
        // collector runs on viewModelScope's own dispatcher, not on IO.
        lanvoLioPremiumSource.statusFlow
            .map { it.isPremiumAccessible }
            .distinctUntilChanged()
            .onEach { enabled ->
                while (true) {
                    // If compareAndSet fails, the copy is rebuilt from the newer value, so a data
                    // rebuild that finished meanwhile is not overwritten.
                    val current = stateFlow.value
                    if (
                        stateFlow.compareAndSet(
                            current,
                            current.copy(
                                breathFlowUiEnabled = enabled,
                            ),
                        )
                    ) {
                        break
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Paired with onBottomSheetDismissed, which clears the same flag.
     */
    override fun onChartInfoClicked() {
        stateFlow.update { it.copy(showBreathFlowActionBottomSheet = true) }
    }

    override fun onAddNewSleepNoteClicked() {
        // The value from getSessionDuration is used as the editor's argument; when it is null, no
        // event is sent.
        val sessionId = sharedState.getSessionDuration()
        if (sessionId != null) {
            events.send(SummaryNavEvent.SleepInfluenceEditor(sessionId))
        }
    }

    override fun onCloseDataTypeClicked() {
        stateFlow.update { it.copy(selectedBreathingType = null) }
    }

    override fun onBottomSheetDismissed() {
        stateFlow.update { it.copy(showBreathFlowActionBottomSheet = false) }
    }

    /**
     * Locked types only route to purchase; otherwise the info dialog flag is set for BreathFlow
     * and cleared for any other type.
     */
    override fun onBreathFlowTypeClick(type: BreathFlowDataType, locked: Boolean) {
        if (locked) {
            events.send(SummaryNavEvent.Purchase)
        } else {
            stateFlow.update { it.copy(chartInfoDialogVisible = type == BreathFlowDataType.BreathFlow) }
        }
    }

    /**
     * Locked taps go to purchase without touching the selection; unlocked taps cycle the selection
     * through cycleBreathFlowType.
     */
    override fun onBreathingInfoClick(type: BreathFlowDataType, locked: Boolean) {
        if (locked) {
            events.send(SummaryNavEvent.Purchase)
        } else {
            cycleBreathFlowType(type)
        }
    }

    override fun onDismiss() {
        stateFlow.update { it.copy(chartInfoDialogVisible = false) }
    }

    override fun onSleepNotesClicked() {
        sharedState.showOverlay(SheetOverlay.SleepNotesOverlay)
    }

    override fun onSummaryStatsClicked() {
        val session = stateFlow.value.session
        val selectedBreathingType = stateFlow.value.selectedBreathingType
        // Primary types map to TimeInBed, and snoring and breath-flow types map to SnoreScore; no
        // selection or any other type yields null, and openTrendsMetric then sends nothing.
        val metric = when (selectedBreathingType) {
            BreathFlowDataType.TimeInBed,
            BreathFlowDataType.ActiveTime,
            BreathFlowDataType.StartedStopped,
            -> AppNavToken.TrendsTab.TrendsMetric.TimeInBed

            BreathFlowDataType.TimeSnoring,
            BreathFlowDataType.LoudSnoring,
            BreathFlowDataType.BreathFlow,
            -> AppNavToken.TrendsTab.TrendsMetric.SnoreScore

            else -> null
        }

        openTrendsMetric(session, metric)
    }

    // Share of a 12-hour span (43200 s), clamped to 0..1.
    private fun timeInBedProgress(session: Session2): Float {
        // Takes the smaller of the reported time in bed and the wall-clock span, dividing the span
        // by 1000 to compare in seconds: timeInBedSeconds 30000 with a span of 28,800,000 gives
        // 28800 / 43200 ≈ 0.67.
        return (min(session.timeInBedSeconds.toLong(), (session.endTime - session.startTime) / 1000) / 43200f)
            .coerceIn(0f, 1f)
    }

    /**
     * Computes the selected type and the visible stat items again from the current state. A press
     * on the type already selected advances its cycle, a press on another type selects it, and a
     * null press keeps the selection. The visible list then holds the active primary type, the
     * active snoring type and BreathFlow, in statsItems order.
     */
    private fun cycleBreathFlowType(typePressed: BreathFlowDataType? = null) {
        var newSelectedBreathingType = stateFlow.value.selectedBreathingType
        val visibleStatsItems = stateFlow.value.visibleStatsItems

        // Fallbacks used when no visible item belongs to a group, so each group still supplies a
        // type to the filter below.
        val currentPrimaryType = visibleStatsItems
            .find { it.type in primaryTypes }?.type
            ?: BreathFlowDataType.TimeInBed

        val currentSnoringType = visibleStatsItems
            .find { it.type in snoringDetailTypes }?.type
            ?: BreathFlowDataType.TimeSnoring

        // Example: with TimeInBed selected, pressing TimeInBed selects ActiveTime; pressing
        // TimeSnoring instead selects TimeSnoring and leaves the visible primary type unchanged.
        when (typePressed) {
            BreathFlowDataType.TimeInBed -> {
                newSelectedBreathingType =
                    if (newSelectedBreathingType == BreathFlowDataType.TimeInBed) {
                        BreathFlowDataType.ActiveTime
                    } else {
                        BreathFlowDataType.TimeInBed
                    }
            }
            BreathFlowDataType.ActiveTime -> {
                newSelectedBreathingType =
                    if (newSelectedBreathingType == BreathFlowDataType.ActiveTime) {
                        BreathFlowDataType.StartedStopped
                    } else {
                        BreathFlowDataType.ActiveTime
                    }
            }
            BreathFlowDataType.StartedStopped -> {
                newSelectedBreathingType =
                    if (newSelectedBreathingType == BreathFlowDataType.StartedStopped) {
                        BreathFlowDataType.TimeInBed
                    } else {
                        BreathFlowDataType.StartedStopped
                    }
            }
            BreathFlowDataType.TimeSnoring -> {
                newSelectedBreathingType =
                    if (newSelectedBreathingType == BreathFlowDataType.TimeSnoring) {
                        BreathFlowDataType.LoudSnoring
                    } else {
                        BreathFlowDataType.TimeSnoring
                    }
            }
            BreathFlowDataType.LoudSnoring -> {
                newSelectedBreathingType =
                    if (newSelectedBreathingType == BreathFlowDataType.LoudSnoring) {
                        BreathFlowDataType.TimeSnoring
                    } else {
                        BreathFlowDataType.LoudSnoring
                    }
            }
            // BreathFlow does not toggle off here; repeated presses keep it selected.
            BreathFlowDataType.BreathFlow -> {
                newSelectedBreathingType = BreathFlowDataType.BreathFlow
            }
            // These types leave the selection unchanged.
            BreathFlowDataType.Disturbances, BreathFlowDataType.Rate -> Unit
            null -> Unit
        }

        // A selection from one group replaces that group's visible type, while the other group
        // keeps the type it currently shows.
        val activePrimaryType = newSelectedBreathingType?.takeIf { it in primaryTypes }
            ?: currentPrimaryType

        val activeSnoringType = newSelectedBreathingType?.takeIf { it in snoringDetailTypes }
            ?: currentSnoringType

        // Computed once before the retry loop; a retry only reads the state again for the copy and
        // reuses this list.
        val newVisibleStats = stateFlow.value.statsItems.filter {
            it.type == activePrimaryType ||
                it.type == activeSnoringType ||
                it.type == BreathFlowDataType.BreathFlow
        }

        while (true) {
            val currentState = stateFlow.value

            if (
                stateFlow.compareAndSet(
                    currentState,
                    currentState.copy(
                        visibleStatsItems = newVisibleStats,
                        selectedBreathingType = if (
                            newSelectedBreathingType == BreathFlowDataType.BreathFlow &&
                            currentState.breathFlowDialData == BreathFlowDialData.EMPTY
                        ) {
                            null
                        } else {
                            newSelectedBreathingType
                        },
                    ),
                )
            ) {
                break
            }
        }
    }

    private fun openTrendsMetric(
        session: Session2?,
        trendsMetric: AppNavToken.TrendsTab.TrendsMetric?,
    ) {
        // Needs both a session and a metric; otherwise the tap is ignored.
        if (session != null && trendsMetric != null) {
            events.send(SummaryNavEvent.OpenTrendsTab(session, trendsMetric))
        }
    }

    // Share of a 12-hour span (43200 s), clamped to 0..1.
    private fun snoringTimeProgress(session: Session2): Float {
        // For example, a snoringDuration of 10800 gives 0.25, and values of 43200 or more fill the
        // ring.
        return (session.snoringDuration / 43200f).coerceIn(0f, 1f)
    }
}
