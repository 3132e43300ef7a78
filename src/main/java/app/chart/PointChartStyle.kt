package app.chart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import app.theme4.AppTheme

/** Label size and colour, and point colour, of the breath rate point chart: the theme's chart label and breath rate colour. */
object PointChartStyle {
    val labelFontSize: TextUnit = AppTheme.TextStyles.chartLabel.fontSize
    val labelColor: Color = AppTheme.Colors.chartLabel
    val pointColor: Color = AppTheme.Colors.defaultStyle.breathRate
}
