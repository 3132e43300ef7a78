/*
 * Lists every event the sleep notes editor can send as one sealed type, so a when over it can be
 * exhaustive. Factors and remedies are named by string id.
 */
package app.cyvorix.actions

import com.lanvolio.app.service.setting.Weight

sealed interface SleepNotesEditorAction {
    data class RestRatingClicked(val rating: Int) : SleepNotesEditorAction
    data class FactorClicked(val id: String) : SleepNotesEditorAction

    data object EditFactorsClicked : SleepNotesEditorAction

    data class RemedyClicked(val id: String) : SleepNotesEditorAction
    data object EditRemediesClicked : SleepNotesEditorAction

    data class NotesChanged(val notes: String) : SleepNotesEditorAction

    data object WeightClicked : SleepNotesEditorAction
    data object WeightDismissed : SleepNotesEditorAction
    /**
     * The weight may be null, and it carries its own enabled flag.
     */
    data class WeightChanged(val weight: Weight?, val enabled: Boolean) : SleepNotesEditorAction

    data object CloseClicked : SleepNotesEditorAction
    data object OnStopped : SleepNotesEditorAction
}
