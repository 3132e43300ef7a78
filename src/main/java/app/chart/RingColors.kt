/*
 * Groups the colors for the four snore levels and the data-end marker, and a secondary constructor
 * copies all five from an AppTheme color set.
 */
package app.chart

import androidx.compose.ui.graphics.Color
import app.theme4.AppTheme

class RingColors(
    val quiet: Color,
    val light: Color,
    val loud: Color,
    val epic: Color,
    val dataEndMarker: Color
) {
    constructor(colors: AppTheme.Colors): this(
        quiet = colors.snoreLevels.quiet,
        light = colors.snoreLevels.light,
        loud = colors.snoreLevels.loud,
        epic = colors.snoreLevels.epic,
        dataEndMarker = colors.dataEndMarker,
    )
}
