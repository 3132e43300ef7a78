/*
 * Describes one Discover post: its display text, thumbnail, optional navigation target, background
 * brush and analytics identifiers.
 */
package app.ui.discover

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.lanvolio.domain.core.entities.NavigationEntity
import bm.Destination

data class PostItem(
    val title: String,
    val thumbnail: Destination = Destination.NoDestination,
    val navigation: NavigationEntity?,
    val contextColor: Brush = SolidColor(Color.White),
    val description: String,
    val analyticsItemId: String,
    val analyticsGroupId: String? = null,
    val analyticsStyleId: String? = null,
    val insightIndex: Int? = null,
) {
    /**
     * Falls back to the title when the description is empty; for example, description "" with
     * title "News" gives "News".
     */
    val displayDescription: String
        get() = description.ifEmpty { title }
}
