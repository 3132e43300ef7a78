/*
 * Holds the five rating choices, one for each value from 1 to 5. The list is ordered 4, 3, 5, 2, 1
 * rather than by rating, and any caller that iterates it receives them in that order.
 */
package app.ui.dialogs

import androidx.compose.ui.graphics.Color
import app.resources4.DrawableIds
import app.resources4.StringRes

object RatingOptions {

    val options = listOf(
        RatingOption(4, StringRes.ratingTitle4, DrawableIds.ratingIcon4, Color(0xFFA84727)),
        RatingOption(3, StringRes.ratingTitle3, DrawableIds.ratingIcon3, Color(0xFFAE6D26)),
        RatingOption(5, StringRes.ratingTitle5, DrawableIds.ratingIcon5, Color(0xFF808080)),
        RatingOption(2, StringRes.ratingTitle2, DrawableIds.ratingIcon2, Color(0xFFC6A528)),
        RatingOption(1, StringRes.ratingTitle1, DrawableIds.ratingIcon1, Color(0xFF508356))
    )
}
