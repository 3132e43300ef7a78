package app.influences.domain

import app.influence.entity.InfluenceEntity
import com.lanvolio.domain.features.influences.entities.InfluenceType
import kotlinx.coroutines.flow.Flow

interface InfluenceRepository {

    /** Get influence by ID */
    suspend fun getInfluence(id: String): InfluenceEntity?

    /** Observe influences of type */
    fun observeInfluences(influenceType: InfluenceType): Flow<List<InfluenceEntity>>

    /** Save or update influence */
    suspend fun saveInfluence(influence: InfluenceEntity)

    /** Delete influence by ID */
    suspend fun deleteInfluence(id: String)
}
