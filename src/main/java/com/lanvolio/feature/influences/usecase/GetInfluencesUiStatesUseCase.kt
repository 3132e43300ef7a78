/*
 * Builds a stream of UI states for one influence type by joining a catalogue loaded once from
 * assets with the live stored entities for that type. On each repository emission, entries are
 * split into active and archived ones, each mapped to a top-section item that prefers the
 * catalogue's title and icon. The catalogue is also re-marked so entries whose ids are active show
 * as added. Any exception upstream becomes a single error result, after which the flow completes.
 */
package com.lanvolio.feature.influences.usecase

import android.content.Context
import bm.Destination
import app.icons.Icons
import app.icons.Placeholder
import vw.InfluenceTypeUiDelegate
import app.influence2.InfluenceUiStates
import app.influence.entity.InfluenceEntity
import app.influences.assets.InfluenceAssetLoader
import app.influences.domain.InfluenceRepository
import logging.Logger2
import app.result.Failure
import app.result.Result2
import app.text.ref.TextRef
import app.text.ref.TextRef.String as PlainTextRef
import app.text.ref.TextRef.StringRes as ResourceRef
import app.text.ref.toTextRef
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.component.InfluenceItemUiState
import com.lanvolio.feature.influences.model.InfluenceCategory
import com.lanvolio.feature.influences.model.InfluenceJson
import com.lanvolio.feature.influences.model.InfluenceUiState
import influences.component.InfluenceTopSectionUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetInfluencesUiStatesUseCase(
    context: Context,
    private val repository: InfluenceAssetLoader,
    private val influenceRepository: InfluenceRepository,
) {
    companion object {
        /**
         * Category keys from the JSON that are absent here are silently dropped in toUiState; if
         * two entries share a key, the later one wins.
         */
        private val CATEGORIES_BY_KEY = InfluenceCategory.entries.associateBy { it.key }
    }

    private val resources = context.resources
    private val packageName = context.packageName

    operator fun invoke(params: InfluenceType): Flow<Result2<InfluenceUiStates, Failure>> = flow {
        // Loaded once per collection, before observing, so asset changes only show up when the
        // flow is collected again.
        val catalogue = repository.loadInfluences(params).map { it.toUiState() }
        val catalogueMap = catalogue.associateBy(InfluenceUiState::id)
        emitAll(
            influenceRepository.observeInfluences(influenceType = params)
                .map { entities ->
                    val (saved, archived) = entities.partition { !it.archived }
                    // Only active ids are collected, so an archived influence appears as Default
                    // in the catalogue.
                    val savedIds = saved.mapTo(mutableSetOf(), InfluenceEntity::influenceId)

                    InfluenceUiStates(
                        type = params,
                        saved = saved.map { it.toUiItem(catalogueMap) },
                        archived = archived.map { it.toUiItem(catalogueMap) },
                        catalogue = catalogue.map { it.updateState(savedIds) },
                    )
                },
        )
    }.map<InfluenceUiStates, Result2<InfluenceUiStates, Failure>> {
        // Every successful emission is wrapped as Content.
        Result2.Content(it)
    }.catch {
        emit(Result2.Error(Failure.GeneralError(it)))
    }

    // Looks up a string resource named after the trimmed key; falls back to the raw text.
    private fun String.resolveString(): TextRef {
        // For example, " Sleep quality " becomes "Sleep_quality"; only spaces are replaced.
        val key = trim().replace(" ", "_")
        // getIdentifier returns 0 when no string with that name exists, which selects the
        // plain-text fallback.
        val resId = resources.getIdentifier(key, "string", packageName)

        return if (resId != 0) ResourceRef(resId) else {
            Logger2.tag("GetInfluencesUiStateUC").log("key:'$this' transformed:'$key' not found in resources!")
            PlainTextRef(this)
        }
    }

    private fun InfluenceJson.toUiState(): InfluenceUiState = InfluenceUiState(
        id = id,
        title = title.resolveString(),
        icon = InfluenceTypeUiDelegate.itemsByKey.getOrDefault(
            key = iconImageName,
            defaultValue = Icons.Placeholder,
        ),
        categories = filterCategory
            .mapNotNullTo(mutableSetOf(), transform = CATEGORIES_BY_KEY::get),
        description = shortDescription.resolveString(),
    )

    private fun InfluenceEntity.toUiItem(catalogueMap: Map<String, InfluenceUiState>): InfluenceTopSectionUiState {
        // An entity with no catalogue match uses its own icon key and displayName instead.
        val uiState = catalogueMap[influenceId]
        val fallbackIcon = InfluenceTypeUiDelegate.itemsByKey.getOrDefault(
            key = icon,
            defaultValue = Icons.Placeholder,
        )
        return InfluenceTopSectionUiState(
            id = influenceId,
            icon = Destination.Vector(uiState?.icon ?: fallbackIcon),
            text = uiState?.title ?: displayName.toTextRef(),
            description = description,
            state = InfluenceItemUiState.from(state),
        )
    }

    private fun InfluenceUiState.updateState(ids: Set<String>): InfluenceUiState {
        val updateState = when {
            id in ids -> InfluenceUiState.State.Added
            else -> InfluenceUiState.State.Default
        }

        return when {
            // Returns the same instance when the state is unchanged, so no copy is made.
            updateState != state -> copy(state = updateState)
            else -> this
        }
    }
}
