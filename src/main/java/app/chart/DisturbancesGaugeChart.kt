/*
 * Draws a disturbances gauge whose arc indicator follows the data's indicator fraction, with the
 * value text and optional units in the centre. A remembered Animatable holds the fraction. A
 * long-lived effect pairs each new data value with the previous one and either animates the
 * indicator or jumps it straight to the new fraction. The second overload only renames its flags:
 * animate becomes showValue and showLabels becomes showUnits.
 */
package app.chart

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.R
import kotlinx.coroutines.flow.collectLatest
import compose.ext.appendStyled
import app.theme4.AppTheme
import util.zipWithPrevious

@Composable
fun DisturbancesGaugeChart(
    data: DisturbancesGaugeChartData,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    colors: DisturbancesGaugeChartColors = DisturbancesGaugeChartColors(AppTheme.colors),
    showValue: Boolean = true,
    showUnits: Boolean = true
) {
    // Starts at the first data's fraction, so nothing moves on first composition; remember keeps
    // the same Animatable across recompositions.
    val animatedIndicatorFraction = remember {
        Animatable(data.indicatorFraction)
    }
    // Because the effect is keyed on Unit and never restarts, it reads data and showValue through
    // these states to always see their latest values.
    val latestData by rememberUpdatedState(data)
    val latestShowValue by rememberUpdatedState(showValue)

    LaunchedEffect(Unit) {
        // Animates only when there is a previous value that is not the Default placeholder and
        // showValue is true; going from Default to loaded data jumps instead. collectLatest
        // cancels a running animation when newer data arrives.
        snapshotFlow { latestData }
            .zipWithPrevious()
            .collectLatest { (prevData, currentData) ->
                if (prevData != null && prevData != DisturbancesGaugeChartData.Default && latestShowValue) {
                    // Dynamic update of data
                    animatedIndicatorFraction.animateTo(
                        targetValue = currentData.indicatorFraction,
                        animationSpec = GaugeChartDefaults.animationSpec()
                    )
                } else {
                    // Initial loading or hidden value: no animation
                    animatedIndicatorFraction.snapTo(currentData.indicatorFraction)
                }
            }
    }

    // Reading the animated value here makes the gauge recompose on each animation frame.
    GaugeChart(
        data = GaugeChartData(
            track = GaugeBrush.Gradient(colors.gradientStops),
            indicator = animatedIndicatorFraction.value
        ), indicator = GaugeIndicator(colors.indicator, 0.018518519f),
        style = ArcStyle.StrokeArc(0.1425f, StrokeCap.Butt),
        modifier = modifier,
        geometry = GaugeChartGeometry.DEFAULT,
        alignment = alignment,
        content = GaugeChartDefaults.valueContent(
            buildAnnotatedString {
                // The text takes the new value at once while the arc is still animating.
                append(data.value)
                if (showUnits) {
                    appendStyled(
                        stringResource(R.string.disturbances_units, ""),
                        SpanStyle(fontSize = DisturbancesGaugeChartDefaults.alpha)
                    )
                }
            }
        )
    )
}

/** [animate] is the [showValue] flag above (it decides whether changes animate); [showLabels] shows the units. */
@Composable
fun DisturbancesGaugeChart(
    data: DisturbancesGaugeChartData,
    modifier: Modifier = Modifier,
    colors: DisturbancesGaugeChartColors = DisturbancesGaugeChartColors(AppTheme.colors),
    animate: Boolean,
    showLabels: Boolean,
) = DisturbancesGaugeChart(data, modifier, colors = colors, showValue = animate, showUnits = showLabels)
