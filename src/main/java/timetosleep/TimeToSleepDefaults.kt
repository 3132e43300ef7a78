/*
 * Holds two fixed dp heights, a short one and a tall one, as shared constants.
 */
package timetosleep

import androidx.compose.ui.unit.dp

data object TimeToSleepDefaults {
    val shortHeight = 40.dp
    val tallHeight = 124.dp
}
