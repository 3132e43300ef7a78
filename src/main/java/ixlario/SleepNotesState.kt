/*
 * Screen state the editor store exposes: Loading until the holder's first data arrives, then
 * Loaded with display-ready ratings, sorted tiles, notes and weight fields.
 */
package ixlario

import com.lanvolio.app.service.setting.Weight
import mvi.UiState
import ui.renlefen.RestRatingUiState
import ui.renlefen.SleepNoteTileUiState

sealed class SleepNotesState : UiState {
    /**
     * Every field has a default, so Loaded() alone gives an empty screen with no rating selected,
     * weight enabled and the picker hidden.
     */
    data class Loaded(
        val sessionDate: String = String(),
        val restRatings: List<RestRatingUiState> = RestRatingUiState.ratingsFor(null),
        val remedies: List<SleepNoteTileUiState> = emptyList(),
        val factors: List<SleepNoteTileUiState> = emptyList(),
        val notes: String = String(),
        val weight: Weight? = null,
        val weightEnabled: Boolean = true,
        val weightPickerVisible: Boolean = false
    ) : SleepNotesState()

    /**
     * Initial store state until the first holder state is mapped to Loaded.
     */
    data object Loading : SleepNotesState()
}
