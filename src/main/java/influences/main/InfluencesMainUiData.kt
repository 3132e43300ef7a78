/*
 * Plain snapshot of the list data the state holder produces. It starts empty, with the All
 * category selected.
 */
package influences.main

import com.lanvolio.feature.influences.model.InfluenceCategory
import com.lanvolio.feature.influences.model.InfluenceUiState
import influences.component.InfluenceTopSectionUiState

data class InfluencesMainUiData(
    val savedItems: List<InfluenceTopSectionUiState> = listOf(),
    val allItems: List<InfluenceUiState> = listOf(),
    val archivedCount: Int = 0,
    val selectedCategory: InfluenceCategory = InfluenceCategory.All
)
