/*
 * Keeps results-screen state in private MutableStateFlows and exposes each as a read-only flow, so
 * callers change state only through the setter methods. Overlay, content tab and breath-flow type
 * are linked: the audio sample is derived from the overlay, and choosing a tab rewrites the
 * breath-flow type.
 */
package app.results

import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.model.BreathFlowDataType
import com.lanvolio.app.ui.results2.main.ResultsMainUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class ResultsSharedState {
    private val sessionState = MutableStateFlow(ResultsSessionToken(0))
    /**
     * Skips tokens whose key is 0, so nothing is emitted until setSession supplies a non-zero key.
     */
    val session = sessionState.filter { it.sessionKey != 0L }

    private val overlayState = MutableStateFlow<SheetOverlay>(SheetOverlay.NoneOverlay)
    val overlay = overlayState.asStateFlow()
    /**
     * Null unless the current overlay is an AudioSampleOverlay.
     */
    val audioSample = overlayState.map { (it as? SheetOverlay.AudioSampleOverlay)?.audioSample }

    private val contentTabState = MutableStateFlow<ResultsMainUiState.ContentTab?>(null)
    val contentTab = contentTabState.asStateFlow()

    private val breathFlowState = MutableStateFlow<BreathFlowDataType?>(null)
    val breathFlowDataType = breathFlowState.asStateFlow()

    private val activeState = MutableStateFlow(false)
    val active = activeState.asStateFlow()

    /**
     * Returns the current token's sessionKey, or null while that key is still 0.
     */
    fun getSessionDuration() = sessionState.value.sessionKey.takeIf { it != 0L }

    fun showOverlay(overlay: SheetOverlay) {
        overlayState.value = overlay
    }

    fun setAudioSample(sample: AudioSample?) {
        // A null sample clears any overlay, not only an audio one.
        overlayState.value =
            when (sample != null) {
                true -> SheetOverlay.AudioSampleOverlay(sample)
                else -> SheetOverlay.NoneOverlay
            }
    }

    fun selectContentTab(tab: ResultsMainUiState.ContentTab?) {
        contentTabState.value = tab
        // Breathing selects BreathFlow; any other tab, or null, clears it.
        setBreathFlowDataType(
            when (tab) {
                ResultsMainUiState.ContentTab.Breathing -> BreathFlowDataType.BreathFlow
                else -> null
            },
        )
    }

    fun setBreathFlowDataType(type: BreathFlowDataType?) {
        breathFlowState.value = type
    }

    fun toggleBreathFlow(type: BreathFlowDataType) {
        // Passing the active type again switches it off, so BreathFlow twice gives BreathFlow,
        // then null.
        breathFlowState.value =
            when (breathFlowState.value == type) {
                true -> null
                else -> type
            }
    }

    fun setActive(active: Boolean) {
        activeState.value = active
    }

    fun setSession(session: ResultsSessionToken) {
        sessionState.value = session
    }
}
