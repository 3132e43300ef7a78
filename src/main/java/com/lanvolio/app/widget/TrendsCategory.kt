/*
 * Pairs each of five trend categories with a title string resource id and an icon drawable
 * resource id.
 */
package com.lanvolio.app.widget

import app.resources4.DrawableIds
import app.resources4.StringRes

/**
 * Declaration order fixes each entry's ordinal and the order of entries.
 */
enum class TrendsCategory(val titleResId: Int, val iconResId: Int) {
    History(StringRes.trendsHistory, DrawableIds.trendsHistory),
    Remedies(StringRes.trendsRemedies, DrawableIds.trendsRemedies),
    Factors(StringRes.trendsFactors, DrawableIds.trendsFactors),
    Weight(StringRes.trendsWeight, DrawableIds.trendsWeight),
    RestRating(StringRes.trendsRestRating, DrawableIds.trendsRestRating)
}
