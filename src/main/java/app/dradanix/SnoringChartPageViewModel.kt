/*
 * Holds the snoring chart page's UI state in one StateFlow and keeps it in step with several
 * sources, each collected in init. A combined refresh reloads the session's chart points and
 * rebuilds the graph and sample points. It keeps the earlier selection only if a point with the
 * same id still exists. Separate collectors reload favourite points, follow the breath flow type
 * and content tab, and mirror the shared audio sample selection. The overlay is recomputed after
 * graph, breath flow type or tab changes. A chart tap picks the nearest audio sample and publishes
 * it through the shared state.
 */
package app.dradanix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.AudioChartData
import app.chart.GradientLineChartData
import app.chart.LabeledPointsChartData
import app.results.ResultsCachingRepository
import app.results.ResultsSharedState
import app.resources4.StringRes
import app.sessiondetail.model.SleepGraphData
import app.text.ref.ofResource
import app.util2.SuspendableUserActions
import app.dradanix.SnoringChartUiState.AudioSamplePoint
import billing.PremiumSource
import com.lanvolio.app.model.BreathFlowDataType
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.ui.results2.main.ResultsMainUiState.ContentTab
import com.lanvolio.app.usecase.GetResultsSnoringScreenDataUseCase
import k40.g1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.plus
import util.zipWithPrevious
import kotlin.math.abs
import kotlin.time.Duration.Companion.seconds

