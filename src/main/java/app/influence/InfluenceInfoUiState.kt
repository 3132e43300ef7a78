/*
 * Immutable display model for one influence: its type, texts, icon and images. Articles and
 * products default to empty lists, and the added flag defaults to false.
 */
package app.influence

import androidx.compose.ui.graphics.vector.ImageVector
import com.lanvolio.domain.features.influences.entities.InfluenceType

data class InfluenceInfoUiState(
    val type: InfluenceType,
    val title: String,
    val intro: String,
    val about: String,
    val icon: ImageVector,
    val images: List<InfluenceInfoImageUiState>,
    val articles: List<InfluenceInfoArticleUiState> = emptyList(),
    val products: List<InfluenceInfoProductUiState> = emptyList(),
    val added: Boolean = false
)
