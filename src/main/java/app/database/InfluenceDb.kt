/*
 * Holds one stored influence: its id, type, name, state, optional icon and description, and an
 * archived flag.
 */
package app.database

import com.lanvolio.domain.features.influences.entities.InfluenceState
import com.lanvolio.domain.features.influences.entities.InfluenceType

data class InfluenceDb(val id: String, val influenceType: InfluenceType, val name: String, val state: InfluenceState, val icon: String?, val description: String?, val archived: Boolean)
