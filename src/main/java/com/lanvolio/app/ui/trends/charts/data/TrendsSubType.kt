/*
 * Defines five trend subtypes, each with a title string resource and a position equal to its
 * declaration order.
 */
package com.lanvolio.app.ui.trends.charts.data

import app.resources4.StringRes

enum class TrendsSubType(val title: Int, val position: Int) {

    Weight(StringRes.weight, 0),
    RestRating(StringRes.restRating, 1),
    History(StringRes.history, 2),
    Remedies(StringRes.remedies, 3),
    Factors(StringRes.factors, 4)
}
