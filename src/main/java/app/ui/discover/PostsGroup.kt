/*
 * Groups posts under one style, title and icon with its background color, plus optional analytics
 * identifiers for the whole group.
 */
package app.ui.discover

import androidx.compose.ui.graphics.Color
import com.lanvolio.app.ui.discover.DiscoverPostStyle
import bm.Destination

data class PostsGroup(
    val style: DiscoverPostStyle,
    val title: String,
    val icon: Destination,
    val iconBackground: Color,
    val items: List<PostItem>,
    val analyticsItemId: String? = null,
    val analyticsStyleId: String? = null,
)
