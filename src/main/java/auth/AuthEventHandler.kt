/*
 * Declares the callbacks the auth start screen sends user actions to, plus screen reporting
 * inherited from ScreenReporter.
 */
package auth

import android.app.Activity
import app.ui.auth.ScreenReporter
import app.widget.AlertDialog2

interface AuthEventHandler : ScreenReporter {
    fun onSkipClicked()

    fun onDialogResult(
        token: Any,
        dialog: AlertDialog2,
    )

    fun onContinueWithEmailClicked()

    fun signInWithActivity(activity: Activity)

    fun onLogInClicked()

    fun onSignUpClicked()
}
