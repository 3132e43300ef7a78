package app.cyvorix

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object CyvoRixDefaults {
    val maxHeight = 1000.dp
    val minHeight = 500.dp
    val headerHeight = 62.dp
    val mediumSpacing = 48.dp
    val smallSpacing = 32.dp
    /**
     * Two shades, with the darker one listed first.
     */
    val colors = listOf(
        Color(0xFF1C2D39),
        Color(0xFF23465E),
    )
}
