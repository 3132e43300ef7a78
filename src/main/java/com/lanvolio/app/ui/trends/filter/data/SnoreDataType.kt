/*
 * Pairs each snore metric with three string resource ids stored as Int. All five entries share the
 * same first title, and only SNORE_SCORE has its own second and third strings; the other four
 * reuse the SNORE_PERCENT subtitle and detail.
 */
package com.lanvolio.app.ui.trends.filter.data

import app.resources4.StringRes

/**
 * title1 to title3 hold resource ids, so they must be resolved through resources before they can
 * be shown as text.
 */
enum class SnoreDataType(val title1: Int, val title2: Int, val title3: Int) {

    SNORE_SCORE(
        StringRes.snoreTypeTitle,
        StringRes.snoreScoreSubtitle,
        StringRes.snoreScoreDetail,
    ),
    SNORE_PERCENT(
        StringRes.snoreTypeTitle,
        StringRes.snorePercentSubtitle,
        StringRes.snorePercentDetail,
    ),
    TIME_IN_BED(
        StringRes.snoreTypeTitle,
        StringRes.snorePercentSubtitle,
        StringRes.snorePercentDetail,
    ),
    LOUD_PERCENT(
        StringRes.snoreTypeTitle,
        StringRes.snorePercentSubtitle,
        StringRes.snorePercentDetail,
    ),
    EPIC_PERCENT(
        StringRes.snoreTypeTitle,
        StringRes.snorePercentSubtitle,
        StringRes.snorePercentDetail,
    ),
}
