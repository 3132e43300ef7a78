/*
 * Supplies the breath bar chart's default size, 80 by 40 dp.
 */
package app.chart

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

object BreathBarChartDefaults {
    val barSize: DpSize = DpSize(80.dp, 40.dp)
}
