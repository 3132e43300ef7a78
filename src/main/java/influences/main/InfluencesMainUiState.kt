/*
 * Holds the state of a main influences screen for one influence type: saved and all entries, the
 * archived count, the selected category and the match panel. Every derived value is computed once,
 * when the state is built, so a copy with new arguments recomputes them.
 */
package influences.main

import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.component.InfluenceItemUiState
import com.lanvolio.feature.influences.model.InfluenceCategory
import com.lanvolio.feature.influences.model.InfluenceUiState
import app.influences.match.InfluenceMatchUiState
import mvi.UiState
import influences.component.InfluenceTopSectionUiState

data class InfluencesMainUiState(
    val type: InfluenceType,
    val savedItems: List<InfluenceTopSectionUiState> = emptyList(),
    val allItems: List<InfluenceUiState> = emptyList(),
    val archivedCount: Int = 0,
    val selectedCategory: InfluenceCategory = InfluenceCategory.All,
    val matchContent: MatchContent = MatchContent.Invite,
    val matches: List<InfluenceMatchUiState> = emptyList(),
    val matchDotVisible: Boolean = false,
) : UiState {
    // Orders categories by their key.
    private class CategoryKeyComparator : Comparator<InfluenceCategory> {
        override fun compare(o1: InfluenceCategory, o2: InfluenceCategory): Int {
            return compareValues(o1.key, o2.key)
        }
    }

    /**
     * Chooses the content of the match panel; only TimeForRefresh carries data, the matchedOn
     * text.
     */
    sealed interface MatchContent {
        data object Invite : MatchContent
        data class TimeForRefresh(val matchedOn: String) : MatchContent
        data object Matched : MatchContent
        data object ThingsChange : MatchContent
    }

    /**
     * Initializers run in declaration order, so this must stay above isNotMatchSelected, which
     * reads it.
     */
    val isMatchSelected: Boolean = selectedCategory == InfluenceCategory.Match

    val isNotMatchSelected: Boolean = !isMatchSelected

    val filterCategories: List<InfluenceCategory> = buildList {
        add(InfluenceCategory.All)

        if (type == InfluenceType.Remedies) {
            add(InfluenceCategory.Match)
        }

        // Snapshots the categories already added (All, plus Match for Remedies), so categories
        // taken from items never repeat them.
        val existing = toSet()

        // For a Remedies state whose items carry B, Match and A, the result is All, Match, then A
        // and B ordered by key.
        addAll(
            allItems
                .asSequence()
                .flatMap { it.categories }
                .distinct()
                .filter { category -> category !in existing }
                .sortedWith(CategoryKeyComparator())
        )
    }

    val visibleItems: List<InfluenceUiState> =
        when (selectedCategory) {
            InfluenceCategory.All -> allItems
            else -> allItems.filter { selectedCategory in it.categories }
        }

    /**
     * Counts only saved entries whose state is not Default, whereas savedItemCount counts all of
     * them.
     */
    val savedCount: Int = savedItems.count { it.state != InfluenceItemUiState.Default }

    private val savedItemCount: Int = savedItems.size

    /**
     * True even when every saved entry is Default.
     */
    val hasItems: Boolean = savedItemCount > 0 || archivedCount > 0

    /** The edit-list action shows once there is something to edit, saved or archived. */
    val showEditButton: Boolean get() = hasItems

    /** The counter banner's first count: the saved entries in use (not Default). */
    val maxCount: Int get() = savedCount
}
