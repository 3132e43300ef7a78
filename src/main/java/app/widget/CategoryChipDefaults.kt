/*
 * Shared chip sizes and an accent colour, kept as fixed constants.
 */
package app.widget

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object CategoryChipDefaults {
    val smallSize = 20.dp
    val largeSize = 28.dp
    val accentColor = Color(0xFF7C5CE6)
}
