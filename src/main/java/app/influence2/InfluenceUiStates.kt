/*
 * Groups the saved, archived and catalogue UI states shown for a single influence type into one
 * immutable value.
 */
package app.influence2

import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.model.InfluenceUiState
import influences.component.InfluenceTopSectionUiState

data class InfluenceUiStates(
    val type: InfluenceType,
    val saved: List<InfluenceTopSectionUiState>,
    val archived: List<InfluenceTopSectionUiState>,
    val catalogue: List<InfluenceUiState>
)
