/*
 * Holds the default chart size, 80 by 40 dp, as a DpSize.
 */
package app.chart

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

data object BreathDisturbanceChartDefaults {
    val size = DpSize(80.dp, 40.dp)
}
