/*
 * Holds the email-updates screen state and turns each user choice into repository writes,
 * analytics and navigation events. The screen reads uiState and calls the callback methods, and
 * the composable drains navEventChannel to perform navigation. The rationale flag opens and closes
 * the explanation sheet.
 */
package fq

import androidx.lifecycle.ViewModel
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.auth.AuthNavigation
import com.lanvolio.app.ui.auth.AuthScreen
import com.lanvolio.app.ui.auth.AuthViewModel
import app.events.EventChannel
import app.events.EventChannels

class AuthStayInLoopViewModel(
    private val analytics: AuthAnalytics,
    private val userDataRepository: UserDataRepository,
) : ViewModel(),
    AuthStayInLoopCallbacks,
    AuthViewModel {
    val uiState: AuthStayInLoopUiState = AuthStayInLoopUiState()

    override val navEventChannel: EventChannel<AuthNavigation> = EventChannels.create()

    override val screen: AuthScreen<*> = AuthScreen.StayInLoop

    override fun onRationalDismissed() {
        uiState.rationaleShown = false
    }

    /**
     * Closes the sheet before asking navigation to open the privacy policy, so the sheet is not
     * left showing when the user returns.
     */
    override fun onPrivacyPolicyClicked() {
        uiState.rationaleShown = false
        navEventChannel.send(
            event = AuthNavigation.OpenUrl(url = "https://www.appmaker.example/app-privacy-policy"),
        )
    }

    override fun onRationaleClicked() {
        uiState.rationaleShown = true
    }

    /**
     * Both choices follow the same order: persist permissionEmail, log the tap, then send Finish
     * to leave the flow.
     */
    override fun onGetEmailUpdatesClicked() {
        userDataRepository.update { copy(permissionEmail = true) }
        analytics.logButtonTap(screen, AuthAnalytics.ClickAction.EmailPermissionGranted)
        navEventChannel.send(event = AuthNavigation.Finish)
    }

    override fun onMaybeLaterClicked() {
        userDataRepository.update { copy(permissionEmail = false) }
        analytics.logButtonTap(screen, AuthAnalytics.ClickAction.EmailPermissionDenied)
        navEventChannel.send(event = AuthNavigation.Finish)
    }

    override fun reportScreen(screen: AuthScreen<*>) {
        analytics.logScreenForOrigin(screen)
    }
}
