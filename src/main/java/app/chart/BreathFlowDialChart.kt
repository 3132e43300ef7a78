/*
 * Draws a dial chart for one breath-flow value, with the value as text centred over it. One
 * BreathFlowDial is kept across recompositions. A keyed effect moves it to each new data, either
 * animated or snapped, and a Canvas has it measure and draw on every draw pass.
 */
package app.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.min
import app.modifier.sizeToSquare as chartCanvas
import theme.LocalAppColors
import theme.LocalAppDimensions

@Composable
fun BreathFlowDialChart(
    data: BreathFlowDialData,
    modifier: Modifier = Modifier,
    animate: Boolean = true,
    showPercent: Boolean = true
) {
    val dialThickness = LocalAppDimensions.current.dialThickness
    // Remembered without keys, so the dial is built only from the first data and thickness; later
    // data reaches it only through the effect below.
    val dial = remember { BreathFlowDial(data, dialThickness) }
    val currentData by rememberUpdatedState(data)
    // Move the dial to new data, either animated or in one jump
    LaunchedEffect(data, animate) {
        if (animate) {
            dial.animateTo(currentData)
        } else {
            dial.snapTo(currentData)
        }
    }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        BoxWithConstraints(contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.graphicsLayer().chartCanvas()) {
                // The same DrawScope is passed to measure and then to draw on each pass.
                dial.measure(this)
                dial.draw(this)
            }
            // The text box is sized from the smaller side. For a 300 by 200 dp area, dialSize is
            // 200 dp and the text box is an 80 dp square.
            val dialSize = min(maxWidth, maxHeight)
            val value = data.formattedValue
            val text = if (showPercent) "$value%" else value
            val textColor = LocalAppColors.current.primaryText
            GaugeChartDefaults.gaugeText(
                AnnotatedString(text),
                Modifier
                    .width(dialSize * 0.4f)
                    .aspectRatio(1f)
                    .wrapContentSize(Alignment.Center),
                textColor
            )
        }
    }
}

/** [showLabels] shows the value's percent unit, like the gauges' units. */
@Composable
fun BreathFlowDialChart(
    data: BreathFlowDialData,
    showLabels: Boolean,
    modifier: Modifier = Modifier,
    animate: Boolean = true,
) = BreathFlowDialChart(data, modifier, animate, showPercent = showLabels)
