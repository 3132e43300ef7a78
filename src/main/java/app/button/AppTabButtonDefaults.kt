/*
 * Fixed tab button heights: 48 dp large, 38 dp small.
 */
package app.button

import androidx.compose.ui.unit.dp

data object AppTabButtonDefaults {
    val largeSize = 48.dp
    val smallSize = 38.dp
}
