/*
 * Drives the insights detail screen from one state flow. While the shared content tab is Insights,
 * it follows the current session, observes that session's insight and stores it as a display
 * config, summary and session id. Button taps are tracked and become navigation events; when there
 * is no navigation, it logs instead. The debug controls open and close an overlay, run the
 * set-insight use case, and step through every insight loaded while the debug setting is on.
 */
package insights.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.results.ResultsSharedState
import com.lanvolio.app.ui.results2.main.ResultsMainUiState
import com.lanvolio.app.usecase.SetSessionInsightUseCase
import com.lanvolio.app.usecase.SiteUrlProvider
import app.insights.SessionInsightRepository
import app.insights.model.InsightEntity
import app.prefs.SettingsStore
import app.flow.FlowSettings.Companion.stateFlowOf
import app.events.EventChannel
import app.events.EventChannels
import app.sessiondetail.model.toNavigationTarget
import app.ui.discover.createConfig
import app.ui.discover.PostItem
import analytics.insights.InsightsAnalytics
import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InsightsDetailViewModel(
    private val sharedState: ResultsSharedState,
    private val insightsRepository: SessionInsightRepository,
    private val setSessionInsight: SetSessionInsightUseCase,
    private val getCmsBaseUrl: SiteUrlProvider,
    private val analytics: InsightsAnalytics,
    private val settings: SettingsStore,
) : ViewModel(), InsightsDetailCallbacks {

    /**
     * Filled only after the debug setting emits true, so onStepSelected returns early until then.
     */
    private lateinit var debugAllItems: List<InsightEntity>

    private val stateFlow = MutableStateFlow(
        InsightsDetailUiState(isEnabled = settings.debug)
    )
    val uiState: StateFlow<InsightsDetailUiState> = stateFlow.asStateFlow()

    val events: EventChannel<InsightRoute> = EventChannels.create()

    init {
        // Loads every insight for debug stepping while the debug setting is on
        viewModelScope.launch(Dispatchers.IO) {
            // This collect does not complete on its own, so it runs until viewModelScope is
            // cancelled; each true emission reloads the whole list.
            settings.stateFlowOf { debug }.collect { showInsights ->
                if (showInsights) {
                    debugAllItems = insightsRepository.getAllInsights()
                }
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Leaving the Insights tab switches to emptyFlow, which cancels the session and
            // insight observation, so no updates or seen events happen until the tab returns.
            sharedState
                .contentTab
                .flatMapLatest { tab ->
                    if (tab != ResultsMainUiState.ContentTab.Insights) emptyFlow() else sharedState.session
                }
                .flatMapLatest { session ->
                    val sessionId = session.sessionKey
                    // The session id is paired with each emission so the collector can record it
                    // even when the insight is null.
                    insightsRepository.observeSessionInsight(sessionId).map { sessionInsight ->
                        sessionId to sessionInsight
                    }
                }
                .collect { (sessionId, sessionInsight) ->
                    setSelectedInsight(sessionInsight, sessionId = sessionId)
                    // Fires on every emission, with a null id when the session has no insight.
                    analytics.trackInsightsSeen(sessionInsight?.id)
                }
        }
    }

    /**
     * The default keeps the current debugSessionId, so debug callers change the insight without
     * changing the recorded session.
     */
    private fun setSelectedInsight(
        insightEntity: InsightEntity?,
        sessionId: Long = stateFlow.value.debugSessionId
    ) {
        stateFlow.update {
            it.copy(
                item = insightEntity?.let {
                    it.createConfig(getCmsBaseUrl.getBaseUrl())
                },
                summary = insightEntity?.summary,
                debugSessionId = sessionId
            )
        }
    }

    override fun onInsightButtonClicked(item: PostItem) {
        // Only this promo id marks the set-menu promo as seen.
        if (item.analyticsItemId == "nutracheck_insights_promo_set_menu") {
            settings.promoSettings.setPromoSetMenuSeen(true)
        }
        analytics.trackInsightItemTapped(item)
        val navEntity = item.navigation
        if (navEntity != null) {
            val target = navEntity.toNavigationTarget(
                title = item.title,
                analyticsId = item.analyticsItemId
            )
            events.send(InsightRoute.InsightDestination(target))
        } else {
            Logger2.log("No navigation for item:" + item)
        }
    }

    override fun onShowDebugOverlayClick() {
        stateFlow.update {
            it.copy(isExpanded = true)
        }
    }

    override fun onDebugToggle() {
        viewModelScope.launch(Dispatchers.IO) {
            // Takes the current session once instead of observing it.
            val sessionKey = sharedState.session.first().sessionKey

            // Runs before the read below, so the read comes after this call finishes.
            setSessionInsight(sessionKey)

            val nextItem = insightsRepository.getSessionInsight(sessionKey)
            setSelectedInsight(nextItem)
        }
    }

    override fun onStepSelected(step: Int) {
        if (!::debugAllItems.isInitialized) return
        val items = debugAllItems
        // -1 when nothing is shown, so a step of +1 selects index 0.
        val currentIndex = uiState.value.item?.insightIndex ?: -1

        // Wraps around at both ends of the list
        val targetIndex = (currentIndex + step).run {
            // With 5 items, index 4 plus 1 gives 5, which becomes 0, and index 0 minus 1 gives -1,
            // which becomes 4. With an empty list, getOrNull returns null and clears the item.
            when {
                this < 0 -> items.size - 1
                this >= items.size -> 0
                else -> this
            }
        }

        setSelectedInsight(items.getOrNull(targetIndex))
    }

    override fun onDebugPreviewCloseClicked() {
        stateFlow.update {
            it.copy(isExpanded = false)
        }
    }
}