class SnoringChartPageViewModel(
    private val args: SnoringChartArgs,
    private val premiumSource: PremiumSource,
    private val sharedState: ResultsSharedState,
    private val audioSampleRepository: AudioSampleRepository,
    private val resultsCachingRepository: ResultsCachingRepository,
    getResultsSnoringScreenData: GetResultsSnoringScreenDataUseCase,
) : ViewModel(), ChartPageActions {

    /**
     * Tap handling runs through launchKeyed, which passes each block and its key to this object.
     */
    private val jobs = SuspendableUserActions()
    private val snoringScreenData = getResultsSnoringScreenData
    /**
     * Starts with an empty graph, so the overlay and paging code read a valid value before the
     * first load ends.
     */
    private val uiState = MutableStateFlow(SnoringChartUiState(graph = SleepGraphData.empty))
    val uiStateFlow = uiState.asStateFlow()

    init {
        // Re-load data when audio sample is deleted or the session gets favorited/un-favorited
        // or if the page is being in foreground and the premium satus changes.
        val refresh = combine(
            premiumSource.isPremium,
            resultsCachingRepository.observeChanges.indexed(),
            audioSampleRepository.observeCount.indexed()
                .map { it.value }
                .zipWithPrevious(),
        ) { _, _, count ->
            val (previousCount, currentCount) = count
            // This runs inside the combine transform, so the chart points are fetched again
            // whenever any of the three sources emits.
            val sessionPoints = resultsCachingRepository.getSessionChartsPoints(args.sessionId)
            // The flag is true only when the sample count fell. For example, previous 5 and
            // current 4 gives true. On the first count previousCount is null and falls back to
            // currentCount, which gives false.
            snoringScreenData.invoke(sessionPoints.session, sessionPoints.chartPoints) to ((previousCount ?: currentCount) > currentCount)
        }

        refresh
            .onEach { (screenData, audioSamplesPurged) ->
                uiState.update {
                    // The selection is kept by pointId. If that point is gone from the new audio
                    // points, the selection becomes null.
                    it.copy(
                        graph = screenData.snoringChartData,
                        favouritePoints = screenData.favouriteSamplePoints,
                        audioPoints = screenData.audioSamplePoints,
                        selectedPoint = it.selectedPoint?.let { selection ->
                            screenData.audioSamplePoints.find {
                                it.pointId == selection.pointId
                            }
                        },
                    )
                }
                // This is called after the update so that the overlay check reads the newly set
                // graph.
                updateChartOverlay()
            }
            .launchIn(viewModelScope + g1_2.b())

        // Reload the favourite points when sessions get favorited/un-favorited.
        // Reloading the logic is decoupled from reloading the sample points and the old
        // selection is maintained.
        snoringScreenData.favouriteSessionIds
            .drop(1)
            .onEach {
                // The favourite reload is built from the state's current audioPoints. The graph
                // and selectedPoint are left as they were.
                uiState.update {
                    val points = snoringScreenData.reloadSamplePoints(
                        args.sessionId,
                        it.audioPoints,
                    )
                    it.copy(
                        favouritePoints = points.favouriteSamplePoints,
                        audioPoints = points.audioSamplePoints,
                    )
                }
            }
            .launchIn(viewModelScope + g1_2.b())

        // The type is stored before updateChartOverlay runs, because the Breathing branch reads it
        // from the state.
        sharedState.breathFlowDataType
            .onEach { type ->
                uiState.update { it.copy(breathFlowType = type) }
                updateChartOverlay()
            }
            .launchIn(viewModelScope)

        // Only the overlay depends on the tab, so a tab change just recomputes it.
        sharedState.contentTab
            .onEach { updateChartOverlay() }
            .launchIn(viewModelScope)

        // Null passes through so a cleared selection also clears selectedPoint. Samples from other
        // sessions are ignored.
        sharedState.audioSample
            .filter { it == null || it.sessionId == args.sessionId }
            .onEach { selection ->
                uiState.update {
                    it.copy(
                        selectedPoint = AudioSamplePoint.findById(it.audioPoints, selection?.pointId)
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    // Indexes the emissions and lets through the first one, or later ones only while this page's session is the current one.
    private fun <T> Flow<T>.indexed(): Flow<IndexedValue<T>> = withIndex()
        .filter { it.index == 0 || sharedState.sessionDuration == args.sessionId }

    override fun nextPage() {
        uiState.update {
            // The page index cycles through the legend pages. With 3 legends it goes 0, 1, 2, 0.
            it.copy(pageIndex = (it.pageIndex + 1) % it.graph.rateLegends.size)
        }
    }

    override fun setExploring(exploring: Boolean) {
        uiState.update { it.copy(exploring = exploring) }
    }

    /**
     * Summary shows the no-data message when the snoring data equals its empty value. Breathing
     * checks only the data for the chosen type. Any other type shows the message if any of the
     * three series is empty. Every other tab gets no overlay.
     */
    private fun updateChartOverlay() {
        val noData = ofResource(StringRes.empty_chart_message)
        val graph = uiStateFlow.value.graph
        val overlay = when (sharedState.contentTab.value) {
            ContentTab.Summary -> if (graph.snoring != AudioChartData.empty) null else noData
            ContentTab.Breathing -> when (uiStateFlow.value.breathFlowType) {
                BreathFlowDataType.BreathFlow -> graph.breathFlow.isEmpty()
                BreathFlowDataType.Disturbances -> {
                    graph.disturbancesLineChartData == GradientLineChartData.empty
                }

                BreathFlowDataType.Rate -> {
                    graph.breathingRate == LabeledPointsChartData.empty
                }

                else -> {
                    graph.breathFlow.isEmpty()
                            || graph.disturbancesLineChartData == GradientLineChartData.empty
                            || graph.breathingRate == LabeledPointsChartData.empty
                }
            }.let { hasNoData ->
                if (hasNoData) noData else null
            }

            else -> null
        }
        uiState.update { it.copy(overlay = overlay) }
    }

    override fun onChartTapped(offset: Long) {
        launchKeyed("onChartTapped") {
            // A tap is ignored while pendingTap is set.
            if (uiState.value.pendingTap != null) return@launchKeyed
            val samplePoints = uiStateFlow.value.graph.snoring.audioSamples

            //Finds the nearest point clicked.
            val x = Float.fromBits((offset shr Int.SIZE_BITS).toInt())
            // The tap's x is taken from the upper 32 bits of offset, read as float bits. The
            // nearest sample is chosen by horizontal distance, and a tie goes to the first in the
            // list. For example, with x = 10 and points at 8 and 13, the point at 8 wins.
            val sample = samplePoints.minByOrNull { abs(it.point.x - x) }
            // The selection is published even when it is null. With no samples, this clears the
            // shared selection.
            sharedState.setAudioSample(sample?.audioSample)

            // When a sample is found, it sets the local selection and returns before the no-point
            // message.
            if (sample != null) {
                uiState.update {
                    it.copy(
                        selectedPoint = AudioSamplePoint.findById(it.audioPoints, sample.audioSample.pointId)
                    )
                }
                return@launchKeyed
            }
            //show no audio samples message
            uiState.update { it.copy(overlay = ofResource(StringRes.no_point_message)) }
            // The message stays for CHART_TAP_DELAY, and then the overlay is cleared to null
            // whatever it holds by then.
            delay(CHART_TAP_DELAY)
            uiState.update { it.copy(overlay = null) }
        }
    }

    //region SuspendableUserActions Impl

    override fun ViewModel.launchKeyed(key: Any, block: suspend CoroutineScope.() -> Unit) {
        // The key groups tap launches within jobs.
        jobs.start(this, key, block)
    }

    //endregion

    companion object {
        /**
         * This sets how long the no-point message stays on screen after a tap that finds no
         * sample.
         */
        private val CHART_TAP_DELAY = 3.seconds
    }
}
