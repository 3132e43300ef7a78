/*
 * Screen state is either Loading or Data wrapping the shown info.
 */
package app.influence

import mvi.UiState

sealed interface InfluenceInfoState : UiState {
    data class Data(val info: InfluenceInfoUiState) : InfluenceInfoState
    data object Loading : InfluenceInfoState
}
