/*
 * Builds the screen state for one influence from the bundled catalogue and keeps its added flag in
 * step with the repository. invoke finds the catalogue entry by type and id and builds the text,
 * icon, images and articles once. It then emits a copy of that state each time the observed
 * influence list changes. Any exception, including a missing entry, is emitted as an error result
 * instead of being thrown to the collector.
 */
package app.influence.usecase

import android.content.Context
import app.icons.Cannabis
import app.icons.Icons
import app.influence.InfluenceInfoArticleUiState
import app.influence.InfluenceInfoImageUiState
import app.influence.InfluenceInfoUiState
import app.influences.assets.InfluenceAssetLoader
import app.influences.domain.InfluenceRepository
import app.result.Failure
import app.result.Result2 as Result
import bm.Destination
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.info.InfluenceArticleCategory
import com.lanvolio.feature.influences.model.InfluenceJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import vw.InfluenceTypeUiDelegate
import com.lanvolio.service.Logger

class InfluenceInfoUseCase(
    context: Context,
    private val repository: InfluenceAssetLoader,
    private val influenceRepository: InfluenceRepository
) {

    companion object {
        private const val TAG = "GetInfluenceInfoUC"
    }

    /**
     * Only the resources and package name are kept from the context, for the identifier lookups in
     * resolveString.
     */
    private val resources = context.resources
    private val packageName = context.packageName

    data class Params(val type: InfluenceType, val id: String)

    operator fun invoke(params: Params): Flow<Result<InfluenceInfoUiState, Failure>> = flow {

        val json = repository.loadInfluences(params.type).find { it.id == params.id }

        /**
         * A missing entry throws IllegalStateException here, and the catch below turns it into
         * Result.Error.
         */
        checkNotNull(json) { "Influence '${params.id}' is not in the ${params.type} catalogue" }

        /**
         * Built once per collection and outside the observed map, so resource lookups are not
         * repeated on each repository change.
         */
        val staticState = buildInfluenceInfo(json, params.type)

        // The influence counts as added while a non-archived entry with its id exists
        emitAll(
            influenceRepository.observeInfluences(params.type).map { entities ->
                staticState.copy(added = entities.any { it.influenceId == params.id && !it.archived })
            }
        )
    }
        .map { Result.Content<InfluenceInfoUiState, Failure>(it) as Result<InfluenceInfoUiState, Failure> }
        .catch { emit(Result.Error(Failure.GeneralError(it))) }


    // Looks up a string resource named after the key; falls back to the key itself
    private fun resolveString(transKey: String): String {
        // Example: " my key " becomes "my_key". Only spaces are replaced, so the rest of the key
        // must already be a valid resource name.
        val key = transKey.trim().replace(" ", "_")
        // getIdentifier returns 0 when no string with that name exists in the package.
        val id = resources.getIdentifier(key, "string", packageName)
        return if (id != 0) {
            resources.getString(id)
        } else {
            Logger.tag(TAG).log("key:'$transKey' transformed:'$key' not found in resources!")
            transKey
        }
    }

    private fun buildInfluenceInfo(
        json: InfluenceJson,
        type: InfluenceType,
    ): InfluenceInfoUiState {
        val loadedData = InfluenceInfoUiState(
            type = type,
            title = resolveString(json.title),
            intro = resolveString(json.shortDescription),
            about = resolveString(json.longDescription),
            icon = InfluenceTypeUiDelegate.itemsByKey.getOrDefault(
                key = json.iconImageName,
                defaultValue = Icons.Cannabis
            ),
            images = json.imageNames.map { name ->
                InfluenceInfoImageUiState(
                    image = Destination.UrlDestination("file:///android_asset/influences/$name")
                )
            },
            articles = json.article.map { key ->
                val categoryWord = key.substringBefore('_')
                // The category comes from the text before the first underscore, so
                // "remedies_sleep" maps to Remedies. A key with no underscore is used whole, and
                // any unknown prefix falls back to FactorsInsights.
                val category = when (categoryWord) {
                    "stories" -> InfluenceArticleCategory.UserStories
                    "remedies" -> InfluenceArticleCategory.Remedies
                    "science" -> InfluenceArticleCategory.Science
                    else -> InfluenceArticleCategory.FactorsInsights
                }
                InfluenceInfoArticleUiState(
                    id = key,
                    category = category,
                    categoryLabel = category.name,
                    title = resolveString(key),
                    image = Destination.Vector(Icons.Cannabis)
                )
            }
        )
        return loadedData
    }

}
