/*
 * Keeps the trends screen state in one MutableStateFlow and exposes it read-only to the UI. The
 * starting state comes from the navigation token restored from SavedStateHandle and the metric
 * saved in AppStateRepository. TrendsMainListener callbacks change that state through update, and
 * most of them then call syncDataSource, which copies the state's filter form into
 * TrendsDataSource so the charts follow it. A combined flow of the sample-data flag and premium
 * status keeps the demo-data screen, the metrics dialog, breath-flow access and the upgrade button
 * in step, while purchase requests leave through the events channel instead of the state.
 */
package com.lanvolio.app.ui.trends2.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannel
import app.events.EventChannels
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import app.trends.TrendsDataSource
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.data.SleepInfluenceType
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.repository.DbsContainer
import com.lanvolio.app.widget.TrendsCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.resolve
import premium.PremiumStatusSource

class TrendsMainViewModel(
    savedStateHandle: SavedStateHandle,
    private val appStateRepository: AppStateRepository,
    private val dataSource: TrendsDataSource,
    private val premiumSource: PremiumStatusSource,
    private val sleepInfluenceManager: SleepInfluenceManager,
) : ViewModel(), TrendsMainListener {

    private val mutableUiState: MutableStateFlow<TrendsMainUiState>
    val uiStateFlow: StateFlow<TrendsMainUiState>

    /**
     * Purchase requests are sent here instead of being stored in the UI state.
     */
    val events: EventChannel<TrendsMainAction> = EventChannels.create()

    /**
     * Resolved once from SavedStateHandle; its fields seed the initial state and the data source
     * selection.
     */
    private val trendsTab: AppNavToken.TrendsTab = savedStateHandle.resolve()

    init {
        // The period starts as Days when the token carries a selection date and as Months
        // otherwise. The metric comes from the token when it has one and from the saved repository
        // value otherwise. The calendar sub-screen opens only when the token asks for it.
        mutableUiState = MutableStateFlow(
            TrendsMainUiState(
                period = if (trendsTab.selectionDateMillis != null) TrendsMainUiState.TrendsPeriod.Days else TrendsMainUiState.TrendsPeriod.Months,
                metric = trendsTab.metric?.mapMetric() ?: appStateRepository.trendsMetric,
                subScreen = if (trendsTab.calendarVisible) TrendsMainUiState.SubScreen.Calendar else TrendsMainUiState.SubScreen.None,
            )
        )
        // Both flows must be assigned before syncDataSource runs below, because it reads
        // mutableUiState.value.
        uiStateFlow = mutableUiState.asStateFlow()

        // The epoch millis become a LocalDate in the device's current zone, so the same instant
        // can fall on different calendar dates in different zones. A missing date passes null.
        dataSource.setSelection(trendsTab.selectionDateMillis?.let { Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.currentSystemDefault()).date }, trendsTab.sleepInfluenceId)
        syncDataSource()

        // The id lookup runs on the IO dispatcher. If no influence has that id, the category stays
        // as it was and nothing is resynced.
        trendsTab.sleepInfluenceId?.let { selectedId ->
            viewModelScope.launch {
                val category = withContext(Dispatchers.IO) { findFactorCategory(selectedId) }
                if (category != null) {
                    mutableUiState.update { value ->
                        value.copy(
                            category = category,
                            segmentedControlType = TrendsMainUiState.segmentedControlTypeFor(category)
                        )
                    }
                    syncDataSource()
                }
            }
        }

        // The two values are paired and passed through distinctUntilChanged, so a repeated
        // identical pair does not run the update again.
        combine(
            dataSource.sampleDataFlow,
            premiumSource.statusFlow
        ) { sampleData, premiumStatus ->
            sampleData to premiumStatus
        }
            .distinctUntilChanged()
            .onEach { (sampleData, premiumStatus) ->
                // Demo data is shown only while no data source override is active
                val showDemoData = (sampleData || !premiumStatus.hasAnyPremium) && dataSource.dataSourceOverride == null

                // Example: with no sample data, no premium and no override, showDemoData is true,
                // so the DemoData sub-screen is shown and the metrics dialog is closed. When
                // premium later arrives, DemoData falls back to None and any other sub-screen is
                // kept. Breath-flow metrics stay enabled with either sample data or premium.
                mutableUiState.update { value ->
                    value.copy(
                        subScreen = when {
                            showDemoData -> TrendsMainUiState.SubScreen.DemoData
                            value.subScreen == TrendsMainUiState.SubScreen.DemoData -> TrendsMainUiState.SubScreen.None
                            else -> value.subScreen
                        },
                        metricsDialogVisible = when {
                            showDemoData -> false
                            else -> value.metricsDialogVisible
                        },
                        breathFlowMetricsEnabled = sampleData || premiumStatus.hasAnyPremium,
                        upgradeButtonVisible = !premiumStatus.hasAnyPremium,
                    )
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Returns Remedies when the influence type equals REMEDY's type, Factors for any other type,
     * and null when the id is unknown.
     */
    private fun findFactorCategory(sleepInfluenceId: String): TrendsCategory? {
        val influence = sleepInfluenceManager.getById(sleepInfluenceId) ?: return null
        return if (influence.type == SleepInfluenceType.REMEDY.type) {
            TrendsCategory.Remedies
        } else {
            TrendsCategory.Factors
        }
    }

    /**
     * Sends only a purchase request with the demo-data banner origin and leaves the state
     * unchanged.
     */
    override fun onFilterClicked() {
        val action = TrendsMainAction.Purchase(PurchaseOrigin.UpgradeBannerTrendsDemoData)
        events.send(action)
    }

    /**
     * Closes one layer per call, checked in this order: the filter, then the metrics dialog, then
     * the sub-screen.
     */
    override fun onPreferencesClicked() {
        mutableUiState.update { value ->
            when {
                value.filterVisible -> value.copy(filterVisible = false)
                value.metricsDialogVisible -> value.copy(metricsDialogVisible = false)
                else -> value.copy(subScreen = TrendsMainUiState.SubScreen.None)
            }
        }
    }

    /**
     * Toggles the calendar. From any other sub-screen, DemoData included, it switches to Calendar.
     */
    override fun onShareClicked() {
        mutableUiState.update { value ->
            value.copy(
                subScreen = when (value.subScreen) {
                    TrendsMainUiState.SubScreen.Calendar -> TrendsMainUiState.SubScreen.None
                    else -> TrendsMainUiState.SubScreen.Calendar
                }
            )
        }
    }

    override fun onDismissed() {
        mutableUiState.update { value ->
            value.copy(filterVisible = false)
        }
    }

    override fun onMetricSelected(item: TrendsMainUiState.TrendsMetric?) {
        // Paywall gate: a breath-flow metric chosen while those metrics are disabled closes the
        // dialog and asks for a purchase, and the metric stays unchanged. A breath-flow metric not
        // listed below returns with no change at all.
        if (!mutableUiState.value.breathFlowMetricsEnabled && item != null && item.breathFlow) {
            val origin = when (item) {
                TrendsMainUiState.TrendsMetric.BreathFlow -> PurchaseOrigin.BreathFlowTrends
                TrendsMainUiState.TrendsMetric.Disturbances -> PurchaseOrigin.BreathFlowTrendsDisturbances
                TrendsMainUiState.TrendsMetric.BreathingRate -> PurchaseOrigin.BreathFlowTrendsRate
                else -> return
            }
            mutableUiState.update { value ->
                value.copy(metricsDialogVisible = false)
            }
            events.send(TrendsMainAction.Purchase(origin))
            return
        }

        // Captured before the update, so a comparison changed by comparisonFor can be detected
        // even when item is null.
        val previousComparison = mutableUiState.value.comparison
        mutableUiState.update { value ->
            val updatedMetric = item ?: value.metric
            value.copy(
                metricsDialogVisible = false,
                metric = updatedMetric,
                comparison = comparisonFor(value, metric = updatedMetric),
            )
        }

        // The data source is resynced when a metric was actually chosen or the comparison changed.
        if (item != null || mutableUiState.value.comparison != previousComparison) {
            syncDataSource()
        }

        // Saved on every non-gated call, so a null item stores the current metric again.
        appStateRepository.trendsMetric = mutableUiState.value.metric
    }

    override fun onUpgradeClicked() {
        // The override is read only inside the combined flow, so it affects the demo check at that
        // flow's next emission; the sub-screen is cleared here directly.
        dataSource.dataSourceOverride = DbsContainer.Selector.Demo

        mutableUiState.update { value ->
            value.copy(subScreen = TrendsMainUiState.SubScreen.None)
        }
    }

    override fun onComparisonSelected(comparison: TrendsMainUiState.TrendsComparison) {
        mutableUiState.update { value ->
            value.copy(comparison = comparison)
        }
        syncDataSource()
    }

    override fun onCategorySelected(category: TrendsCategory) {
        mutableUiState.update { value ->
            value.copy(
                category = category,
                segmentedControlType = TrendsMainUiState.segmentedControlTypeFor(category),
                comparison = comparisonFor(value, category = category),
            )
        }
        syncDataSource()
    }

    /**
     * Callers override only category or metric; the other argument defaults to the current state.
     * History keeps the current comparison. Any metric that maps to a breathing metric forces
     * Average, for example when switching to Factors with such a metric. Every other case keeps
     * the current comparison.
     */
    private fun comparisonFor(
        state: TrendsMainUiState,
        category: TrendsCategory? = state.category,
        metric: TrendsMainUiState.TrendsMetric? = state.metric
    ): TrendsMainUiState.TrendsComparison {
        return when {
            category == TrendsCategory.History -> state.comparison
            metric?.toBreathingMetric() != null -> TrendsMainUiState.TrendsComparison.Average
            else -> state.comparison
        }
    }

    override fun onCalendarClicked() {
        mutableUiState.update { value ->
            value.copy(filterVisible = true)
        }
    }

    override fun onBackClicked() {
        mutableUiState.update { value ->
            value.copy(metricsDialogVisible = true)
        }
    }

    override fun onPeriodSelected(period: TrendsMainUiState.TrendsPeriod) {
        mutableUiState.update { value ->
            value.copy(period = period)
        }
        syncDataSource()
    }

    private fun syncDataSource() {
        // Reads the already-updated value, so it must be called after the state change it should
        // reflect.
        dataSource.trendsChartSelection = mutableUiState.value.toFilterState()
    }

    companion object {
        /**
         * The when covers both token metrics with no else branch, so a new token metric fails to
         * compile until it is mapped here.
         */
        private fun AppNavToken.TrendsTab.TrendsMetric.mapMetric(): TrendsMainUiState.TrendsMetric {
            return when (this) {
                AppNavToken.TrendsTab.TrendsMetric.SnoreScore -> TrendsMainUiState.TrendsMetric.SnoreScore
                AppNavToken.TrendsTab.TrendsMetric.TimeInBed -> TrendsMainUiState.TrendsMetric.TimeInBed
            }
        }
    }
}
