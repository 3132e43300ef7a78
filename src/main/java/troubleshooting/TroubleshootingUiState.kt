/*
 * Holds observable expansion and message state; changes recompose any composable reading them.
 */
package troubleshooting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class TroubleshootingUiState() {
    var expanded by mutableStateOf(false)
    var message by mutableStateOf("")
}
