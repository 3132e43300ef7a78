package app.chart

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A round chart with no data: the empty ring, with no segments and no label. */
@Composable
fun PolarChartEmptyState(modifier: Modifier = Modifier) {
    RingProgressChart(RingProgressChartData.empty, modifier, animate = false)
}
