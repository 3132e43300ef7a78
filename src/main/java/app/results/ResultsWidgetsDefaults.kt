package app.results

import androidx.compose.runtime.Composable
import app.theme4.getSpacingLocal
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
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
}
