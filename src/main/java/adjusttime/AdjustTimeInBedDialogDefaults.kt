package adjusttime

import androidx.compose.ui.unit.dp

/**
 * Fixed spacing values for the adjust time in bed dialog layout.
 */
data object AdjustTimeInBedDialogDefaults {
    val smallSpacing = 24.dp
    val mediumSpacing = 60.dp
    val largeSpacing = 200.dp
}
