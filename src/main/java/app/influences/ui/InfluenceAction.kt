/*
 * Defines the closed set of influence UI events: three carry the UI state of the item they
 * concern, and CloseClicked carries nothing.
 */
package app.influences.ui

import com.lanvolio.feature.influences.model.InfluenceUiState
import influences.component.InfluenceTopSectionUiState

sealed interface InfluenceAction {
    data class SelectedItemClicked(val item: InfluenceTopSectionUiState) : InfluenceAction
    data class ShowInfo(val item: InfluenceUiState) : InfluenceAction
    data class AddInfluence(val item: InfluenceUiState) : InfluenceAction
    data object CloseClicked : InfluenceAction
}
