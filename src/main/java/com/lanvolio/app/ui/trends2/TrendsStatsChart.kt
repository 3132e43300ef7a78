/*
 * Draws whichever chart a trends ChartState describes, one composable per variant.
 * TrendsStatsChart cross-fades only when the variant class changes; within one variant the chart
 * redraws with new data. The info popup reuses it with animation turned off. The empty state gets
 * a circular placeholder. The disturbances and breathing-rate gauges first turn their state into
 * draw data and colours: disturbances through a library helper, breathing rate through
 * rememberBreathRateGauge here.
 */
package com.lanvolio.app.ui.trends2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.chart.BoxPlotColors
import app.chart.BreathFlowDialChart
import app.chart.BreathRateGaugeChart
import app.chart.BreathRateGaugeChartData
import app.chart.DisturbancesGaugeChart
import app.chart.DisturbancesGaugeChartDefaults
import app.chart.RingProgressChart
import app.chart.SnoreGaugeChart
import app.chart.TrendsChartDefaults
import app.chart.PolarChartEmptyState

/**
 * Placeholder chart drawn for [TrendsStatsData.ChartState.Empty].
 */
@Composable
fun EmptyStatsChart(modifier: Modifier = Modifier) {
    // The circular clip confines whatever PolarChartEmptyState draws to a circle inside the given
    // size.
    Box(
        modifier = modifier.clip(CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        PolarChartEmptyState()
    }
}

/**
 * Cross-fade wrapper around the metric-specific chart composables. When the selected tile changes and
 * the new [chart] is a different variant, the previous chart fades out while the new one fades in
 * (same key → just the data updates in place). [animate] is forwarded to the chart composables.
 */
@Composable
fun TrendsStatsChart(
    chart: TrendsStatsData.ChartState,
    modifier: Modifier = Modifier,
    animate: Boolean = true,
    showLabels: Boolean = true,
) {
    // For example, SnoreGauge with a score of 60 followed by SnoreGauge with 75 has the same key,
    // so the gauge updates without a fade. SnoreGauge followed by Empty changes the key and
    // cross-fades the two.
    AnimatedContent(
        targetState = chart,
        modifier = modifier,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "TrendsStatsChart",
        // Key on the variant class so a data change within the same variant updates in place.
        contentKey = { it::class },
    ) { current ->
        val fill = Modifier.fillMaxWidth()
        // current is the state this content slot was created for. During a fade the outgoing slot
        // keeps drawing its old chart.
        when (current) {
            // Empty is matched by equality rather than with is, and its placeholder ignores
            // animate and showLabels.
            TrendsStatsData.ChartState.Empty -> EmptyStatsChart(modifier = fill)

            is TrendsStatsData.ChartState.SnoreGauge -> SnoreGaugeChart(
                data = current.data,
                modifier = fill,
                animate = animate,
            )

            is TrendsStatsData.ChartState.RingProgressChart -> RingProgressChart(
                data = current.data,
                backgroundColor = current.backgroundColor,
                modifier = fill,
                animate = animate,
            )

            is TrendsStatsData.ChartState.BreathFlowDial -> BreathFlowDialChart(
                data = current.data,
                modifier = fill,
                animate = animate,
                showLabels = showLabels,
            )

            is TrendsStatsData.ChartState.DisturbancesGauge -> {
                // The disturbances gauge takes value, max and formattedValue and gets its draw
                // data and colours, as a pair, from the library's remember helper.
                val (data, colors) = DisturbancesGaugeChartDefaults.rememberRender(
                    value = current.value,
                    max = current.max,
                    formattedValue = current.formattedValue,
                )
                DisturbancesGaugeChart(
                    data = data,
                    modifier = fill,
                    colors = colors,
                    animate = animate,
                    showLabels = showLabels,
                )
            }

            is TrendsStatsData.ChartState.BreathRate -> {
                // The pair order, data then colours, matches what rememberBreathRateGauge returns.
                val (data, colors) = rememberBreathRateGauge(current)
                BreathRateGaugeChart(
                    data = data,
                    modifier = fill,
                    colors = colors,
                    animate = animate,
                    showLabels = showLabels,
                )
            }
        }
    }
}

/** Maps [TrendsStatsData.ChartState.BreathRate] to the breathing-rate gauge draw data + colors. */
@Composable
private fun rememberBreathRateGauge(
    current: TrendsStatsData.ChartState.BreathRate,
): Pair<BreathRateGaugeChartData, BoxPlotColors> {
    val secondary = TrendsChartDefaults.colorSecondary
    val primary = TrendsChartDefaults.colorPrimary
    val tertiary = TrendsChartDefaults.colorTertiary
    val outline = TrendsChartDefaults.colorOutline
    // Colours are keyed on the four theme colours, so BoxPlotColors is rebuilt only when one of
    // them changes between recompositions.
    val colors = remember(secondary, primary, tertiary, outline) {
        BoxPlotColors(
            colorLine = secondary,
            colorMedian = primary,
            colorCenterDot = tertiary,
            colorRange = outline,
        )
    }
    // Not remembered, so it is rebuilt on every recomposition. The median slot takes the average,
    // not a percentile. For example, p5=10, p25=12, average=14, p75=16 and p95=20 give whiskers
    // from 10 to 20, a box from 12 to 16 and a median mark at 14.
    val data = BreathRateGaugeChartData(
        min = current.p5,
        q1 = current.p25,
        median = current.average,
        q3 = current.p75,
        max = current.p95,
        formattedValue = current.formattedValue,
    )
    // The data comes first and the colours second; the caller's destructuring depends on this
    // order.
    return data to colors
}
