package app.chart

import androidx.compose.ui.graphics.Color
import app.theme4.BreathChartColors

/** Colors for the breath flow dial. */
data object BreathFlowDialDefaults {

    /**
     * Order is green, blue, red; each entry builds a new BreathChartColors.
     */
    fun colors(): List<Color> = listOf(
        BreathChartColors().green,
        BreathChartColors().blue,
        BreathChartColors().red,
    )
}
