/*
 * Reads a bundled JSON asset of insights, decodes it into a list of DTOs with the shared Json
 * instance, and maps them to LegacyInsightRef through the injected mapper.
 */
package com.lanvolio.app.repository

import android.content.res.AssetManager
import com.lanvolio.app.dto.LegacyInsightsItemDto
import com.lanvolio.app.usecase.LegacyInsightsMapper
import androidx.annotation.Keep
import app.sessiondetail.model.LegacyInsightRef
import app.serialization.JsonProvider
import java.io.InputStream

@Keep
class LegacyInsightsAssetLoader(
    private val assetManager: AssetManager,
    private val jsonBridge: JsonProvider,
    private val convertInsights: LegacyInsightsMapper
) {

    suspend fun loadLegacyInsights(): List<LegacyInsightRef> {
        // The whole asset is read into memory as UTF-8 text. use closes the reader even if reading
        // throws.
        val json = openInsightsStream()
            .bufferedReader(Charsets.UTF_8)
            .use { it.readText() }

        // Decoding throws if the text is not an array of items of this DTO shape.
        val root = jsonBridge.json.decodeFromString<List<LegacyInsightsItemDto>>(json)
        return convertInsights.toInsights(root)
    }

    /**
     * AssetManager.open throws IOException if this asset path is absent.
     */
    fun openInsightsStream(): InputStream =
        assetManager.open("insights/insights_en_for_migration.json")
}
