package fq

import app.ui.auth.AuthUiState

/**
 * Extends AuthUiState, so one object supplies both the screen state and its event handlers.
 */
interface AuthStayInLoopCallbacks : AuthUiState {

    fun onSkip()
    fun onDismiss()
    fun onContinue()
    fun onPrivacyPolicy()
    fun onRetry()
}
