/*
 * Merges trends data, chart selection and filter state from the data source, together with
 * sample-data and premium flags, into one state flow that the screen observes. Screen actions
 * change that state through atomic copies, or send one-shot events on popupEvents for the filter
 * and purchase flows. The info popup and the breathing info are separate fields: a metric popup
 * with read-more content replaces itself with breathing info.
 */
package ui.trends2.stats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvolio.app.ui.trends2.BreathingMetric
import com.lanvolio.app.ui.trends2.InfoPopupModel
import com.lanvolio.app.ui.trends2.TrendsStatsData
import app.events.EventChannels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus
import premium.PremiumStatusSource
import app.resources4.StringRes
import app.trends.TrendsChartSelection
import app.trends.TrendsDataSource

internal class TrendsStatsViewModel(
    private val dataSource: TrendsDataSource,
    private val premiumSource: PremiumStatusSource,
) : ViewModel(), TrendsStatsActions {
    /**
     * The state starts out loading, and the first combined emission clears that flag.
     */
    private val mutableUiState = MutableStateFlow(TrendsStatsUiState(loading = true))
    val uiState = mutableUiState.asStateFlow()

    // Title resource for the chart of the selected metric
    private fun TrendsChartSelection.selectionTitleOf(): Int =
        when (breathingMetric) {
            BreathingMetric.BreathingRate -> StringRes.breathingRate
            BreathingMetric.Disturbances -> StringRes.disturbances
            else -> InfoPopupModel.titleResOf(this)
        }
    /**
     * Channel for one-shot events, called as a function by openFilter and onPurchaseClick.
     */
    val popupEvents = EventChannels.create<StatsEvent>()

    init {
        // combine waits until each of the three flows has emitted once, then runs again on every
        // later emission, on Dispatchers.Default.
        combine(
            dataSource.trendsStatsFlow,
            dataSource.chartState,
            dataSource.trendsFilterState,
        ) { stats, chartData, filter ->
            with(mutableUiState) {
                // Compare-and-set loop: if another collector changed the state in the meantime,
                // the copy is rebuilt from the newer value, so its demoData and popup changes are
                // kept.
                do {
                    val current = value
                    val updated = current.copy(
                        statsData = stats,
                        chartSelection = chartData.selection,
                        loading = false,
                        filterActive = !filter.isDefault,
                        chartNameResId = chartData.selection.selectionTitleOf(),
                    )
                } while (!compareAndSet(current, updated))
            }
        }.launchIn(viewModelScope + Dispatchers.Default)

        // Each of these collectors changes only its own field through an atomic update and leaves
        // the other fields as they are.
        dataSource.sampleDataFlow.onEach { sample ->
            mutableUiState.update {
                it.copy(demoData = sample)
            }
        }.launchIn(viewModelScope)

        premiumSource.statusFlow.onEach { status ->
            mutableUiState.update {
                // Free users see the upgrade button.
                it.copy(upgradeButtonVisible = status.isFree)
            }
        }.launchIn(viewModelScope)
    }

    override fun openFilter() {
        // Sends the data source's current filter so the receiver can start editing from it.
        popupEvents(StatsEvent.UpdateFilter(dataSource.trendsFilter))
    }

    override fun onChartInfoClick() {
        mutableUiState.update { state ->
            val selection = state.chartSelection
            // Before the first combined emission there is no selection, so the click changes
            // nothing.
            if (selection != null) {
                state.copy(infoPopup = InfoPopupModel.fromSelection(selection, state.statsData.chart))
            } else {
                state
            }
        }
    }

    /**
     * Only breathingInfo is cleared; infoPopup is left as is.
     */
    fun dismissInfoPopup() {
        mutableUiState.update {
            it.copy(breathingInfo = null)
        }
    }

    fun clearDetails() {
        mutableUiState.update {
            it.copy(sessionListVisible = false)
        }
    }

    override fun resetFilters() {
        // Clears only the info popup field; the data source's filter is not changed here.
        mutableUiState.update {
            it.copy(infoPopup = null)
        }
    }

    override fun onInfoPopupUpdate(popup: InfoPopupModel) {
        // Only a metric popup with read-more content is handled; any other popup leaves the state
        // unchanged.
        val info = popup as? InfoPopupModel.Metric
            ?: return
        val readMore = info.readMore
            ?: return
        mutableUiState.update {
            // Closes the popup and opens its breathing info in a single atomic update.
            it.copy(infoPopup = null, breathingInfo = readMore)
        }
    }

    override fun onItemClicked(item: TrendsStatsData.Item.ItemType) {
        when (item) {
            TrendsStatsData.Item.ItemType.Sessions -> {
                mutableUiState.update {
                    it.copy(sessionListVisible = true)
                }
            }
            TrendsStatsData.Item.ItemType.Change -> {
                mutableUiState.update {
                    it.copy(infoPopup = InfoPopupModel.changeInfo())
                }
            }
        }
    }

    override fun onPurchaseClick() {
        popupEvents(StatsEvent.Purchase)
    }
}
