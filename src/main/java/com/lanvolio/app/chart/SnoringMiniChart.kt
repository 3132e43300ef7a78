/*
 * Draws a fixed-size strip of snoring bars on a Compose Canvas. Each level's ranges are fractions
 * of the width and become bottom-anchored rectangles. Their height is the level's heightFraction
 * of the canvas, and their color comes from colorFor.
 */
package com.lanvolio.app.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.chart.SnoringMiniChartDefaults
import kotlin.math.round

@Composable
fun SnoringMiniChart(
    data: SnoringMiniChartData,
    modifier: Modifier = Modifier,
    colors: SnoringMiniChartColors = SnoringMiniChartDefaults.colors()
) {
    val size = SnoringMiniChartDefaults.size
    Canvas(
        modifier = modifier.size(width = size.width, height = size.height)
    ) {
        drawBars(data = data, colors = colors)
    }
}

private fun DrawScope.drawBars(
    data: SnoringMiniChartData,
    colors: SnoringMiniChartColors
) {
    val rangesByLevel = data.rangesByLevel
    // An empty map, such as EMPTY, draws nothing.
    if (rangesByLevel.isEmpty()) return

    val canvasWidth = size.width
    val canvasHeight = size.height

    // Levels are drawn in enum order from Quiet to Epic, so where ranges overlap, a taller level
    // paints over a shorter one.
    SnoringMiniChartData.Level.entries.forEach { level ->
        val ranges = rangesByLevel[level] ?: return@forEach
        // For example, a 40 px canvas with Mild at 0.5 gives a 20 px bar whose top is at y 20.
        val barHeight = canvasHeight * level.heightFraction
        val topLeftY = canvasHeight - barHeight
        val color = colors.colorFor(level)

        ranges.forEach { range ->
            // Snap bar edges to whole pixels
            val startX = round(range.startFraction * canvasWidth)
            val endX = round(range.endFraction * canvasWidth)
            // Ranges whose rounded edges meet or cross are skipped. With a 100 px width, 0.121 and
            // 0.124 both round to 12, giving zero width.
            val width = (endX - startX).coerceAtLeast(0f)
            if (width <= 0f) return@forEach
            drawRect(
                color = color,
                topLeft = Offset(startX, topLeftY),
                size = Size(width, barHeight)
            )
        }
    }
}
