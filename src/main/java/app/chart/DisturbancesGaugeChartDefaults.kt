/*
 * Builds gauge render data from the theme. The gradient stops are remembered for each color set.
 * The value range is then mapped onto those stops, which gives an indicator fraction for the data
 * and gradient stops for the colors. This result is recomputed only when one of its inputs
 * changes.
 */
package app.chart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import app.theme4.SpacingLocal
import androidx.compose.ui.unit.em

data object DisturbancesGaugeChartDefaults {

    private val DEFAULT_ALPHA = 0.75.em

    val alpha get() = DEFAULT_ALPHA

    @Composable
    fun rememberRender(value: Float, max: Float, formattedValue: AnnotatedString) =
        rememberDisturbancesGaugeRender(value, max, formattedValue)

    @Composable
    fun rememberDisturbancesGaugeRender(
        minValue: Float,
        maxValue: Float,
        label: AnnotatedString,
    ): Pair<DisturbancesGaugeChartData, DisturbancesGaugeChartColors> {
        val colors = SpacingLocal.current.colors
        val accent = SpacingLocal.current.accent
        val stops = remember(colors) { colors.pairWithStops(DisturbancesChartDefaults.regularGridFractions) }

        return remember(minValue, maxValue, stops, accent, label) {
            val info = DisturbancesChartDefaults.axisMapping(minValue, maxValue, stops)
            DisturbancesGaugeChartData(info.indicatorFraction, label) to
                DisturbancesGaugeChartColors(info.gradientStops, accent)
        }
    }
}
