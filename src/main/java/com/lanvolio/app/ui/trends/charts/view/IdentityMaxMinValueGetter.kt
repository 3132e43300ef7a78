package com.lanvolio.app.ui.trends.charts.view

import app.trends2.MaxMinValueGetter

/**
 * Passes both bounds through unchanged.
 */
class IdentityMaxMinValueGetter : MaxMinValueGetter {
    override fun transformMax(maxValue: Float): Float {
        return maxValue
    }

    override fun transformMin(minValue: Float): Float {
        return minValue
    }
}
