/*
 * Drives the email login screen. Text and toggle callbacks update the shared LoginState. Login,
 * password reset and activity sign-in launch coroutines that call AccountUseCase and then either
 * place an AlertDialog2 in uiState.value or send AuthNavigation events through one event channel.
 * Field edits recompute the submit flag and reset the loading flag. The login and reset handlers
 * set the loading flag from the email pattern check before deciding whether to start work. Profile
 * refresh after a successful login runs only when authConfig.syncProfileAfterLogin is set.
 */
package app.auth.login

import android.app.Activity
import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannel
import app.events.EventChannels
import app.resources4.StringRes
import app.result.Result2
import app.text.ref.ofResource
import app.text.ref.ofString
import app.util2.SuspendableUserActions
import app.widget.AlertDialog2
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.auth.AuthNavigation
import com.lanvolio.app.ui.auth.AuthScreen
import com.lanvolio.app.ui.auth.AuthViewModel
import com.lanvolio.app.usecase.AccountUseCase
import com.lanvolio.app.usecase.AuthResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AuthLoginViewModel(
    private val analytics: AuthAnalytics,
    private val authUseCase: AccountUseCase,
    val uiState: LoginState,
    val authConfig: AuthViewModel.AuthConfig
) : ViewModel(),
    LoginEventHandler,
    AuthViewModel {

    /**
     * Shared by every launchSafely call, which hands each block to it together with a key.
     */
    private val actions = SuspendableUserActions()
    private val eventChannel = EventChannels.create<AuthNavigation>()

    /**
     * Current screen state.
     */
    override val screen: AuthScreen<*> = AuthScreen.Login

    /**
     * Each keystroke re-runs validateFields, so the submit flag follows the current text.
     */
    override fun onEmailChanged(email: String) {
        uiState.setEmail(email)
        validateFields()
    }

    /**
     * Triggers the login flow using the captured credentials.
     */
    override fun onLoginClicked() {
        // The match runs on the trimmed email, so surrounding spaces do not stop a valid address.
        uiState.setLoading(!Patterns.EMAIL_ADDRESS.matcher(uiState.email.trim()).matches())

        // The flag set just above is true only when the email fails the pattern, so an invalid
        // address returns here without launching anything.
        if (uiState.isLoading) return

        val operationName = "onLoginClicked"
        // The block is handed to actions under the key "onLoginClicked", and the Boolean that
        // launchSafely returns is ignored.
        launchSafely(operationName) {
            runCatchingWithTimeout(uiState) {
                val email = uiState.email.trim()
                val result = authUseCase.register(username = email, password = uiState.password)

                when (result) {
                    is Result2.Content -> {
                        analytics.logLoginResult(screen, result.data)
                        refreshIfAllowed()
                        if (result.data.needsEmailVerification) {
                            goToVerify(email)
                        } else {
                            eventChannel.send(finishOrStayInLoopNavEvent())
                        }
                    }

                    is Result2.Error -> {
                        analytics.logLoginResult(screen, result.error)

                        // The error picks the dialog. Cancelled shows none, NeedsEmailVerification
                        // navigates and shows none, and the three named errors and any other error
                        // each get a titled dialog.
                        val errorDialog = when (result.error) {
                            AuthResult.Cancelled -> null
                            AuthResult.NeedsEmailVerification -> {
                                goToVerify(email)
                                null
                            }
                            is AuthResult.Error -> AlertDialog2(title = ofResource(StringRes.authErrorTitle), message = ofString(text = result.error.message))
                            AuthResult.WeakPassword -> AlertDialog2(title = ofResource(StringRes.authErrorTitle), message = ofResource(StringRes.weakPasswordError))
                            AuthResult.UserAlreadyExists -> AlertDialog2(title = ofResource(StringRes.authErrorTitle), message = ofResource(StringRes.userAlreadyExistsError))
                            else -> AlertDialog2(title = ofResource(StringRes.authErrorTitle), message = ofResource(StringRes.genericAuthError))
                        }
                        // A null here clears any dialog that is showing.
                        uiState.value = errorDialog
                    }
                }
                // The result is the block's value, so runCatchingWithTimeout receives it.
                result
            }
        }
    }

    /**
     * Clears any visible error state as the user types.
     */
    override fun onPasswordChanged(password: String) {
        uiState.setPassword(password)
        validateFields()
    }

    override fun onDialogButtonClicked(
        buttonToken: Any,
        dialog: AlertDialog2
    ) {
        // Every button clears the dialog, whatever its token.
        uiState.value = null
    }

    /**
     * Toggles the password visibility.
     */
    override fun onPasswordVisibilityClicked() {
        uiState.setPasswordVisible(!uiState.isPasswordVisible)
    }

    override fun onResetPasswordClicked() {
        val email = uiState.email.trim()

        // This check uses the trimmed email, like the check in onLoginClicked.
        uiState.setLoading(!Patterns.EMAIL_ADDRESS.matcher(email).matches())

        if (uiState.isLoading) return

        // This call uses viewModelScope directly rather than launchSafely, so no key is passed to
        // actions.
        viewModelScope.launch {
            runCatchingWithTimeout(uiState) {
                withContext(Dispatchers.Default) {
                    authUseCase.deleteAccount(email)
                }

                // The dialog is set only after deleteAccount returns, and the email fills the
                // string's format argument.
                uiState.value = AlertDialog2(
                    title = null,
                    message = ofResource(StringRes.passwordResetEmailSent, email)
                )
            }
        }
    }

    override fun onActivitySignIn(activity: Activity) {
        // The key here is "onSignInWithGoogleClicked", not this method's name.
        launchSafely("onSignInWithGoogleClicked") {
            launchGoogleSignInAndUpdateUserDetails(uiState, activity, analytics, authConfig)
        }
    }

    /**
     * The value is always AuthScreen.Login, because screen is a fixed val.
     */
    fun getUiState(): AuthScreen<*> {
        return screen
    }

    private suspend fun goToVerify(username: String) {
        refreshIfAllowed()
        authUseCase.isUsernameAvailable(username)
        eventChannel.send(AuthNavigation.ShowScreen(AuthScreen.Verify))
    }

    override val navEventChannel: EventChannel<AuthNavigation> get() {
        return eventChannel
    }

    /**
     * The parameter shadows the screen property, so the caller's screen is the one logged.
     */
    override fun reportScreen(screen: AuthScreen<*>) {
        analytics.logScreenForOrigin(screen)
    }

    /**
     * `this` is the receiving ViewModel. Inside this class that receiver is the view model itself.
     */
    fun ViewModel.launchSafely(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean {
        return actions.tryStart(this, key, action)
    }

    fun validateFields() {
        uiState.setLoading(false)
        uiState.setSubmitEnabled(uiState.email.isNotBlank() && uiState.password.isNotBlank())
    }

    private suspend fun refreshIfAllowed() {
        if (authConfig.syncProfileAfterLogin) updateUserDetails()
    }
}
