/*
 * Draws a horizontal gauge for a breathing-disturbance value: a wedge filled with a left-to-right
 * gradient, overlaid by an animated indicator bar. The main composable passes the value to
 * DisturbancesChartDefaults.axisMapping, which supplies both the gradient stops and the indicator
 * fraction. The fraction is animated, and the private width helpers at the bottom turn it into
 * pixel positions on the second canvas. The Float overload only converts the value and forwards
 * it.
 */
package app.chart

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import app.theme4.LocalAppColors as LocalAppTheme

@Composable
fun BreathDisturbanceChart(disturbance: Double, modifier: Modifier = Modifier, color: Color = LocalAppTheme.current.secondary) {
    val colors = LocalAppTheme.current.defaultStyle

    // The stops depend only on the theme style, so keying remember on colors skips re-pairing them
    // on recompositions where only the value changes.
    val stops = remember(colors) { colors.pairWithStops(DisturbancesChartDefaults.regularGridFractions) }

    val map = DisturbancesChartDefaults.axisMapping(
        value = disturbance.toFloat(),
        max = disturbance.toFloat(),
        baseStops = stops
    )

    // A new value retargets this animation instead of jumping. animateActive.value is read inside
    // the draw block, so the canvas redraws on each frame of the animation.
    val animateActive = animateFloatAsState(targetValue = map.indicatorFraction, label = "indicator")

    Box(
        modifier = modifier
            .size(BreathDisturbanceChartDefaults.size.width, BreathDisturbanceChartDefaults.size.height),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.matchParentSize()) {
            // The outline starts 60% down the left edge, runs along the bottom and up the full
            // right edge, and close() returns along a rising slope. The shape is therefore
            // shortest on the left and full height on the right.
            val path1 = Path().apply {
                moveTo(0f, size.height * 0.6f)
                lineTo(0f, size.height)
                lineTo(size.width, size.height)
                lineTo(size.width, 0f)
                close()
            }

            // The gradient runs along the vertical midline, so its color changes with x only.
            drawPath(
                path = path1,
                brush = Brush.linearGradient(
                    colorStops = *map.gradientStops.toTypedArray(),
                    start = Offset(0f, size.height / 2),
                    end = Offset(size.width, size.height / 2)
                )
            )
        }

        val indicatorColor = LocalAppTheme.current.progressIndicator

        Canvas(modifier = Modifier.matchParentSize()) {
            // This is the same outline as the first canvas, so the clipPath below matches the
            // gradient shape exactly.
            val path = Path().apply {
                moveTo(0f, size.height * 0.6f)
                lineTo(0f, size.height)
                lineTo(size.width, size.height)
                lineTo(size.width, 0f)
                close()
            }

            // For a width of 200, each gap is 3, the bar is 8 and the indicator is 14. A fraction
            // of 0.5 gives 100 - 7 = 93, which is inside [0, 186], so the bar spans 96 to 104 and
            // the gaps span 93 to 96 and 104 to 107.
            val centerClip = FloatRange(size.width, animateActive.value)

            // Indicator bar, drawn at full height outside the chart shape
            drawRect(
                color = indicatorColor,
                topLeft = Offset(centerClip + gapWidth(size.width), 0f),
                size = Size(
                    width = barWidth(size.width),
                    height = size.height
                )
            )

            // Everything in this block is cut to the wedge, so these rects follow its slanted top
            // while the bar drawn above keeps full height.
            clipPath(path) {
                // This is the solid gap immediately left of the bar.
                drawRect(
                    color = color,
                    topLeft = Offset(centerClip, 0f),
                    size = Size(
                        width = gapWidth(size.width),
                        height = size.height
                    )
                )

                // This is the solid gap immediately right of the bar.
                drawRect(
                    color = color,
                    topLeft = Offset(centerClip + gapWidth(size.width) + barWidth(size.width), 0f),
                    size = Size(
                        width = gapWidth(size.width),
                        height = size.height
                    )
                )

                // This covers the area from the bar's right edge to the chart's right edge at half
                // alpha; with the example numbers it spans 104 to 200. Nothing is drawn left of
                // the indicator, so the gradient stays visible there.
                drawRect(
                    color = color.copy(alpha = 0.5f),
                    topLeft = Offset(
                        x = centerClip + gapWidth(size.width) + barWidth(size.width),
                        y = 0f
                    ),
                    size = Size(
                        width = size.width - (centerClip + gapWidth(size.width) + barWidth(size.width)),
                        height = size.height
                    )
                )
            }
        }
    }
}

/**
 * Both widths scale with the canvas width, at 1.5% per gap and 4% for the bar, so the indicator
 * keeps its proportions at any size.
 */
private fun gapWidth(width: Float) = width * 0.015f

private fun barWidth(width: Float) = width * 0.04f

// Left edge of the indicator, kept inside the chart bounds
private fun FloatRange(width: Float, offset: Float) = (offset * width - indicatorWidth(width) / 2).coerceIn(0f, width - indicatorWidth(width))

// Bar plus the gap on each side of it
private fun indicatorWidth(width: Float) = gapWidth(width) + barWidth(width) + gapWidth(width)

/** The chart for a disturbances-per-hour value as the results cards hold it (a Float series value). */
@Composable
fun BreathDisturbanceChart(series: Float, color: Color, modifier: Modifier = Modifier) =
    BreathDisturbanceChart(disturbance = series.toDouble(), modifier = modifier, color = color)
