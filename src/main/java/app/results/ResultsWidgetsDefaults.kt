package app.results

import androidx.compose.runtime.Composable
import app.theme4.getSpacingLocal
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme4.AppTheme
import ui.state.StateContainer

data object ResultsWidgetsDefaults {
    /**
     * Both backgrounds are read from a composition local on each access, so they can only be read
     * during composition.
     */
    val darkerBackground: Color
        @Composable get() = getSpacingLocal().current.backgroundDark

    val surfaceColor = Color(0xFF29ABE3)
    val lighterBackground: Color
        @Composable get() = getSpacingLocal().current.backgroundLight

    val dividerColor = DpSize(60.dp, 20.dp)

    val barColors = StateContainer(
        default = Color(0xFF8F9092),
        selected = Color(0xFF997385),
    )

    val cardElevation = 4.dp

    /** The chart card's background: the darker background. */
    @Composable
    fun chartBackgroundColor(): Color = darkerBackground

    /** The chart card's border: the divider colour. */
    @Composable
    fun chartBorderColor(): Color = AppTheme.Colors.divider

    /** The height of the bar that stands in for a chart without data. */
    val placeholderHeight: Dp = AppTheme.Sizes.space8

    /** The size of a chart in a card (the 60 x 20 dp size above). */
    val chartSize: DpSize get() = dividerColor
}
