/*
 * Pairs a numeric rating with its title and icon resource ids and a background colour.
 */
package app.ui.dialogs

import androidx.compose.ui.graphics.Color

data class RatingOption(
    val rating: Int,
    val titleRes: Int,
    val iconRes: Int,
    val background: Color
)
