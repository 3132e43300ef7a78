package app.widget

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Basic class for declaring stats theme items
 */
object StatsTheme {
    /**
     * Text color for the selected item. Other items use normalTextColor.
     */
    val currentlySelectedTextColor = Color(0xFF01252D)

    val normalTextColor = Color(0xFF2599CC)

    val thinStroke = 1.dp
    val smallSpacing = 4.dp
}
