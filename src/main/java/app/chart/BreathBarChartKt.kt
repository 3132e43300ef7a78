/*
 * Draws a three-bar chart: two bars stacked on the left and one full-height bar on the right, each
 * a colored track with a fill whose width is the bar's value. BreathBarChart fixes the size and
 * the left-to-right direction and splits the space, while BreathBarChartBox draws each track and
 * its fill.
 */
package app.chart

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.theme4.colorsLocal

@Composable
fun BreathBarChart(
  data: BreathBarChartData,
  modifier: Modifier = Modifier,
  spacing: Dp = colorsLocal.current.spacing
) = Box(
  modifier = modifier
) {
  // The chart layout is always laid out left-to-right
  CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
    // Spacing is taken out before the weights split the rest, so a 29 dp gap leaves less width for
    // both sides.
    Row(
      horizontalArrangement = Arrangement.spacedBy(spacing),
      modifier = Modifier
        .size(BreathBarChartDefaults.barSize.width, BreathBarChartDefaults.barSize.height)
        .width(IntrinsicSize.Max)
    ) {
      // Left column takes 20/29 of the width, the single bar on the right 9/29
      Column(
        verticalArrangement = Arrangement.spacedBy(spacing),
        modifier = Modifier.weight(0.6896552f)
      ) {
        // Equal weights give each left bar half of the column height left after spacing.
        BreathBarChartBox(
          Alignment.CenterEnd,
          data.topLeft,
          Modifier.weight(1f)
        )
        BreathBarChartBox(
          Alignment.CenterEnd,
          data.bottomLeft,
          Modifier.weight(1f)
        )
      }
      // CenterStart keeps this fill against the inner gap, as CenterEnd does for the left bars, so
      // fills grow outward from the middle.
      BreathBarChartBox(
        Alignment.CenterStart,
        data.right,
        Modifier.weight(0.31034482f)
      )
    }
  }
}

@Composable
internal fun BreathBarChartBox(
  alignment: Alignment,
  bar: BreathBarChartData.Bar,
  modifier: Modifier = Modifier
) = Box(
  contentAlignment = alignment,
  modifier = modifier
    .fillMaxSize()
    .background(bar.backgroundColor)
) {
  // A value of 0.5 fills half the track width; animateContentSize comes before fillMaxWidth so
  // changes to value animate.
  Box(
    modifier = Modifier
      .background(bar.valueColor)
      .fillMaxHeight()
      .animateContentSize()
      .fillMaxWidth(bar.value)
  )
}
