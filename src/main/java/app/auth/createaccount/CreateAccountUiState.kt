/*
 * Holds the create-account form as Compose state, so composables reading a field recompose when it
 * changes. The view model writes a dialog or null into the delegated value holder.
 */
package app.auth.createaccount

import android.util.Patterns
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.widget.BooleanState
import app.widget.ValueHolder

class CreateAccountUiState : BooleanState by BooleanState.createState(),
    ValueHolder by ValueHolder.create() {

    var firstName by mutableStateOf("")

    var email by mutableStateOf("")
    var password by mutableStateOf("")
    var passwordVisible by mutableStateOf(false)
    var termsAccepted by mutableStateOf(false)

    // An empty email counts as valid so no error shows before the user types.
    val isEmailValid by derivedStateOf {
        // The match uses the trimmed text, so an address followed by a trailing space still counts
        // as valid.
        email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
    }

}
