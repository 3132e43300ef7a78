/*
 * Loads the tracking session stats once on an IO coroutine at creation, and publishes them through
 * a state flow that starts in loading mode. Back presses go out as a Dismiss action on the events
 * channel. Legend clicks cycle the selected legend index through the loaded legends.
 */
package app.ui.sessionstats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannel
import app.events.EventChannels
import com.lanvolio.app.usecase.GetTrackingSessionStatsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SessionStatsViewModel(
    private val getTrackingSessionStats: GetTrackingSessionStatsUseCase,
) : ViewModel(), LegendClickListener {

    val events: EventChannel<SessionStatsAction> = EventChannels.create()

    private val mutableState = MutableStateFlow(SessionStatsUiState(loading = true))
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // A null result leaves the state untouched, so loading stays true.
            getTrackingSessionStats()?.also { stats ->
                // The currently selected legend index is kept as it is.
                mutableState.update {
                    it.copy(
                        loading = false,
                        snoringChartData = stats.snoringChartData,
                        legends = stats.legends,
                        snoreGaugeChartData = stats.snoreGaugeChartData,
                        stats = stats.stats,
                    )
                }
            }
        }
    }

    fun onBackPressed() {
        events.send(SessionStatsAction.Dismiss)
    }

    override fun onLegendClicked() {
        mutableState.update {
            if (it.legends.isEmpty()) {
                it
            } else {
                // Wraps around: with 3 legends, index 2 becomes 0. An empty list returns the state
                // unchanged, avoiding a modulo by zero.
                it.copy(legendIndex = (it.legendIndex + 1) % it.legends.size)
            }
        }
    }
}
