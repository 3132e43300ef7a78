/*
 * Draws a row of equal-width bars, each filled in one color and shape up to a share of the chart's
 * height set by the data, with a second entry point that only adds a minimum height.
 */
package app.chart

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BreathRateBarChart(
    data: BreathRateBarData, color: Color, modifier: Modifier = Modifier, spacing: Dp = 0.dp,
    shape: Shape = CircleShape
) {
    // The outer box keeps at least the default minimum size, so a bare modifier still leaves room
    // for the bars.
    Box(
        modifier = modifier.defaultMinSize(
            BreathRateBarChartDefaults.minSize.width, BreathRateBarChartDefaults.minSize.height
        )
    ) {
        // Bars rest on the bottom edge, and spacedBy puts the gap only between neighbouring bars,
        // not at the ends.
        Row(
            modifier = Modifier.matchParentSize(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Bottom
        ) {
            // Each bar gets an equal share of the width and data.heights[index] of the height, so
            // heights 0.5 and 1.0 in a 100dp box give bars 50dp and 100dp tall; animateContentSize
            // eases any change in those sizes.
            data.heights.indices.forEach { index ->
                Box(
                    modifier = Modifier.background(color, shape).animateContentSize()
                        .fillMaxHeight(data.heights[index]).weight(1f)
                )
            }
        }
    }
}

/** The bar chart in [barColor], at least [chartHeight] tall. */
@Composable
fun BreathRateBarChart(data: BreathRateBarData, barColor: Color, chartHeight: Dp, modifier: Modifier = Modifier) =
    BreathRateBarChart(data = data, color = barColor, modifier = modifier.heightIn(min = chartHeight))
