/*
 * Compose-observable holder of the two debug flags, both false until the view model loads them.
 */
package app.debug.settings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DebugSettingsMenuState() {
    var forceProdEnv by mutableStateOf(false)
    var bypassSessionLock by mutableStateOf(false)
}
