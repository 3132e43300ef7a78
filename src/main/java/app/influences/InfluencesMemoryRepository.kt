/*
 * Keeps influences in memory as a StateFlow of InfluenceDb rows, converting to and from
 * InfluenceEntity through the two private mappers. Saves insert or replace by id, deletes drop by
 * id, and observers get a newly filtered list whenever the state changes.
 */
package app.influences

import app.database.InfluenceDb
import app.influence.entity.InfluenceEntity
import app.influences.domain.InfluenceRepository
import com.lanvolio.domain.features.influences.entities.InfluenceType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class InfluencesMemoryRepository: InfluenceRepository {

    private val state = MutableStateFlow<List<InfluenceDb>>(emptyList())

    override suspend fun getInfluence(id: String): InfluenceEntity? {
        // Returns null when no stored row has this id.
        val influence = state.value.firstOrNull { it.id == id } ?: return null
        return influence.toInfluence()
    }

    override suspend fun deleteInfluence(id: String) {
        // An unknown id leaves the list as it was.
        state.update { influences -> influences.filter { it.id != id } }
    }

    override suspend fun saveInfluence(influence: InfluenceEntity) {
        val influenceEntity = influence.toEntity()
        state.update { influences ->
            val existing = influences.indexOfFirst { it.id == influence.influenceId }
            // indexOfFirst gives -1 when no row has the id, so the entity is appended; otherwise
            // it replaces that row in place, keeping its position.
            if (existing < 0) {
                influences + influenceEntity
            } else {
                // Writes into a copy, so the list already held by the state is not changed.
                influences.toMutableList().also { it[existing] = influenceEntity }
            }
        }
    }

    override fun observeInfluences(influenceType: InfluenceType): Flow<List<InfluenceEntity>> {
        // Filter the influences to only return the requested type
        return state.map { list ->
            list.filter { it.influenceType == influenceType }
                .map { it.toInfluence() }
        }
    }

    /**
     * Maps all seven fields, so a save then get returns equal values.
     */
    private fun InfluenceEntity.toEntity(): InfluenceDb {
        return InfluenceDb(
            id = influenceId,
            influenceType = type,
            name = displayName,
            state = state,
            icon = icon,
            description = description,
            archived = archived)
    }

    private fun InfluenceDb.toInfluence(): InfluenceEntity {
        return InfluenceEntity(
            influenceId = id,
            type = influenceType,
            displayName = name,
            description = description,
            icon = icon,
            state = this.state,
            archived = this.archived)
    }
}
