/*
 * Callbacks the verification screen uses for visibility changes, dialog results and its two
 * buttons, on top of what ScreenReporter declares.
 */
package app.ui.verifyemail

import app.ui.auth.ScreenReporter
import app.widget.AlertDialog2

interface VerifyEmailEventHandler : ScreenReporter {

    fun onVisibilityChanged(visible: Boolean)

    fun onDialogResult(token: Any, dialog: AlertDialog2)

    fun onVerifyEmailMaybeLaterClicked()

    fun onSendAgainClicked()
}
