/*
 * Draws a progress ring on a canvas, with an optional single-line label centred inside it.
 * RingProgressChart keeps one RingProgressChartState for its whole lifetime and pushes new data
 * and colour into it from an effect, either animated or snapped. RingProgressLabel paints that
 * state through drawRingProgress on a square canvas. It sizes the label from the surrounding
 * constraints.
 */
package app.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.min
import app.modifier.sizeToSquare
import app.theme4.spacingLocal
import app.theme4.typographyLocal

@Composable
fun RingProgressChart(
    data: RingProgressChartData,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    color: Color = Color.Unspecified,
    animate: Boolean = true
) {
    // Without an explicit colour the theme's ring colour is used
    val color = color.takeIf { it != Color.Unspecified }
        ?: ProgressRingDefaults.multipleChartBackgroundColor
    // The state is not keyed, so it is built once from the first data and colour; later values
    // reach it only through the effect below.
    val state = remember { RingProgressChartState(data, color)  }

    // A change to any key cancels the running effect and starts a new one with the latest values.
    LaunchedEffect(data, color, animate) {
        if (animate) {
            state.animateTo(data, color)
        } else {
            state.snapTo(data, color)
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = alignment
    ) {
        BoxWithConstraints(contentAlignment = Alignment.Center) {
            RingProgressLabel(state, data, this)
        }
    }
}

@Composable
internal fun RingProgressLabel(
    state: RingProgressChartState,
    data: RingProgressChartData,
    scope: BoxWithConstraintsScope
) {
    val modifier = Modifier
        .sizeToSquare()
    Canvas(modifier) {
        drawRingProgress(state)
    }
    val color = spacingLocal.current.textColor
    // A null label draws only the ring; otherwise surrounding whitespace is trimmed before
    // display.
    data.label?.trim()?.let {
        // The producer is keyed on the text colour, so it is rebuilt only when that colour
        // changes.
        val colorProducer = remember(color) { FixedColorProducer(color) }
        // The label sits in a square whose side is the smaller constraint times trackRatio, so a
        // 200 by 120 dp box gives sides of 120 dp times trackRatio. One unwrapped line steps its
        // font size between the min and max to fit.
        BasicText(
            text = it,
            modifier = Modifier
                .size(min(scope.maxWidth, scope.maxHeight) * ProgressRingDefaults.trackRatio)
                .aspectRatio(1f)
                .wrapContentSize(Alignment.Center),
            style = typographyLocal.current.ringLabel.copy(textAlign = TextAlign.Center),
            softWrap = false,
            maxLines = 1,
            color = colorProducer,
            autoSize = TextAutoSize.StepBased(
                minFontSize = RingLabelDefaults.minFontSize,
                maxFontSize = RingLabelDefaults.maxFontSize
            )
        )
    }

}

internal fun DrawScope.drawRingProgress(
    state: RingProgressChartState
) {
    // Runs the state's draw with this DrawScope first, then its drawBackground.
    with(state) {
        draw(this@drawRingProgress)
        drawBackground()
    }
}

/** The ring with its track in [backgroundColor] (the [color] above). */
@Composable
fun RingProgressChart(
    data: RingProgressChartData,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    animate: Boolean = true
) = RingProgressChart(data, modifier, color = backgroundColor, animate = animate)
