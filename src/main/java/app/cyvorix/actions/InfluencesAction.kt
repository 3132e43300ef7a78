/*
 * Lists the actions an influences screen can emit: closing, or opening one influence type.
 */
package app.cyvorix.actions

import com.lanvolio.domain.features.influences.entities.InfluenceType

sealed interface InfluencesAction {
    data object Close : InfluencesAction
    data class OpenInfluences(val type: InfluenceType) : InfluencesAction
}
