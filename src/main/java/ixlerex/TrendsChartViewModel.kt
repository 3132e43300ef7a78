/*
 * Holds the trends screen's UI state and fills it from three data source flows: chart data, the
 * selected bar and sample data. Each collector merges only its own fields into one
 * MutableStateFlow. Bar clicks are written back to the data source, not into the state.
 */
package ixlerex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.TrendsChartItem
import app.trends.TrendsDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus

class TrendsChartViewModel(
    private val dataSource: TrendsDataSource
) : ViewModel(), BarClickListener {

    /**
     * The state starts as loading, so the screen shows the placeholder until chartState first
     * emits.
     */
    private val mutableState =
        MutableStateFlow(TrendsChartUiState(loading = true))

    val uiState: StateFlow<TrendsChartUiState> =
        mutableState.asStateFlow()

    init {
        // If no bar is selected, or the selected bar is missing from the new chartBars, the first
        // bar of the new data becomes the selection.
        dataSource.chartState.onEach { data ->
            val chartData = data.data

            // Keep the current selection only while it is still part of the chart
            val selectedBar = dataSource.selectedTrendsChartBar
                ?.takeIf(chartData.chartBars::contains)
                ?: chartData.firstBar

            mutableState.update {
                it.copy(
                    selection = data.selection,
                    trendsChartData = chartData,
                    selectedBar = selectedBar,
                    loading = false
                )
            }
        }.launchIn(viewModelScope + Dispatchers.IO)

        // A later emission here replaces the selection picked above, so the last update from
        // either collector wins.
        dataSource.selectedChartBarState
            .onEach { selected ->
                mutableState.update { it.copy(selectedBar = selected) }
            }.launchIn(viewModelScope + Dispatchers.IO)

        dataSource.sampleDataFlow.onEach { sample ->
            mutableState.update { it.copy(demoData = sample) }
        }.launchIn(viewModelScope)
    }

    /**
     * This does not touch mutableState, and selectedBar changes only through the collectors above.
     */
    override fun onItemClicked(bar: TrendsChartItem) {
        dataSource.selectedTrendsChartBar = bar
    }
}
