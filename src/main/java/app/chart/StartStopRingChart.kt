/*
 * Draws an animated arc ring behind a clock face image, with two text labels stacked in the
 * center. TimeRangeClockChart keeps one AnimatedArcPainter for each pair of colors, and a
 * LaunchedEffect animates it toward the current data whenever the data or either color changes.
 * The canvas delegates to drawRing, which calls the painter's draw and then its drawBackground.
 * toArcAngles turns start and end minutes into a start angle and a sweep on a 12-hour dial,
 * wrapping ranges that cross midnight.
 */
package app.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import app.R
import app.modifier.sizeToSquare
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import kotlin.math.PI

@Composable
fun TimeRangeClockChart(
    data: TimeRangeClockChartData,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    color: Color = ChartColorDefaults.chartColor,
    backgroundColor: Color = ChartColorDefaults.chartColor.copy(alpha = 0.25f),
) {
    // The effect reads data through this state, so it always animates toward the newest value.
    val dataState = rememberUpdatedState(data)
    // The painter is created once per pair of colors and keeps its animation state across recompositions.
    val painter = remember(color, backgroundColor) { AnimatedArcPainter(data, color, backgroundColor) }
    // A change in either color also builds a new painter through the remember key, and the
    // restarted effect animates that new painter.
    LaunchedEffect(data, color, backgroundColor) { painter.animateTo(dataState.value) }

    Box(
        modifier = modifier,
        contentAlignment = alignment
    ) {
        BoxWithConstraints(contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.graphicsLayer().sizeToSquare()) { drawRing(painter) }
            // The face fills 80% of the available size, leaving room around it for the ring.
            Image(
                painter = painterResource(id = R.drawable.clock_face),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(0.8f)
            )

            Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                // The color is read once here and shared by both labels through their color
                // lambdas.
                val labelColor = LocalAppColors.current.clockLabel
                BasicText(
                    text = data.labelTop,
                    style = LocalAppTypography.current.clockTitle,
                    color = { labelColor }
                )
                BasicText(
                    text = data.labelBottom,
                    style = LocalAppTypography.current.clockSubtitle,
                    color = { labelColor }
                )
            }
        }
    }
}

private fun DrawScope.drawRing(painter: AnimatedArcPainter) {
    painter.draw(this)
    with(painter) { drawBackground() }
}

internal fun TimeRangeClockChartData.toArcAngles(): TimeRangeAngles {
    val start = minutesToDegrees(startMinutes)
    // A range that ends before it starts wraps past midnight
    val minutes = (if (endMinutes >= startMinutes) endMinutes - startMinutes
    else (24 * 60) - startMinutes + endMinutes)
    return TimeRangeAngles(start, minutesToDegrees(minutes))
}

// Converts a length in dp along the ring's circumference into degrees
internal fun DrawScope.dpToDegreesOnCanvas(dp: Float): Float =
    dp * density / (size.minDimension * PI.toFloat()) * 360f

// The clock face is a 12-hour dial: 720 minutes make one full turn
private fun minutesToDegrees(minutes: Float): Float {
    // The modulo makes a span of exactly 720 or 1440 minutes map to 0 degrees.
    return minutes % 720f / 720f * 360f
}
