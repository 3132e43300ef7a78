/*
 * Reads a bundled JSON asset chosen by InfluenceType and decodes it into a list of InfluenceJson.
 * loadInfluences maps the type to a file name, and readAssetJson opens, reads and parses that file
 * again on every call, with no caching.
 */
package app.influences.assets

import android.content.Context
import com.lanvolio.domain.features.influences.entities.InfluenceType
import com.lanvolio.feature.influences.model.InfluenceJson
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.serialization.json.Json

class InfluenceAssetLoader(
    private val json: Json,
    private val context: Context,
) {
    fun loadInfluences(influenceType: InfluenceType): List<InfluenceJson> {
        return when(influenceType) {
            InfluenceType.Factors -> readAssetJson("factors.json")
            InfluenceType.Remedies -> readAssetJson("remedies.json")
        }

    }

    private fun readAssetJson(assetPath: String): List<InfluenceJson> {
        val inputStream = context.assets.open(assetPath)
        val reader = BufferedReader(
            InputStreamReader(inputStream, Charsets.UTF_8), 8192
        )
        // use closes the reader and the asset stream even when reading throws.
        val jsonContent = reader.use { it.readText() }
        val list = json.decodeFromString<List<InfluenceJson>>(jsonContent)
        return list
    }

    companion object
}
