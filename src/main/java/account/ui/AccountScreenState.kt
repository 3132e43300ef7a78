/*
 * Holds the account screen's editable UI state as Compose snapshot state, so any write recomposes
 * the composables that read it. Debug-editing and boolean-state behaviour come by delegation to
 * created instances, with isExpanded alone overridden to use its own state.
 */
package account.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.debug.ui.DebugUiState
import app.widget.AlertDialog2
import app.widget.BooleanState

class AccountScreenState :
    DebugUiState.EditableDebugUiState by DebugUiState.EditableDebugUiState.create(),
    BooleanState by BooleanState.createState() {
    // Both parents declare isExpanded; the screen keeps one flag for both.
    override var isExpanded: Boolean by mutableStateOf(false)
    var termsAccepted: Boolean by mutableStateOf(false)
    var passwordVisible: Boolean by mutableStateOf(false)
    var emailError: Boolean by mutableStateOf(false)
    var passwordError: Boolean by mutableStateOf(false)
    /**
     * Null while no auth error is held.
     */
    var authError: AlertDialog2? by mutableStateOf(null)
    /**
     * Starts empty, and every boolean flag here starts false.
     */
    var email: String by mutableStateOf("")
    var isSubmitting: Boolean by mutableStateOf(false)
    var isDeletePending: Boolean by mutableStateOf(false)
    var isSyncViaWifiOnly: Boolean by mutableStateOf(false)
    var isDataSharingConsentAccepted: Boolean by mutableStateOf(false)
    var showDeleteAccount: Boolean by mutableStateOf(false)
    var showLegacyCheckboxSection: Boolean by mutableStateOf(false)
    var showUpgrade: Boolean by mutableStateOf(false)
    var showSettings: Boolean by mutableStateOf(false)
}
