/*
 * Scales the chart's maximum and minimum by dividing each by 3600, so 7200 becomes 2.0.
 */
package com.lanvolio.app.ui.trends.charts.view

import app.trends2.MaxMinValueGetter

class HoursMaxMinValueGetter : MaxMinValueGetter {
    override fun scaleMax(maxValue: Float): Float {
        return maxValue / 3600
    }

    override fun scaleMin(minValue: Float): Float {
        return minValue / 3600
    }
}
