/*
 * Immutable state for the edit list. Saved items are split into catalogue and custom by whether
 * their id is in catalogueIds, and an optional pending removal prompt is carried along.
 */
package app.influences.editlist

import com.lanvolio.domain.features.influences.entities.InfluenceType
import influences.component.InfluenceTopSectionUiState
import mvi.UiState

data class InfluenceEditListUiState(
    val type: InfluenceType,
    val savedItems: List<InfluenceTopSectionUiState> = emptyList(),
    val archivedItems: List<InfluenceTopSectionUiState> = emptyList(),
    val catalogueIds: Set<String> = emptySet(),
    val removeConfirmation: RemoveConfirmation? = null,
) : UiState {
    /**
     * Computed once per instance. For example, saved ids a, b, c with catalogueIds {a} give
     * catalogue [a] and custom [b, c]. Archived items are not split.
     */
    val catalogueItems: List<InfluenceTopSectionUiState> = savedItems.filter { catalogueIds.contains(it.id) }
    val customItems: List<InfluenceTopSectionUiState> = savedItems.filter { !catalogueIds.contains(it.id) }

    /** Saved and archived items together. */
    val allItems: List<InfluenceTopSectionUiState> get() = savedItems + archivedItems

    // Anything whose id is not in the catalogue was created by the user.
    fun isCustomItem(item: InfluenceTopSectionUiState): Boolean = !catalogueIds.contains(item.id)

    /**
     * isCustom records which kind of item the prompt concerns.
     */
    data class RemoveConfirmation(
        val item: InfluenceTopSectionUiState,
        val isCustom: Boolean,
    )
}
