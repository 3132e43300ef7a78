/*
 * While the screen is visible, polls Firebase every two seconds, reloading the current user until
 * isEmailVerified is true, then sends a navigation event. Hiding the screen cancels the poll.
 * "Send again" mails the link under runCatchingWithTimeout with uiState. A dialog result clears
 * uiState.value.
 */
package app.ui.verifyemail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannel
import app.events.EventChannels
import app.ext.await
import app.widget.AlertDialog2
import com.google.firebase.auth.FirebaseAuth
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.auth.AuthNavigation
import com.lanvolio.app.ui.auth.AuthScreen
import com.lanvolio.app.ui.auth.AuthViewModel
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The verify-email screen's view model: while the screen is visible it reloads the signed-in user
 * until the address is verified, then leaves the screen; "send again" mails the link once more.
 */
class AuthVerifyEmailViewModel(
    private val analytics: AuthAnalytics,
    val uiState: VerifyEmailUiState,
    private val firebaseAuth: FirebaseAuth,
) : ViewModel(), VerifyEmailEventHandler, AuthViewModel {

    override val navEventChannel: EventChannel<AuthNavigation> = EventChannels.create()

    override val screen: AuthScreen<*> = AuthScreen.Verify

    private var verificationCheck: Job? = null

    override fun onVisibilityChanged(visible: Boolean) {
        // Cancelling first means repeated visible calls never leave two polls running at once.
        verificationCheck?.cancel()
        if (!visible) return
        uiState.email = firebaseAuth.currentUser?.email.orEmpty()
        verificationCheck = viewModelScope.launch {
            // With no signed-in user, the comparison is false, so the loop ends and the check
            // after it sends no navigation.
            while (firebaseAuth.currentUser?.isEmailVerified == false) {
                delay(2.seconds)
                // A failed reload is swallowed and retried on the next pass, so a network error
                // does not end the poll.
                runCatching { firebaseAuth.currentUser?.reload()?.await() }
            }
            if (firebaseAuth.currentUser?.isEmailVerified == true) navEventChannel.send(finishOrStayInLoopNavEvent())
        }
    }

    override fun onDialogResult(token: Any, dialog: AlertDialog2) {
        uiState.value = null
    }

    override fun onVerifyEmailMaybeLaterClicked() {
        navEventChannel.send(AuthNavigation.Finish)
    }

    override fun onSendAgainClicked() {
        viewModelScope.launch {
            runCatchingWithTimeout(uiState) {
                firebaseAuth.currentUser?.sendEmailVerification()?.await()
            }
        }
    }

    override fun reportScreen(screen: AuthScreen<*>) {
        analytics.logScreenForOrigin(screen)
    }
}
