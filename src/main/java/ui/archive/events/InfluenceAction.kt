/*
 * Actions that close, open the archive for an influence type, or open one custom influence
 * identified by type and id.
 */
package ui.archive.events

import com.lanvolio.domain.features.influences.entities.InfluenceType

sealed interface InfluenceAction {
    data object Close : InfluenceAction
    data class OpenArchive(val type: InfluenceType) : InfluenceAction
    data class OpenCustomInfluence(val type: InfluenceType, val id: String) : InfluenceAction
}
