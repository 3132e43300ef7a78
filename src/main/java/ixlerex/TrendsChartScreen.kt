/*
 * Renders the trends chart from a TrendsChartUiState and cross-fades between a loading placeholder
 * and the chart whenever the loading flag flips. The first overload gets the view model through
 * Koin and passes its collected state and click handling to the stateless second overload.
 */
package ixlerex

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.chart.TrendsChart
import app.trends.LoadingTrendsChart
import app.theme4.colorsLocal
import app.viewmodel.rememberComposeViewModelStoreOwner
import app.widget.DemoDataOverlay
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun TrendsChartScreen() {
    // The view model is looked up in the store owner remembered by this composition.
    val viewModel = koinViewModel<TrendsChartViewModel>(
        viewModelStoreOwner = rememberComposeViewModelStoreOwner(),
    )
    TrendsChartScreen(
        uiState = viewModel.uiState.collectAsState().value,
        eventHandler = viewModel,
    )
}

@Composable
fun TrendsChartScreen(
    uiState: TrendsChartUiState,
    eventHandler: BarClickListener,
) {
    // Only the boolean loading flag is the animation key, so data updates after loading recompose
    // the chart in place without another fade.
    AnimatedContent(
        targetState = uiState.loading,
        modifier = Modifier
            .background(colorsLocal.current.background)
            .fillMaxSize(),
        transitionSpec = { fadeIn() togetherWith fadeOut() },
    ) { ui ->
        if (ui) {
            LoadingTrendsChart(
                modifier = Modifier
                    .fillMaxSize(),
            )
        } else {
            Box(contentAlignment = Alignment.Center) {
                // Taps go straight to the listener, and the highlighted bar comes back only
                // through uiState.selectedBar.
                TrendsChart(
                    onClick = eventHandler::onItemClicked,
                    data = uiState.trendsChartData,
                    modifier = Modifier.fillMaxSize(),
                    selected = uiState.selectedBar
                )
                // It is declared after the chart, so the overlay draws on top of it.
                DemoDataOverlay(uiState.demoData)
            }
        }
    }
}
