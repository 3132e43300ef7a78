/*
 * Returns the maximum and minimum unchanged, doing exactly what DefaultMaxMinValueGetter does.
 */
package com.lanvolio.app.ui.trends.charts.view

import app.trends2.MaxMinValueGetter

class IdentityMaxMinValueGetter : MaxMinValueGetter {
    override fun scaleMax(maxValue: Float): Float {
        return maxValue
    }

    override fun scaleMin(minValue: Float): Float {
        return minValue
    }
}
