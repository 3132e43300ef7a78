/*
 * Two events: open info by influence type and id, or close.
 */
package app.influences.ui

import com.lanvolio.domain.features.influences.entities.InfluenceType

sealed interface InfluenceInfoAction {
    data class OpenInfo(val type: InfluenceType, val id: String) : InfluenceInfoAction
    data object Close : InfluenceInfoAction
}
