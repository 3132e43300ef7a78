/*
 * Builds gradient color stops for trend chart bars from the breath colors paired with grid
 * fractions. Each stop becomes 1 minus itself, which reverses the order, so the stops are sorted
 * ascending again.
 */
package com.lanvolio.app.chart

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.chart.DisturbancesChartDefaults
import app.theme4.getSpacingLocal

enum class TrendsChartBarBodyBrush(val chartAnchorMaxValue: Float) {
    Disturbances(45f), ;
    @Composable
    fun colorStops(): Array<Pair<Float, Color>> =
        getSpacingLocal().current.breathColors
            .pairWithStops(DisturbancesChartDefaults.regularGridFractions)
            .map { (stop, color) -> (1f - stop) to color }
            .sortedWith(StopFractionComparator())
            .toTypedArray()
}
