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

    /**
     * The box plot's names: lines are the whiskers, the range is the box, the median is the
     * indicator (it points at the average); the gauge draws no centre dot.
     */
    constructor(colorLine: Color, colorMedian: Color, colorCenterDot: Color, colorRange: Color) : this(
        whisker = colorLine,
        interquartileRange = colorRange,
        indicator = colorMedian,
        trackBackground = null
    )
}
