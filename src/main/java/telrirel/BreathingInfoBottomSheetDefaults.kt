/*
 * Shared size and colour constants for the breathing info bottom sheet.
 */
package telrirel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal data object BreathingInfoBottomSheetDefaults {
    val sheetHeight = 40.dp

    val colorPrimary = Color(0xFF8F9092)
    val colorSecondary = Color(0xFF7CE69D)
    val colorTertiary = Color(0xFFDDDDDD)
}
