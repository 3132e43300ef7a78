/*
 * Supplies shared Google sign-in behaviour to auth view models as default interface methods, with
 * dependencies taken from Koin unless passed in. launchGoogleSignInAndUpdateUserDetails calls
 * launchGoogleSignIn, which runs the sign-in use case inside runCatchingWithTimeout so a timeout,
 * a progress bar and error handling surround it. On success a navigation event from
 * finishOrStayInLoopNavEvent is sent on navEventChannel, and the profile may then be synced.
 * Failures become a Dialog written into the UI state's value, except non-timeout cancellations,
 * which are rethrown.
 */
package com.lanvolio.app.ui.auth

import android.app.Activity
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.usecase.AuthResult
import com.lanvolio.app.usecase.GoogleSignInUseCase
import app.widget.BooleanState
import app.widget.Dialog
import app.widget.ValueHolder
import app.widget.DEFAULT_DELAY_MILLIS
import app.widget.withProgressBar
import app.events.EventChannel
import java.util.concurrent.CancellationException
import kotlin.reflect.KMutableProperty0
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.koin.core.component.KoinComponent
import resources.Res
import app.text.ref.ofResource
import app.text.ref.ofString

interface AuthViewModel : KoinComponent {

    val navEventChannel: EventChannel<AuthNavigation>
    val screen: AuthScreen<*>

    suspend fun <S> AuthViewModel.launchGoogleSignInAndUpdateUserDetails(
        uiState: S,
        activity: Activity,
        analytics: AuthAnalytics,
        authConfig: AuthConfig,
        googleSignInUseCase: GoogleSignInUseCase = getKoin().get(),
    ) where S : BooleanState, S : ValueHolder {
        // Running under NonCancellable keeps sign-in and the optional profile update going even if
        // the caller's coroutine is cancelled; the inner withTimeout still limits it.
        withContext(NonCancellable) {

            val result = launchGoogleSignIn(
                uiState = uiState,
                activity = activity,
                analytics = analytics,
                googleSignInUseCase = googleSignInUseCase,
            )

            // launchGoogleSignIn returns null when an exception was turned into a dialog, and
            // Cancelled or Error otherwise, so only a successful sign-in syncs the profile.
            if (result is AuthResult.Success && authConfig.syncProfileAfterLogin) {
                updateUserDetails()
            }
        }
    }

    /**
     * Updates the stored user profile with the given name and email, falling back to the current name
     * and the signed-in account's email.
     */
    suspend fun AuthViewModel.updateUserDetails(
        name: String? = null,
        email: String? = null,
        userDataRepository: UserDataRepository = getKoin().get(),
        signInStatus: AuthStateRepository = getKoin().get(),
    ): UserProfile = userDataRepository.update {
        // refreshUser is only called when no email was passed; with name = null and email = "a@b",
        // the stored name is kept and only the email changes.
        copy(name = name ?: this.name, email = email ?: signInStatus.refreshUser().email)
    }

    suspend fun finishOrStayInLoopNavEvent(
        userDataRepository: UserDataRepository = getKoin().get(),
        signInStatus: AuthStateRepository = getKoin().get(),
    ): AuthNavigation {

        val profile = userDataRepository.loadOrGetUserProfile()

        val allDone = profile.permissionEmail

        // A profile with permissionEmail set finishes at once; otherwise a signed-in user is kept
        // in the StayInLoop screen, and with no user the flow also finishes.
        return when {
            allDone -> AuthNavigation.Finish
            signInStatus.refreshUser().hasUser -> AuthNavigation.ShowScreen(
                screen = AuthScreen.StayInLoop
            )
            else -> AuthNavigation.Finish
        }
    }

    suspend fun <S> AuthViewModel.launchGoogleSignIn(
        uiState: S,
        activity: Activity,
        analytics: AuthAnalytics,
        googleSignInUseCase: GoogleSignInUseCase,
    ): AuthResult? where S : BooleanState, S : ValueHolder = runCatchingWithTimeout(
        uiState = uiState,
        timeout = 30.seconds,
        progressIndicatorDelay = 30.seconds
    ) {
        // The use case runs on the IO dispatcher, while the code after it, including the send,
        // runs in the caller's context inside the progress bar.
        val result = withContext(Dispatchers.IO) {
            googleSignInUseCase(activity)
        }
        // Every result is logged before branching, including Cancelled and Error.
        analytics.logLoginResult(this@launchGoogleSignIn.screen, result)
        when (result) {
            AuthResult.Cancelled -> {} // do nothing
            is AuthResult.Success -> navEventChannel.send(finishOrStayInLoopNavEvent())
            is AuthResult.Error -> uiState.value = Dialog(
                title = ofResource(Res.server_error_title),
                message = ofString(result.message),
            )
            else -> throw UnsupportedOperationException("result:$result")
        }
        // Returned as-is so the caller can test for Success, even after an error dialog has been
        // shown.
        result
    }

    suspend fun <O, S> runCatchingWithTimeout(
        uiState: S,
        timeout: Duration = 10.seconds,
        progressIndicatorDelay: Duration = DEFAULT_DELAY_MILLIS,
        block: suspend () -> O,
    ): O?
            where S : BooleanState, S : ValueHolder = try {
        // withTimeout wraps the progress bar too, so the time spent showing it counts against the
        // timeout; expiry raises TimeoutCancellationException, which the catch turns into a
        // dialog.
        withTimeout(timeout) {
            withProgressBar(uiState, Dispatchers.Main, progressIndicatorDelay) {
                block()
            }
        }
    } catch (ex: Throwable) {
        // If showErrorDialog rethrows a plain cancellation, the null below is never reached.
        showErrorDialog(ex, uiState::value)
        null // return
    }

    fun showErrorDialog(
        ex: Throwable,
        dialog: KMutableProperty0<Dialog?>,
    ) {
        // rethrow cancellation without a dialog; timeouts still show one
        if (ex is CancellationException && ex !is TimeoutCancellationException) throw ex

        // A dialog is only set for non-cancellation errors and timeouts, so the value holder
        // carries the error for the UI to show.
        dialog.set(
            Dialog(
                title = ofResource(Res.server_error_title),
                message = ofString(ex.message ?: "No details provided"),
            )
        )
    }

    class AuthConfig(
        val syncProfileAfterLogin: Boolean = true,
    ) {

        /**
         * Two configs are equal exactly when their syncProfileAfterLogin flags match, which keeps
         * equals consistent with hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthConfig) return false

            return syncProfileAfterLogin == other.syncProfileAfterLogin
        }

        override fun hashCode(): Int = syncProfileAfterLogin.hashCode()

        override fun toString(): String = "Config(syncProfileAfterLogin=$syncProfileAfterLogin)"
    }
}
