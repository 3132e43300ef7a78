/*
 * Display state for one rest-rating option, plus a factory that builds the fixed set of five
 * options with the chosen one marked. Each entry pairs a numeric rating with a string resource and
 * an icon from the secondary icon set.
 */
package ui.renlefen

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import app.icons.Icons
import app.ui.icons2.Energised
import app.ui.icons2.Exhausted
import app.ui.icons2.Neutral
import app.ui.icons2.Refreshed
import app.ui.icons2.Tired
import resources.R

data class RestRatingUiState(
    val rating: Int,
    @StringRes val titleRes: Int,
    val icon: ImageVector,
    val selected: Boolean
) {
    companion object {
        /**
         * Ratings are distinct, so at most one entry is selected. A null or unmatched value leaves
         * every entry unselected. Position follows list order, not the rating value: for example,
         * ratingsFor(5) marks the third entry, the neutral one.
         */
        fun ratingsFor(selectedRating: Int?): List<RestRatingUiState> {
            val secondaryIcons = Icons.SecondaryIconSetHolder
            return listOf(
                RestRatingUiState(
                    rating = 1,
                    titleRes = R.string.rating_energised,
                    icon = secondaryIcons.Energised,
                    selected = selectedRating == 1
                ),
                RestRatingUiState(
                    rating = 2,
                    titleRes = R.string.rating_refreshed,
                    icon = secondaryIcons.Refreshed,
                    selected = selectedRating == 2
                ),
                RestRatingUiState(
                    rating = 5,
                    titleRes = R.string.rating_neutral,
                    icon = secondaryIcons.Neutral,
                    selected = selectedRating == 5
                ),
                RestRatingUiState(
                    rating = 3,
                    titleRes = R.string.rating_tired,
                    icon = secondaryIcons.Tired,
                    selected = selectedRating == 3
                ),
                RestRatingUiState(
                    rating = 4,
                    titleRes = R.string.rating_exhausted,
                    icon = secondaryIcons.Exhausted,
                    selected = selectedRating == 4
                )
            )
        }
    }
}
