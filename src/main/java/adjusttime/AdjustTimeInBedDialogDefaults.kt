/*
 * Fixed dialog sizes in dp for the icon, the minimum message height and the picker height.
 */
package adjusttime

import androidx.compose.ui.unit.dp

data object AdjustTimeInBedDialogDefaults {
    val iconSize = 24.dp
    val messageMinHeight = 60.dp
    val pickerHeight = 200.dp
}
