/*
 * Declares the callbacks the create-account screen calls for field edits, password visibility,
 * sign-up and dialog results.
 */
package app.auth.createaccount

import app.ui.auth.ScreenReporter
import app.widget.AlertDialog2

interface AuthCreateAccountEvents : ScreenReporter
{
    fun onPasswordVisibilityClicked()

    fun onDialogResult(it: Any, dialog: AlertDialog2)

    fun onSignUpClicked()

    fun onFirstNameChanged(text: String)

    fun onEmailChanged(text: String)

    fun onPasswordChanged(text: String)
}
