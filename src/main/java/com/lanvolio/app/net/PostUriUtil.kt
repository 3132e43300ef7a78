/*
 * Turns a CMS post's Uri into navigation and analytics data by reading query parameters named with
 * the lanvolio_ prefix. toNavigationEvent and parseAnalyticsIds take only the first value of each
 * parameter, or null when the parameter is absent. clearLanvolioParams removes every
 * PostQueryParamKey parameter to give the fallback destination.
 */
package com.lanvolio.app.net

import android.net.Uri
import app.sessiondetail.model.NavigationTarget
import app.sessiondetail.model.parseNavigationTarget

object PostUriUtil {

    /** Converts a CMS post's Uri to the corresponding NavigationTarget. */
    fun toNavigationEvent(uri: Uri, analyticsId: String?): NavigationTarget? {
        val nav = uri.getQueryParameters(PostQueryParamKey.Navigation.queryParamKey).firstOrNull()
        // Without a lanvolio_destination parameter, the destination is the post's own Uri minus
        // all lanvolio_ parameters; for example, a query of lanvolio_item_id=7&page=2 leaves
        // page=2.
        val destination = uri
            .getQueryParameters(PostQueryParamKey.Destination.queryParamKey)
            .firstOrNull()
            ?: uri.clearLanvolioParams().toString()

        return parseNavigationTarget(nav, destination, analyticsId, null)
    }

    fun parseAnalyticsIds(uri: Uri): PostAnalyticsIds {
        val itemId = uri.getQueryParameters(PostQueryParamKey.ItemId.queryParamKey).firstOrNull()
        val articleId = uri
            .getQueryParameters(PostQueryParamKey.ArticleId.queryParamKey)
            .firstOrNull()
        val destinationId =
            uri.getQueryParameters(PostQueryParamKey.DestinationId.queryParamKey).firstOrNull()

        return PostAnalyticsIds(
            itemAnalyticsId = itemId,
            articleAnalyticsId = articleId,
            destinationAnalyticsId = destinationId
        )
    }

    fun Uri.clearLanvolioParams(): Uri {
        val uriBuilder = this.buildUpon().clearQuery()

        val paramsToRemove = PostQueryParamKey.entries.mapTo(LinkedHashSet()) { it.queryParamKey }
        // Names are added back in their original order, each with only its first value, so a
        // repeated parameter keeps one occurrence.
        queryParameterNames.filter { it !in paramsToRemove }.forEach { parameterName ->
            uriBuilder.appendQueryParameter(parameterName, getQueryParameter(parameterName))
        }

        return uriBuilder.build()
    }

    /**
     * clearLanvolioParams builds its removal set from these entries, so any key added here is also
     * removed from fallback destinations.
     */
    enum class PostQueryParamKey(private val suffix: String) {
        ArticleId("analytics_id"),
        Destination("destination"),
        DestinationId("destination_id"),
        ItemId("item_id"),
        Navigation("navigation");

        /**
         * Every key carries the "lanvolio_" prefix, e.g. ArticleId becomes
         * "lanvolio_analytics_id".
         */
        val queryParamKey: String
            get() = "lanvolio_$suffix"
    }
}
