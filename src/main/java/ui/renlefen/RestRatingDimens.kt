/*
 * Sizes for the rating tile's icon, icon circle, tile width and ring stroke.
 */
package ui.renlefen

import androidx.compose.ui.unit.dp

object RestRatingDimens {
    val smallSize = 44.dp
    val mediumSize = 72.dp
    val largeSize = 84.dp
    val strokeWidth = 3.dp
}
