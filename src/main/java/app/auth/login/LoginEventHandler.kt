/*
 * Callbacks the login screen invokes for user actions; implementors also provide the shared auth
 * state through AuthUiState.
 */
package app.auth.login

import android.app.Activity
import app.ui.auth.AuthUiState
import app.widget.AlertDialog2

interface LoginEventHandler: AuthUiState {
    fun onEmailChanged(email: String)
    fun onPasswordChanged(password: String)
    fun onPasswordVisibilityClicked()
    fun onActivitySignIn(activity: Activity)
    fun onLoginClicked()
    fun onResetPasswordClicked()
    fun onDialogButtonClicked(buttonToken: Any, dialog: AlertDialog2)
}
