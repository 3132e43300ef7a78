package app.chart

import app.theme4.AppTheme
import graphics.Color2

class BoxPlotColors(
    val whisker: Color2,
    val interquartileRange: Color2,
    val indicator: Color2,
    val trackBackground: Color2?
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
