/*
 * Search screen state: a required influence type plus saved and catalogue lists defaulting to
 * empty, exposed as an MVI UiState.
 */
package influence.search

import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.model.InfluenceUiState
import influences.component.InfluenceTopSectionUiState
import mvi.UiState

data class InfluenceSearchUiState(
    val type: InfluenceType,
    val saved: List<InfluenceTopSectionUiState> = listOf(),
    val catalogue: List<InfluenceUiState> = listOf()
) : UiState
