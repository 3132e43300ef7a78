/*
 * Defaults for the snoring mini chart: a fixed 80 by 24 dp size, and colors mapped from the theme,
 * where the theme's light color fills the mild level.
 */
package app.chart

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme4.SpacingLocal
import com.lanvolio.app.chart.SnoringMiniChartColors

data object SnoringMiniChartDefaults {
    private val DEFAULT_SIZE = DpSize(80.dp, 24.dp)

    val size: DpSize get() = DEFAULT_SIZE

    @Composable
    fun colors(): SnoringMiniChartColors {
        val c = SpacingLocal.current.colors
        return SnoringMiniChartColors(
            quiet = c.snoringQuiet,
            mild = c.snoringLight,
            loud = c.snoringLoud,
            epic = c.snoringEpic,
        )
    }
}
