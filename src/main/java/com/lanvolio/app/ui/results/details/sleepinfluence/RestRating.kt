/*
 * Defines a fixed set of five rest ratings. Each one ties a numeric rating to a title string, an
 * icon, a background color resource, a circle drawable and a Compose color, so a session's stored
 * rating can be shown as an icon entity. The private constructor means instances come only from
 * getAll, which builds a fresh list on every call. findByRating searches that list. The ratings
 * are marked as a transient data source and supply their title through a Context lookup.
 */
package com.lanvolio.app.ui.results.details.sleepinfluence

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.BaseIconEntity

/**
 * As a data class, two instances built by separate getAll calls compare equal when all six
 * constructor values match. This lets callers find a rating in a list by equality.
 */
data class RestRating private constructor(
    val rating: Int,
    @StringRes val titleRes: Int,
    @DrawableRes override val iconRes: Int,
    @ColorRes override val bgColorRes: Int,
    @DrawableRes val bgCircleRes: Int,
    val bgColor: Color
) : BaseIconEntity(Entity.DataSource.TRANSIENT) {

    /**
     * This is mutable and starts at 0 on every instance, and nothing in this class assigns it.
     */
    override var outlineColorRes: Int = 0

    override var outlineBackgroundRes: Int = 0

    companion object {

        /**
         * The list order is not the rating order: entries appear as 1, 2, 5, 3, 4. Code that needs
         * a given rating should use findByRating rather than a list index.
         */
        fun getAll(): List<RestRating> {
            return ArrayList<RestRating>().apply {
                add(
                    RestRating(
                        1,
                        app.resources.R.string.REST_RATING_TERRIBLE,
                        app.resources.R.drawable.ic_terrible_24dp,
                        app.resources.R.color.red500,
                        app.resources.R.drawable.circle_red500,
                        Color(0xFF508356)
                    )
                )
                add(
                    RestRating(
                        2,
                        app.resources.R.string.REST_RATING_BAD,
                        app.resources.R.drawable.ic_bad_24dp,
                        app.resources.R.color.orange400,
                        app.resources.R.drawable.circle_orange,
                        Color(0xFFC6A528)
                    )
                )
                add(
                    RestRating(
                        5,
                        app.resources.R.string.REST_RATING_GOOD,
                        app.resources.R.drawable.ic_good_24dp,
                        app.resources.R.color.yellow600,
                        app.resources.R.drawable.circle_yellow,
                        Color(0xFF808080)
                    )
                )
                add(
                    RestRating(
                        3,
                        app.resources.R.string.REST_RATING_SMILE,
                        app.resources.R.drawable.ic_smile_24dp,
                        app.resources.R.color.green500,
                        app.resources.R.drawable.circle_green,
                        Color(0xFFAE6D26)
                    )
                )
                add(
                    RestRating(
                        4,
                        app.resources.R.string.REST_RATING_HEART_SUNGLASSES,
                        app.resources.R.drawable.ic_heart_sunglasses_24dp,
                        app.resources.R.color.blue500,
                        app.resources.R.drawable.circle_blue,
                        Color(0xFFA84727)
                    )
                )
            }
        }

        /**
         * Matches on the rating field, not on list position, and rebuilds the full list on each
         * call. A null or unknown rating such as 0 or 6 returns null.
         */
        fun findByRating(rating: Int?): RestRating? =
            getAll().firstOrNull { it.rating == rating }
    }

    /**
     * Resolves titleRes when called, so the text follows the resources of the context passed in.
     */
    override fun getTitle(context: Context): String = context.getString(titleRes)

    override val iconAbbreviation: String? = null
}
