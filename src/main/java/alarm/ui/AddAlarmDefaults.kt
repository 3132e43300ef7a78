package alarm.ui

import androidx.compose.ui.unit.dp

/**
 * Spacing constants for the add-alarm layout, in density-independent pixels.
 */
data object AddAlarmDefaults {

    val largeSpacing = 140.dp
    val smallSpacing = 48.dp

}
