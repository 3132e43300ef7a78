/*
 * Holds the gauge's gradient stops and indicator color, with value equality so two instances built
 * from the same colors compare equal.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import app.theme4.AppTheme
import kotlin.Pair

class DisturbancesGaugeChartColors internal constructor(
    val gradientStops: List<Pair<Float, Color>>,
    val indicator: Color,
) {
    /**
     * Builds the stops by pairing the theme's default style with the regular grid fractions, and
     * uses the primary accent as the indicator color.
     */
    internal constructor(colors: AppTheme.Colors) : this(
        colors.defaultStyle.pairWithStops(DisturbancesChartDefaults.regularGridFractions), colors.primaryAccent
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisturbancesGaugeChartColors) return false

        if (gradientStops != other.gradientStops) return false
        if (indicator != other.indicator) return false

        return true
    }

    override fun hashCode(): Int {
        var result = gradientStops.hashCode()
        result = 31 * result + indicator.hashCode()
        return result
    }

    override fun toString(): String {
        return "DisturbancesGaugeChartColors(gradientStops=$gradientStops, indicator=$indicator)"
    }
}
