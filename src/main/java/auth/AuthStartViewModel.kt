/*
 * Drives the start screen of the sign-in flow: click handlers log an analytics tap where needed
 * and then send a navigation event, either to another auth screen or to open a web page. All
 * navigation events go through one channel created with the view model and exposed as
 * navEventChannel. Sign-in runs as a suspendable action started through launchOnce.
 */
package auth

import app.util2.SuspendableUserActions
import android.app.Activity
import androidx.lifecycle.ViewModel
import app.events.EventChannel
import app.events.EventChannels
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.auth.AuthNavigation
import com.lanvolio.app.ui.auth.AuthScreen
import com.lanvolio.app.ui.auth.AuthViewModel
import app.widget.AlertDialog2
import kotlinx.coroutines.CoroutineScope
import app.prefs.SettingsStore
import time.duration.GlobalTimeSource

class AuthStartViewModel(
    private val settings: SettingsStore,
    private val analytics: AuthAnalytics,
    val uiState: AuthUiState,
    val authConfig: AuthViewModel.AuthConfig,
) : ViewModel(), AuthEventHandler, AuthViewModel {

    private val launcher = SuspendableUserActions()
    private val events =
        EventChannels.create<AuthNavigation>()
    override val screen: AuthScreen<*> = AuthScreen.Start

    /**
     * Creating the view model stamps the current time into settings as the date the sign-in page
     * was displayed.
     */
    init {
        settings.cloudSignInPageDisplayedDate = GlobalTimeSource.currentTimeMillis()
    }

    override fun onLogInClicked() {
        analytics.logButtonTap(AuthScreen.Start, AuthAnalytics.ClickAction.Login)
        navEventChannel.send(AuthNavigation.ShowScreen(AuthScreen.Login))
    }

    override fun onContinueWithEmailClicked() {
        analytics.logButtonTap(AuthScreen.Start, AuthAnalytics.ClickAction.Email)
        navEventChannel.send(AuthNavigation.ShowScreen(AuthScreen.CreateAccount))
    }

    /**
     * Unlike the log-in and email clicks, the two web-page clicks send no analytics tap.
     */
    override fun onSignUpClicked() {
        navEventChannel.send(AuthNavigation.OpenUrl("https://www.sleepapp.example/app-privacy-policy"))
    }

    override fun onSkipClicked() {
        navEventChannel.send(
            AuthNavigation.OpenUrl("https://www.sleepapp.example/terms-of-use/")
        )
    }

    override fun signInWithActivity(activity: Activity) {
        // Every tap passes the same key, so the launcher's tryStart sees repeated taps as one
        // action.
        launchOnce("onSignInWithGoogleClicked") {
            analytics.logButtonTap(
                AuthScreen.Start,
                AuthAnalytics.ClickAction.Google
            )
            launchGoogleSignInAndUpdateUserDetails(uiState, activity, analytics, authConfig)
        }
    }

    override fun reportScreen(screen: AuthScreen<*>) {
        analytics.logScreenForOrigin(screen)
    }

    override fun onDialogResult(token: Any, dialog: AlertDialog2) {
        // Token and dialog are not inspected; any dialog result just clears the UI state value.
        uiState.value = null
    }

    /**
     * Returns the same channel on every read.
     */
    override val navEventChannel: EventChannel<AuthNavigation> get() = events

    /**
     * Declared as a ViewModel extension, so this passes the receiver view model together with the
     * key and action to the launcher.
     */
    fun ViewModel.launchOnce(key: Any, action: suspend CoroutineScope.() -> Unit) =
        launcher.tryStart(this, key, action)
}
