/*
 * Holds the breathing tab's UI state and turns user actions into state changes or outgoing events.
 * Three collectors started in init write to one MutableStateFlow: session charts while Breathing
 * is the shared content tab, the breathing type held in sharedState, and purchase overlay
 * visibility. The selected type belongs to sharedState, and uiState only mirrors it. Purchase and
 * feedback requests go through eventChannel, not uiState.
 */
package app.results.breathing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanvolio.app.model.BreathFlowDataType
import com.lanvolio.app.ui.results2.main.ResultsMainUiState
import com.lanvolio.app.usecase.BreathFlowSummaryMapper
import com.lanvolio.app.usecase.LocaleProvider

import app.events.EventChannels
import locale.LocaleManager
import premium.PremiumStatusSource
import app.results.ResultsCachingRepository
import app.results.ResultsEvents
import app.results.ResultsSharedState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class BreathingTabViewModel(
    val sharedState: ResultsSharedState,
    val resultsCachingRepository: ResultsCachingRepository,
    val getBreathingDataUseCase: BreathFlowSummaryMapper,
    val premiumSource: PremiumStatusSource,
    val displayLocale: LocaleProvider,
    val analytics: ResultsEvents,
) : ViewModel(), BreathingTabActions {

    val eventChannel = EventChannels.create<BreathingTabEvent>()

    /**
     * The beta feedback flag is set only here, from the display locale at construction, so a later
     * locale change does not update it.
     */
    private val uiInitialState = BreathingTabUiState(
        items = listOf(),
        betaFeedbackVisible = with(LocaleManager) { displayLocale.getLocale().isEnglish() }
    )

    val mutableUiState = MutableStateFlow(uiInitialState)
    val uiState = mutableUiState.asStateFlow()

    init {
        // flatMapLatest drops the session subscription when another tab is chosen, so charts load
        // only while Breathing is shown and load again on return.
        sharedState.contentTab.flatMapLatest {
            if (it == ResultsMainUiState.ContentTab.Breathing) sharedState.session else emptyFlow()
        }.onEach {
            analytics.logBreathingTabDisplayed()
            mutableUiState.update { state ->
                val sessionCharts = resultsCachingRepository.getSessionChartsPoints(it.sessionKey)
                state.copy(
                    items = getBreathingDataUseCase.buildUiData(
                        session = sessionCharts.session,
                        chartPoints = sessionCharts.chartPoints
                    ),
                    demoDataVisible = resultsCachingRepository.isDemo())
            }
        }.launchIn(viewModelScope + Dispatchers.IO)

        sharedState.breathFlowDataType.onEach {
            mutableUiState.update { state -> state.copy(selectedBreathingType = it) }
        }.launchIn(viewModelScope)

        // The overlay is visible whenever premium access is unavailable, and distinctUntilChanged
        // skips status emissions that leave that flag unchanged.
        premiumSource.statusFlow
            .map { !it.isPremiumAccessible }
            .distinctUntilChanged()
            .onEach { visible ->
                mutableUiState.update { it.copy(purchaseOverlayVisible = visible) }
            }.launchIn(viewModelScope)
    }

    override fun requestPurchase() {
        eventChannel.send(BreathingTabEvent.PurchaseEvent)
    }

    override fun openBottomSheet(type: BreathFlowDataType) {
        mutableUiState.update { it.copy(bottomSheet = type) }
    }

    override fun clearBottomSheet() {
        mutableUiState.update { it.copy(bottomSheet = null) }
    }

    override fun requestFeedback() {
        eventChannel.send(BreathingTabEvent.FeedbackEvent)
    }

    // Selecting the type that is already selected clears the selection.
    override fun toggleBreathingType(type: BreathFlowDataType) {
        // This compares against the mirrored value, and the new selection reaches uiState only
        // after sharedState emits it to the collector in init.
        sharedState.setBreathFlowDataType(if (uiState.value.selectedBreathingType == type) null else type)
    }
}
