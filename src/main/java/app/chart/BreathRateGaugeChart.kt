/*
 * Draws a breath-rate gauge whose track is coloured like a box plot: whisker segments p5–p25 and
 * p75–p95 surround an interquartile band p25–p75, and an indicator marks the average. The four
 * quantiles and the average live in two Animatables, and one long-lived effect moves them toward
 * whatever data was last passed in. The centre text shows the raw value, with a units line if
 * requested. The second overload only renames its flags and forwards to the first.
 */
package app.chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TwoWayConverter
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
import androidx.compose.ui.text.buildAnnotatedString
import app.R
import app.theme4.LocalColors
import util.zipWithPrevious
import compose.ext.appendStyled
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Maps p5, p25, p75, p95 to v1..v4 and back in the same order, so Animatable can interpolate all
 * four quantiles as one vector.
 */
private val ChartStateConverter = TwoWayConverter<Quantiles4, AnimationVector4D>(
  convertToVector = { q ->
    AnimationVector4D(q.p5, q.p25, q.p75, q.p95)
  },
  convertFromVector = { v ->
    Quantiles4(v.v1, v.v2, v.v3, v.v4)
  }
)

@Composable
fun BreathRateGaugeChart(
  data: BreathRateGaugeChartData,
  modifier: Modifier = Modifier,
  alignment: Alignment = Alignment.Center,
  colors: BoxPlotColors = LocalColors.current.let { remember(it) { BoxPlotColors(it) } },
  animateChanges: Boolean = true,
  showUnits: Boolean = true
) {
  val converter = remember { ChartStateConverter }
  // Seeded from the first data only; these are remembered without keys, so later data reaches them
  // only through the effect below.
  val chartState = remember { Animatable(Quantiles4(data), converter) }
  val chartData = remember { Animatable(data.average) }
  // Updated-state holders let the Unit-keyed effect read the newest data and flag without being
  // restarted.
  val currentData by rememberUpdatedState(data)
  val needsAnimation by rememberUpdatedState(animateChanges)
  
  LaunchedEffect(Unit) {
    // collectLatest cancels an unfinished animation as soon as newer data arrives, so the chart
    // always heads to the latest target.
    snapshotFlow { currentData }.zipWithPrevious().collectLatest { (previous, data) ->
      val target = Quantiles4(data)
      // Animate only when moving from real data; otherwise jump straight to the new values
      if (previous != null && previous != BreathRateGaugeChartData.empty && needsAnimation) {
        // Both animations run in parallel inside one scope, so a cancellation from collectLatest
        // stops them together.
        coroutineScope {
          launch { chartState.animateTo(target, GaugeChartDefaults.animationSpec()) }
          launch { chartData.animateTo(data.average, GaugeChartDefaults.animationSpec()) }
        }
      } else {
        chartState.snapTo(target)
        chartData.snapTo(data.average)
      }
    }
  }
  // Reading the animated value here recomposes on every frame, which rebuilds the three ranges
  // below.
  val quantiles = chartState.value
  val chartRange = remember(quantiles, colors.whisker, colors.interquartileRange) {
    listOf(
      GaugeBrush.Ranges.Range(quantiles.p5, quantiles.p25, colors.whisker),
      GaugeBrush.Ranges.Range(quantiles.p25, quantiles.p75, colors.interquartileRange),
      GaugeBrush.Ranges.Range(quantiles.p75, quantiles.p95, colors.whisker),
    )
  }
  // Uses data.value directly, so the text changes at once while the arc is still animating.
  val chartText = buildAnnotatedString {
    append(data.value)
    if (showUnits) {
      appendLine()
      appendStyled(stringResource(R.string.breath_rate_unit), BreathRateGaugeChartDefaults.unitsValueSpanStyle())
    }
  }
  GaugeChart(
    data = GaugeChartData(
      track = GaugeBrush.Ranges(chartRange, colors.trackBackground),
      indicator = chartData.value
    ),
    indicator = GaugeIndicator(
      color = colors.indicator,
      widthFraction = 0.018518519f
    ),
    style = ArcStyle.StrokeArc(0.1425f, StrokeCap.Butt),
    modifier = modifier,
    geometry = GaugeChartGeometry.DEFAULT,
    alignment = alignment,
    content = GaugeChartDefaults.valueContent(chartText, showUnits)
  )
}

/** [showLabels] shows the units. */
@Composable
fun BreathRateGaugeChart(
  data: BreathRateGaugeChartData,
  modifier: Modifier = Modifier,
  colors: BoxPlotColors = LocalColors.current.let { remember(it) { BoxPlotColors(it) } },
  animate: Boolean,
  showLabels: Boolean,
) = BreathRateGaugeChart(data, modifier, colors = colors, animateChanges = animate, showUnits = showLabels)
