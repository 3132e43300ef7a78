package app.chart

import app.theme4.AppTheme
import androidx.compose.ui.graphics.Color

class BoxPlotColors(
    val whisker: Color,
    val interquartileRange: Color,
    val indicator: Color,
    val trackBackground: Color?
){
    /**
     * Takes its defaults from the theme and leaves trackBackground null.
     */
    constructor(colors: AppTheme.Colors) : this(
        whisker = colors.whiteOverlay50,
        interquartileRange = colors.rose,
        indicator =colors.darkGray,
        trackBackground= null
    )
}
