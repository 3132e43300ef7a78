/*
 * Pairs saved top-section items with catalogue items; both lists default to empty.
 */
package influence.search

import com.lanvolio.feature.influences.model.InfluenceUiState
import influences.component.InfluenceTopSectionUiState

data class InfluenceSearchUiData(
    val saved: List<InfluenceTopSectionUiState> = listOf(),
    val catalogue: List<InfluenceUiState> = listOf()
)
