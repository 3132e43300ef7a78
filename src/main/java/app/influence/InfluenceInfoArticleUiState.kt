/*
 * Holds the data needed to show one influence article: identity, category, display label, title
 * and image.
 */
package app.influence

import bm.Destination
import com.lanvolio.feature.influences.info.InfluenceArticleCategory

data class InfluenceInfoArticleUiState(
    val id: String,
    val category: InfluenceArticleCategory,
    val categoryLabel: String,
    val title: String,
    val image: Destination,
)
