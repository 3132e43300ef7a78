/*
 * Rebuilds a Uri's query from a map so the CMS locale, optional region and script parameters each
 * appear once.
 */
package app.cms

import android.net.Uri
import java.util.Locale

object CmsUrlBuilder {
    // Keeps the existing query parameters and sets locale, region (if given) and script.
    fun Uri.withLocaleParams(
        displayLocale: Locale,
        cmsRegion: String?,
    ): Uri {
        // Only the first value of a repeated parameter is kept, and any existing locale, region or
        // script keeps its position.
        val params = queryParameterNames.associateWith { getQueryParameter(it) }.toMutableMap()
        params["locale"] = displayLocale.language.lowercase()
        if (cmsRegion != null) {
            params["region"] = cmsRegion
        }
        params["script"] = displayLocale.script.lowercase()

        // Clearing first stops the old parameters from being appended twice.
        return buildUpon()
            .clearQuery()
            .apply {
                params.forEach { (key, value) ->
                    appendQueryParameter(key, value)
                }
            }
            .build()
    }
}
