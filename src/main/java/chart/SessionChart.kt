package chart

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import app.chart.SnoringMultiChart
import app.results.ResultsCachingRepository
import app.results.ResultsSharedState
import app.sessiondetail.model.SleepGraphData
import com.lanvolio.app.model.BreathFlowDataType
import com.lanvolio.app.usecase.GetResultsSnoringScreenDataUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject
import kotlin.math.abs

/**
 * One results page's chart: the session's sleep graph, with the breathing chart of [mode] on top
 * (none while [mode] is null).
 *
 * The graph is read from the results screen's cache, and read again whenever the cached data
 * changes, off the main thread; the empty graph is drawn until the first read completes.
 * A tap opens the results' player on the recording nearest to it in time.
 */
@Composable
fun SessionChart(
    sessionId: Long,
    mode: BreathFlowDataType?,
    modifier: Modifier = Modifier,
) {
    val cachingRepository = koinInject<ResultsCachingRepository>()
    val getScreenData = koinInject<GetResultsSnoringScreenDataUseCase>()
    val data by produceState(SleepGraphData.EMPTY, sessionId, cachingRepository, getScreenData) {
        cachingRepository.observeChanges().flowOn(Dispatchers.IO).collectLatest {
            value = withContext(Dispatchers.IO) {
                val points = cachingRepository.getSessionChartsPoints(sessionId)
                getScreenData(points.session, points.chartPoints).snoringChartData
            }
        }
    }
    val sharedState = koinInject<ResultsSharedState>()
    var chartBounds by remember { mutableStateOf(Rect.Zero) }
    SnoringMultiChart(
        data,
        // The tap is read on the chart's outer box, as its snoring chart's bounds are; a dot's x is a
        // fraction of that snoring chart's width.
        Modifier.pointerInput(data, sharedState) {
            detectTapGestures(onTap = { tap ->
                val x = (tap.x - chartBounds.left) / chartBounds.width
                sharedState.setAudioSample(data.snoring.audioSamples.minByOrNull { abs(it.point.x - x) }?.audioSample)
            })
        }.then(modifier),
        { chartBounds = it },
        type = mode,
    )
}
