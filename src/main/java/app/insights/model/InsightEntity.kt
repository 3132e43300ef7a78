/*
 * Immutable record for one insight: an index, optional navigation target, display text, thumbnail
 * path, repeat and randomize flags, and content filter.
 */
package app.insights.model

import app.filter2.ContentFilterEntity
import com.lanvolio.domain.core.entities.NavigationEntity

data class InsightEntity(
    val id: String,
    val index: Int,
    val navigation: NavigationEntity?,
    val category: String,
    val summary: String,
    val title: String,
    val thumbnailPath: String,
    val repeatable: Boolean,
    val randomize: Boolean,
    val filter: ContentFilterEntity
)
