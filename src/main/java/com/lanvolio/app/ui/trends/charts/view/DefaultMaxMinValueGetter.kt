/*
 * Passes the chart's maximum and minimum values through unchanged, applying no scaling to either
 * bound.
 */
package com.lanvolio.app.ui.trends.charts.view

import app.trends2.MaxMinValueGetter

class DefaultMaxMinValueGetter : MaxMinValueGetter {
    override fun scaleMax(maxValue: Float): Float {
        return maxValue
    }

    override fun scaleMin(minValue: Float): Float {
        return minValue
    }
}
