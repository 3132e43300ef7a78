package app.cyvorix

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object PreSleepChecklistDefaults {
    val maxHeight = 1000.dp
    val minHeight = 500.dp
    val headerHeight = 62.dp
    val mediumSpacing = 48.dp
    val smallSpacing = 32.dp
    /** The checklist pages' box: wide enough for a phone, tall enough for the placement page's animation, bullets and buttons. */
    val contentMaxWidth = 400.dp
    val contentHeight = 680.dp
    /**
     * Two shades, with the darker one listed first.
     */
    val colors = listOf(
        Color(0xFF1C2D39),
        Color(0xFF23465E),
    )
}
