/*
 * Holds the purchase success screen's state and decides where the user goes next. It logs the
 * purchase and the success view once at creation and exposes a fixed initial state. When that
 * state is first collected, it starts an app state subscription, which it releases when the view
 * model is cleared. onContinue rechecks auth and mailing permission on every call.
 */
package app.purchase.success

import androidx.lifecycle.ViewModel
import app.events.EventChannels
import app.navigation.Dismissible
import com.lanvolio.app.analytics.PurchaseAnalytics
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.ui.purchase.PurchaseSuccessArgs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart

internal class PurchaseSuccessViewModel(
    private val args: PurchaseSuccessArgs,
    private val appStateRepository: AppStateRepository,
    private val signInStatus: AuthStateRepository,
    private val userDataRepository: UserDataRepository,
    private val purchaseAnalytics: PurchaseAnalytics,
) : ViewModel() {

    val uiEvents = EventChannels.create<PurchaseSuccessEvent>()

    private var subscriptionJob: Dismissible? = null

    /**
     * The flow is never updated after creation, so userSignedIn is a snapshot taken when the view
     * model is built.
     */
    val uiState: Flow<SubscriptionState> = MutableStateFlow(
        SubscriptionState(
            fullSubscription = args.fullSubscription,
            userSignedIn = signInStatus.userStateFlow.value.isRegisteredUser
        )
    ).onStart {
        // The elvis check reuses an existing job, so a restarted or second collector does not
        // create another subscription.
        subscriptionJob = subscriptionJob ?: appStateRepository.create2(false)
    }

    init {
        // An empty origin string is logged as null.
        purchaseAnalytics.logPurchaseComplete(args.origin.ifEmpty { null })
        purchaseAnalytics.logSubscriptionStatusView("success")
    }

    fun onContinue() {
        val authStatus = signInStatus.userStateFlow.value
        val isMailing = userDataRepository.getMergedProfile().permissionEmail

        // Order matters: anonymous users go to sign-in first, and registered users with unverified
        // email go to verify before the mailing check. Only verified registered users without
        // email permission get StayInLoop, and everyone else leaves.
        when {
            authStatus.anonymous -> uiEvents.send(PurchaseSuccessEvent.SignIn)
            authStatus.isRegisteredUser && !authStatus.emailVerified -> uiEvents.send(PurchaseSuccessEvent.Verify)
            authStatus.isRegisteredUser && !isMailing -> uiEvents.send(PurchaseSuccessEvent.StayInLoop)
            else -> uiEvents.send(PurchaseSuccessEvent.Back)
        }
    }

    fun onBack() = uiEvents.send(PurchaseSuccessEvent.Back)

    override fun onCleared() {
        // Releases the subscription started in onStart, if collection ever began.
        subscriptionJob?.onRemove()
        super.onCleared()
    }
}
