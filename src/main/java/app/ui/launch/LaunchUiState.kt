/*
 * Both observable flags start false, so the screen first renders with its tagline and footer
 * transparent and no spinner.
 */
package app.ui.launch

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class LaunchUiState {
    var visible: Boolean by mutableStateOf(false)
    var showRetry: Boolean by mutableStateOf(false)
}
