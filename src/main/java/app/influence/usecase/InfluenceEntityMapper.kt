/*
 * Builds an InfluenceEntity in the Selected state from either a catalogue pick or a user-made
 * custom influence. Callers wrap input in an InfluenceSource variant and call map, which
 * dispatches to one private builder per variant.
 */
package app.influence.usecase

import android.content.res.Resources
import app.cyrera.CustomInfluenceUiState
import app.influence.entity.InfluenceEntity
import com.lanvolio.domain.features.influences.entities.InfluenceState
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.model.InfluenceUiState
import java.util.UUID

/**
 * Maps InfluenceUiState or CustomInfluenceUiState.Data to influence entity
 */
class InfluenceEntityMapper(
    private val resources: Resources
) {

    sealed interface InfluenceSource {

        data class Catalogue(
            val item: InfluenceUiState,
            val type: InfluenceType
        ) : InfluenceSource

        /**
         * A null id makes mapCustom generate a random UUID, so repeated calls with null give
         * different ids.
         */
        data class Custom(
            val uiState: CustomInfluenceUiState.Data,
            val id: String?
        ) : InfluenceSource
    }

    /**
     * Because InfluenceSource is sealed, this when is exhaustive, and adding a new variant
     * requires a branch here.
     */
    fun map(params: InfluenceSource): InfluenceEntity = when (params) {
        is InfluenceSource.Catalogue -> mapCatalogue(params)
        is InfluenceSource.Custom -> mapCustom(params)
    }

    /**
     * The title is resolved to text through the held Resources, and the description is always
     * null.
     */
    private fun mapCatalogue(source: InfluenceSource.Catalogue): InfluenceEntity =
        InfluenceEntity(
            influenceId = source.item.id,
            type = source.type,
            displayName = source.item.title.resolve(resources).toString(),
            description = null,
            icon = source.item.icon.name,
            state = InfluenceState.Selected
        )

    /**
     * Label and description are trimmed, so " Tea " is stored as "Tea".
     */
    private fun mapCustom(source: InfluenceSource.Custom): InfluenceEntity =
        InfluenceEntity(
            influenceId = source.id ?: UUID.randomUUID().toString(),
            type = source.uiState.type,
            displayName = source.uiState.label.trim(),
            description = source.uiState.description.trim(),
            icon = source.uiState.selectedIcon.name,
            state = InfluenceState.Selected
        )
}
