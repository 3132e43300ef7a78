/*
 * Extends AuthUiState with five no-argument event callbacks for implementers to handle.
 */
package fq

import app.ui.auth.AuthUiState

interface AuthStayInLoopCallbacks : AuthUiState {

    fun onRationalDismissed()
    fun onPrivacyPolicyClicked()
    fun onRationaleClicked()
    fun onGetEmailUpdatesClicked()
    fun onMaybeLaterClicked()
}
