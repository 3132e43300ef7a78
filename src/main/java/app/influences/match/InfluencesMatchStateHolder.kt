package app.influences.match

import app.influence.usecase.GetInfluenceMatchesUseCase
import app.influences.mvi.InfluencesEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

public class InfluencesMatchStateHolder(
    private val getMatches: GetInfluenceMatchesUseCase
) {
    /** Kleiner Trigger, der bei onResumed ein weiteres Emit auslöst. */
    private val refreshTrigger = MutableStateFlow(0)

    /**
     * Cold flow: each collector calls getMatches once for the initial 0, then again on each
     * trigger change.
     */
    public val uiState: Flow<InfluencesMatchUiData> =
        refreshTrigger
        /*
        Bei jedem Emit über die refresh-Trigger wird neu berechnet
         */
            .map {
                getMatches(Unit)
            }


    internal fun onAction(action: InfluencesEvent) {
        when (action) {
            // StateFlow skips equal values, so the counter has to change to force a recompute.
            InfluencesEvent.OnResumed -> {
                /*
                sobald ein InfluencesEvent.OnResumed ankommt, muss neu berechnet werden
                 */

                refreshTrigger.update { it + 1 }
            }
            else -> {}
        }
    }
}
