package app.chart

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.em
import app.theme4.AppTheme

object BreathRateGaugeChartDefaults {

    /**
     * Units text is gray at 0.5.em and must be built during composition.
     */
    @Composable
    fun unitsValueSpanStyle(): SpanStyle = SpanStyle(
        color = AppTheme.colors.gray,
        fontSize = 0.5.em
    )
}
