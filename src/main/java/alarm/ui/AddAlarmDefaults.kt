/*
 * Fixed sizes for the add-alarm time picker and day items.
 */
package alarm.ui

import androidx.compose.ui.unit.dp

data object AddAlarmDefaults {

    val timePickerHeight = 140.dp
    val dayItemWidth = 48.dp

}
