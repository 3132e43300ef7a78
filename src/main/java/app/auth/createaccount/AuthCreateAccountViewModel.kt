/*
 * Handles the create-account screen's events by writing into the shared CreateAccountUiState it
 * receives, which the UI reads. On creation it watches the stored user profile to prefill the
 * first name. A sign-up tap starts one keyed job that logs in, logs the result, updates user
 * details and then either sends a navigation event or sets a dialog in the state. Closing a dialog
 * clears it and navigates only when the button's token is a screen.
 */
package app.auth.createaccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannel
import app.events.EventChannels
import app.resources4.StringRes
import app.text.ref.ofResource
import app.util2.SuspendableUserActions
import app.widget.AlertDialog2
import app.widget.DialogButton
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.auth.AuthNavigation
import com.lanvolio.app.ui.auth.AuthScreen
import com.lanvolio.app.ui.auth.AuthViewModel
import com.lanvolio.app.usecase.AccountUseCase
import com.lanvolio.app.usecase.AuthResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class AuthCreateAccountViewModel(
    private val analytics: AuthAnalytics,
    private val authUseCase: AccountUseCase,
    private val userDataRepository: UserDataRepository,
    val uiState: CreateAccountUiState,
) : ViewModel(),
    AuthCreateAccountEvents,
    AuthViewModel {

    private val jobTracker = SuspendableUserActions()

    override val navEventChannel: EventChannel<AuthNavigation> = EventChannels.create()

    override val screen: AuthScreen<*> = AuthScreen.CreateAccount

    init {
        userDataRepository.getUserProfileFlow().onEach { userProfile ->
            if(uiState.firstName.isEmpty()) {
                userProfile.name?.let { name ->
                    if (name.isNotBlank()) {
                        uiState.firstName = name
                    }
                }
            }
        }.launchIn(viewModelScope)
    }


    override fun onEmailChanged(text: String) {
        uiState.email = text
    }
    override fun onDialogResult(token: Any, dialog: AlertDialog2) {
        // The dialog is cleared first for every button. A Unit token only dismisses, while the
        // AuthScreen.Login token also navigates to that screen.
        uiState.value = null
        when(token) {
            is AuthScreen<*> -> navEventChannel.send(AuthNavigation.ShowScreen(token))
        }
    }


    /**
     * Runs [block] through [jobTracker], keyed by [key].
     */
    fun ViewModel.launchKeyed(
        key: Any,
        block: suspend CoroutineScope.() -> Unit,
    ): Boolean = jobTracker.tryStart(this,key, block)

    override fun reportScreen(screen: AuthScreen<*>) {

        analytics.logScreenForOrigin(screen)
    }

    override fun onSignUpClicked() {

        // An empty email counts as valid in the state, so this check alone stops only an empty
        // password or a non-empty malformed email.
        if(uiState.password.isNotEmpty() && uiState.isEmailValid) {
            // The email is trimmed but the password is sent exactly as typed.
            val email = uiState.email.trim()
            val password = uiState.password

            launchKeyed("onRegisterClicked") {

                runCatchingWithTimeout(uiState) {

                    val result = withContext(Dispatchers.IO) {
                        authUseCase.login(email, password)
                    }

                    analytics.logLoginResult(screen, result)

                    // The name is read after login finishes, so it reflects any edits made while
                    // the request ran.
                    val firstName = uiState.firstName

                    val userProfile = updateUserDetails(firstName)

                    // The branch order decides the screen. A success that needs verification goes
                    // to Verify even if email permission is off. Otherwise missing permission goes
                    // to StayInLoop, and only then does a success finish.
                    if(result is AuthResult.Success && result.needsEmailVerification) {
                        navEventChannel.send(AuthNavigation.ShowScreen(screen = AuthScreen.Verify))
                    } else if(result is AuthResult.Success && !userProfile.permissionEmail) {
                        navEventChannel.send(AuthNavigation.ShowScreen(screen = AuthScreen.StayInLoop))
                    } else if(result is AuthResult.Success) {
                        navEventChannel.send(AuthNavigation.Finish)
                    } else if(result == AuthResult.WeakPassword) {
                        uiState.value = AlertDialog2(
                            title = ofResource(StringRes.signUpErrorTitle),
                            message = ofResource(StringRes.weakPasswordMessage)
                        )
                    } else if(result == AuthResult.UserAlreadyExists) {
                        uiState.value = AlertDialog2(
                            title = ofResource(StringRes.signUpErrorTitle),
                            message = ofResource(StringRes.accountExistsMessage),
                            buttons = listOf(
                                DialogButton(token = Unit, text = ofResource(StringRes.dialogDismiss)),
                                DialogButton(token = AuthScreen.Login, text = ofResource(StringRes.logIn))
                            )
                        )
                    } else {
                        // Any other result throws an IllegalStateException inside the launched
                        // block.
                        error("Unhandled result:$result")
                    }

                }
            }
        }

    }

    override fun onPasswordChanged(text: String) {
        uiState.password = text
    }

    override fun onPasswordVisibilityClicked() {
        uiState.passwordVisible = !uiState.passwordVisible
    }

    override fun onFirstNameChanged(text: String) {
        // Input is capped at 20 characters, so a 25-character paste keeps only its first 20.
        uiState.firstName = text.take(20)
    }

    companion object

}
