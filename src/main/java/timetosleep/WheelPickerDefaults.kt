package timetosleep

import androidx.compose.ui.unit.dp

/**
 * Default values for the wheel picker.
 */
data object WheelPickerDefaults {
    /**
     * Spacing between wheel picker items, in density-independent pixels.
     */
    val ItemSpacing = 32.dp
}
