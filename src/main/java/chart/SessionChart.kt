package chart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import app.chart.SnoringMultiChart
import app.results.ResultsCachingRepository
import app.sessiondetail.model.SleepGraphData
import com.lanvolio.app.model.BreathFlowDataType
import com.lanvolio.app.usecase.GetResultsSnoringScreenDataUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject

/**
 * One results page's chart: the session's sleep graph, with the breathing chart of [mode] on top
 * (none while [mode] is null).
 *
 * The graph is read from the results screen's cache, and read again whenever the cached data
 * changes, off the main thread; the empty graph is drawn until the first read completes.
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
        cachingRepository.observeChanges().collectLatest {
            value = withContext(Dispatchers.IO) {
                val points = cachingRepository.getSessionChartsPoints(sessionId)
                getScreenData(points.session, points.chartPoints).dradaNixData
            }
        }
    }
    SnoringMultiChart(data, modifier, type = mode)
}
