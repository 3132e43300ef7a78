/*
 * Holds one fixed minimum size for a bar chart: 80 by 40 dp.
 */
package app.chart

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

data object BreathRateBarChartDefaults {

    val minSize = DpSize(
        width = 80.dp,
        height = 40.dp
    )
}
