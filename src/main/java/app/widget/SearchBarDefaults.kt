/*
 * Fixed horizontal and vertical padding values for a search bar.
 */
package app.widget

import androidx.compose.ui.unit.dp

data object SearchBarDefaults {
    val horizontalPadding = 20.dp
    val verticalPadding = 8.dp
}
