package app.influence.entity

import com.lanvolio.domain.features.influences.entities.InfluenceState
import com.lanvolio.domain.features.influences.entities.InfluenceType

//Represents a single influence item
data class InfluenceEntity(
    val influenceId: String,
    val type: InfluenceType,
    val displayName: String,
    val description: String?,
    val icon: String?,
    val state: InfluenceState,
    val archived: Boolean = false
)
