/*
 * Keeps the legend-drawing lambda in an object, so every caller shares one lambda instance.
 */
package app.dradanix

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chart.ChartLegend
import app.sessiondetail.model.SleepGraphData

object SnoringChartPageSingletons {
    /**
     * Ignores the animation scope and draws the legend's items with a plain Modifier.
     */
    val legendLambda: @Composable (AnimatedContentScope.(SleepGraphData.ChartLegend) -> Unit) = { legend ->
        ChartLegend(items = legend.items, modifier = Modifier)
    }
}
