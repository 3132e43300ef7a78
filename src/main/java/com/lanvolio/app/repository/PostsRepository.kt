/*
 * Downloads post groups from the provider's ordering URL, maps them to sections and keeps the
 * latest result in memory. Provider calls are delegated to the injected builder.
 */
package com.lanvolio.app.repository

import com.lanvolio.app.dto.PostsGroupDto
import com.lanvolio.app.net.PostUrlProvider
import com.lanvolio.app.usecase.DiscoverPostsMapper
import app.ui.discover.PostsGroup
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class PostsRepository(
    private val cmsPostsUrlBuilder: PostUrlProvider,
    private val httpClient: HttpClient,
    private val convertPosts: DiscoverPostsMapper
) : PostUrlProvider by cmsPostsUrlBuilder {

    var cachedPosts: List<PostsGroup>? = null
        private set

    suspend fun getPosts(preferCache: Boolean): List<PostsGroup> {
        if (preferCache) {
            // Any cached list returns without a request, even an empty one. Null means nothing has
            // been fetched yet.
            cachedPosts?.let { return it }
        }
        val url = getPostOrderingsUrl()
        val response = httpClient.get(url)
        val groups = response.body<List<PostsGroupDto>>()
        val sections = convertPosts.toSections(groups)
        // Set only after the fetch and the mapping both succeed, so a thrown error keeps the old
        // cache.
        cachedPosts = sections
        return sections
    }
}
