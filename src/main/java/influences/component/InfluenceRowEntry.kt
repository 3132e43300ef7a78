/*
 * Wraps influence section models as list entries: Item is keyed by its model id, while Add always
 * uses one fixed key.
 */
package influences.component

sealed interface InfluenceRowEntry {
    val model: InfluenceTopSectionUiState
    val key: String get() = model.id

    data class Item(override val model: InfluenceTopSectionUiState) : InfluenceRowEntry
    data class Add(override val model: InfluenceTopSectionUiState) : InfluenceRowEntry {
        override val key: String = "_add_"
    }
}
