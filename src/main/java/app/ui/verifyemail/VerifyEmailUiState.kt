/*
 * Screen state that gets its boolean and value-holder behavior by delegation, and keeps the email
 * in Compose state so that reading it recomposes on change.
 */
package app.ui.verifyemail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.widget.BooleanState
import app.widget.ValueHolder

class VerifyEmailUiState :
    BooleanState by BooleanState.createState(),
    ValueHolder by ValueHolder.create() {
    var email by mutableStateOf("")
}
