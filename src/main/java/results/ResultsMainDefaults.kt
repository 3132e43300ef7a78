package results

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.results.ResultsScreenDefaults
import app.theme4.AppTheme
import app.widget.ColorDefaults
import com.lanvolio.app.ui.results2.main.ResultsMainUiState
import widget.SegmentedControlStyle

/** The results screen's sizes, colours and tab row, from the results defaults and the theme. */
object ResultsMainDefaults {
    /** The header row is at least a touch target high. */
    val headerMinHeight: Dp get() = AppTheme.Sizes.minTouchTarget

    val headerIconSize: Dp get() = AppTheme.Sizes.iconSize

    val overlayPadding: Dp get() = ResultsScreenDefaults.overlayPadding

    /** The audio player covers the tab sheet in the sheet's own background colour. */
    val audioPlayerBackground: Color get() = ColorDefaults.getColorLight()

    @Composable
    fun tabRowStyle(): SegmentedControlStyle = ResultsScreenDefaults.rememberSegmentedControlDefaults()

    /** A content tab: its icon, and its label while selected. */
    @Composable
    fun TabItem(tab: ResultsMainUiState.ContentTab, selected: Boolean, modifier: Modifier = Modifier) =
        ResultsScreenDefaults.ResultsSegmentedControlItem(tab, selected, modifier)
}
