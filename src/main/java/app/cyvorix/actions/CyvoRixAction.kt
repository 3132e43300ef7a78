package app.cyvorix.actions

import com.lanvolio.app.service.setting.Weight

sealed interface CyvoRixAction {
    /**
     * No range is enforced on rating here.
     */
    data class RestRatingClicked(val rating: Int) : CyvoRixAction
    data class FactorClicked(val id: String) : CyvoRixAction

    data object EditFactorsClicked : CyvoRixAction

    data class RemedyClicked(val id: String) : CyvoRixAction
    data object EditRemediesClicked : CyvoRixAction

    data class NotesChanged(val notes: String) : CyvoRixAction

    data object WeightClicked : CyvoRixAction
    data object WeightDismissed : CyvoRixAction
    /**
     * weight may be null, and enabled is carried separately from it.
     */
    data class WeightChanged(val weight: Weight?, val enabled: Boolean) : CyvoRixAction

    data object CloseClicked : CyvoRixAction
    data object OnStopped : CyvoRixAction
}
