/*
 * Account screen ViewModel. It mirrors the signed-in user, premium status and stored settings into
 * one shared AccountScreenState. It turns screen callbacks into navigation events on an
 * EventChannel, or into dialogs placed in authError. Dialog buttons carry string tokens that come
 * back through onTokenReceived, which runs sign-out or deletion as a keyed user action with
 * progress shown. The sync toggles change only the state, and onCleared writes them back to
 * AppSettings.
 */
package account.ui

import account.ui.AccountEvent.AuthFlow
import account.ui.AccountEvent.Back
import account.ui.AccountEvent.Upgrade
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannel
import app.events.EventChannels
import app.startup.AppLifecycleProvider
import app.prefs.SettingsStore
import app.resources4.StringRes
import app.text.ref.ofString as ofRaw
import app.text.ref.ofResource as ofString
import app.theme4.LocalSpacing
import app.util2.SuspendableUserActions
import app.widget.AlertDialog2
import app.widget.DialogButton
import app.widget.runWithProgress
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.usecase.AccountUseCase
import com.lanvolio.app.usecase.DeleteLocalDataAndUserUseCase
import com.lanvolio.app.usecase.DeleteRemoteDataAndUserUseCase
import com.lanvolio.app.usecase.SignOutOfFirebaseUseCase
import com.lanvolio.app.usecase.SyncAudioUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import premium.PremiumStatusSource

class AccountViewModel(
    private val appSettings: SettingsStore,
    private val analytics: AccountDeletionTracker,
    private val settings: AppSettings,
    private val signInStatusRepository: AuthStateRepository,
    private val premiumSource: PremiumStatusSource,
    private val appLifecycle: AppLifecycleProvider,
    private val authUseCase: AccountUseCase,
    private val signOutOfFirebaseUseCase: SignOutOfFirebaseUseCase,
    private val deleteRemoteDataAndUser: DeleteRemoteDataAndUserUseCase,
    private val deleteLocalDataAndUserUseCase: DeleteLocalDataAndUserUseCase,
    private val syncAudio: SyncAudioUseCase,
) : ViewModel(), AccountCallbacks {

    /**
     * Set from the premium status flow and read by showLogoutDeleteDialog to pick the message; it
     * stays false until the first status arrives.
     */
    private var isPremium = false
    /**
     * Every startUserAction call goes through this instance; onTokenReceived uses one key for all
     * dialog buttons.
     */
    private val userActions = SuspendableUserActions()
    /**
     * The single state object the screen reads; every collector and callback below writes into it,
     * and every dialog shares its authError field.
     */
    val accountState = AccountScreenState()
    val events: EventChannel<AccountEvent> = EventChannels.create()

    init {
        // Read once at construction; later changes to the debug setting are not reflected.
        accountState.isEnabled = appSettings.debug
        accountState.isSyncViaWifiOnly = settings.isSyncViaWifiOnly
        accountState.isDataSharingConsentAccepted = settings.isSyncAudioEnabled
        signInStatusRepository.userStateFlow.onEach {
            accountState.email = it.email ?: ""
            // Marks the screen busy while the email is unverified; the foreground loop below also
            // writes this field.
            accountState.isSubmitting = !it.emailVerified
        }.launchIn(viewModelScope)
        // Signing in from this screen turns audio sync on (OnFirebaseSignInUseCase): the switch follows the setting,
        // so that leaving the screen does not write back the value read before the sign-in.
        settings.flowChanges().filter { it == "sync-audio-enabled" }
            .onEach { accountState.isDataSharingConsentAccepted = settings.isSyncAudioEnabled }.launchIn(viewModelScope)
        // Example: a status with legacyPremium true and hasAnyPremium false shows the legacy
        // section and hides delete account.
        premiumSource.statusFlow.onEach {
            accountState.showDeleteAccount = it.hasAnyPremium
            accountState.showLegacyCheckboxSection = it.legacyPremium && !it.hasAnyPremium
            accountState.showUpgrade = !it.freeTrialAvailable
            isPremium = it.freeTrialAvailable
        }
            .launchIn(viewModelScope)
        // While in the foreground, refresh the user as long as they are signed in but not yet verified.
        viewModelScope.launch {
            // flatMapLatest drops the user flow when the app leaves the foreground, so no refresh
            // runs in the background.
            appLifecycle.foregroundStates()
                .flatMapLatest { inForeground ->
                    if (inForeground) {
                        signInStatusRepository.userStateFlow.map { it.hasUser && !it.emailVerified }
                    } else {
                        // null stands for "in background" and is ignored by the collector, so
                        // isSubmitting keeps its last value.
                        flowOf(null)
                    }
                }
                .collectLatest { awaitingVerification ->
                    if (awaitingVerification != null) {
                        // collectLatest cancels a getUser call still running when a newer value
                        // arrives.
                        accountState.isSubmitting = awaitingVerification
                        if (awaitingVerification) {
                            // Example: foreground, hasUser true, emailVerified false gives true,
                            // so the screen shows busy, the user is fetched, then busy is cleared.
                            authUseCase.getUser()
                            accountState.isSubmitting = false
                        }
                    }
                }
        }
    }

    /**
     * Passes this ViewModel as the receiver to tryStart and returns its Boolean result unchanged.
     */
    fun ViewModel.startUserAction(
        key: Any,
        action: suspend CoroutineScope.() -> Unit,
    ): Boolean = userActions.tryStart(this, key, action)

    override fun onSignInClicked() {
        events.send(AuthFlow)
    }

    override fun onUpgradeClicked() {
        events.send(
            Upgrade(origin = PurchaseOrigin.AccountUpgrade)
        )
    }

    /**
     * The confirm button carries LOG_OUT_DELETE_QUESTION, which opens a second dialog instead of
     * logging out.
     */
    override fun onLogoutClicked() {
        accountState.authError =
            AlertDialog2(
                title = ofString(StringRes.subscriptionTitle),
                message = ofString(StringRes.subscriptionMessage),
                buttons = listOf(
                    DialogButton(
                        LOG_OUT_DELETE_QUESTION,
                        ofString(StringRes.confirm),
                        { logOutDeleteButtonStyle }),
                    DialogButton(
                        LOG_OUT_KEEP_LOCAL,
                        ofString(StringRes.logoutKeepLocal),
                        { logOutKeepLocalButtonStyle }),
                ),
            )
    }

    override fun onDeleteAccountClicked() {
        accountState.authError =
            AlertDialog2(
                title = ofString(StringRes.deleteAccountTitle),
                message = ofString(StringRes.deleteAccountMessage),
                buttons = listOf(
                    DialogButton(DELETE_EVERYTHING, ofString(StringRes.deleteEverything), { deleteEverythingButtonStyle }),
                    DialogButton(DELETE_KEEP_LOCAL, ofString(StringRes.deleteKeepLocal), { deleteKeepLocalButtonStyle }),
                ),
            )
    }

    override fun onPrivacyClicked() {
        events.send(
            Upgrade(origin = PurchaseOrigin.LegacyAccount)
        )
    }

    /**
     * Closes whichever dialog is showing, since all dialogs use authError.
     */
    override fun onDialogDismissed() {
        accountState.authError = null
    }

    /**
     * These getters are Composable because they read composition locals; buttons receive them as
     * lambdas, so they are evaluated when drawn.
     */
    private val deleteEverythingButtonStyle: TextStyle
        @Composable get() = LocalTextStyle.current.copy(color = LocalSpacing.current.destructiveColor)
    private val deleteKeepLocalButtonStyle: TextStyle
        @Composable get() = LocalTextStyle.current.copy(color = LocalSpacing.current.neutralColor)
    private val logOutDeleteButtonStyle: TextStyle
        @Composable get() = LocalTextStyle.current.copy(color = LocalSpacing.current.destructiveColor)
    private val logOutKeepLocalButtonStyle: TextStyle
        @Composable get() = LocalTextStyle.current.copy(color = LocalSpacing.current.neutralColor)
    private val logoutDeleteDialogButtonStyle: TextStyle
        @Composable get() = LocalTextStyle.current.copy(color = LocalSpacing.current.destructiveColor)
    private val logoutKeepLocalDialogButtonStyle: TextStyle
        @Composable get() = LocalTextStyle.current.copy(color = LocalSpacing.current.neutralColor)

    /**
     * Every dialog button ends here; the token tells which button was pressed.
     */
    override fun onTokenReceived(token: Any) {
        startUserAction("onDialogButtonClicked") {
            // Closes the current dialog before any work or follow-up dialog.
            accountState.authError = null
            if (token == LOG_OUT_DELETE_QUESTION) {
                showLogoutDeleteDialog()
                return@startUserAction
            }
            // The account operation runs in the startUserAction coroutine, so the action stays
            // in progress until the operation has finished.
            run {
                runWithProgress(accountState) {
                    try {
                        // A token matching none of these branches still reaches the lines that
                        // hide delete account and send Back.
                        when (token) {
                            DELETE_KEEP_LOCAL -> deleteKeepLocal()
                            DELETE_EVERYTHING -> deleteEverything()
                            LOG_OUT_KEEP_LOCAL -> logoutKeepLocal()
                            LOG_OUT_DELETE_LOCAL -> logoutDeleteLocal()
                        }
                        // Reached only if the chosen operation returned without throwing; the
                        // screen then navigates back.
                        accountState.showDeleteAccount = false
                        events.send(Back)
                    } catch (e: Throwable) {
                        // Cancellation is rethrown so the user action can stop, but a timeout is
                        // shown to the user as an error dialog.
                        if (e is CancellationException && e !is TimeoutCancellationException) {
                            throw e
                        }
                        accountState.authError =
                            AlertDialog2(
                                title = ofString(StringRes.errorTitle),
                                message = ofRaw(e.message ?: "No details provided"),
                            )
                    }
                }
            }
        }
    }

    /**
     * Second step of the log-out flow, reached through LOG_OUT_DELETE_QUESTION; its buttons lead
     * to the actual operations.
     */
    private fun showLogoutDeleteDialog() {
        val messageRes =
            if (isPremium) StringRes.logoutDeleteMessageAlt else StringRes.logoutDeleteMessage
        accountState.authError =
            AlertDialog2(
                title = ofString(StringRes.logoutTitle),
                message = ofString(messageRes),
                buttons = listOf(
                    DialogButton(
                        LOG_OUT_DELETE_LOCAL,
                        ofString(StringRes.logoutDeleteLocal),
                        { logoutDeleteDialogButtonStyle }),
                    DialogButton(
                        LOG_OUT_KEEP_LOCAL,
                        ofString(StringRes.logoutKeepLocal),
                        { logoutKeepLocalDialogButtonStyle }),
                ),
            )
    }

    /**
     * Sign-out runs on the main dispatcher, and local deletion runs afterwards in the caller's
     * context; if sign-out throws, local data is kept.
     */
    private suspend fun logoutDeleteLocal() {
        withContext(Dispatchers.Main) { signOutOfFirebaseUseCase() }
        deleteLocalDataAndUserUseCase()
    }

    private suspend fun logoutKeepLocal() {
        withContext(Dispatchers.Main) { signOutOfFirebaseUseCase() }
    }

    private suspend fun deleteKeepLocal() {
        // The positional true is keepLocalData, as the named call in deleteEverything shows.
        withContext(Dispatchers.Main) { deleteRemoteDataAndUser(true) }
        // Tracked only after remote deletion returns without throwing.
        analytics.trackAccountDeleted()
    }

    private suspend fun deleteEverything() {
        withContext(Dispatchers.Main) {
            deleteRemoteDataAndUser(keepLocalData = false)
        }
        // Local deletion starts only after remote deletion succeeds, so a remote failure leaves
        // local data intact.
        deleteLocalDataAndUserUseCase()
        analytics.trackAccountDeleted()
    }

    public override fun onCleared() {
        // Toggles are written back only when the settings section was shown.
        if (accountState.showSettings) {
            // Computed before the writes below overwrite the stored value. Example: stored true,
            // state false gives true, so syncAudio is disabled.
            val syncAudioChanged = settings.isSyncAudioEnabled xor accountState.isDataSharingConsentAccepted
            settings.isSyncViaWifiOnly = accountState.isSyncViaWifiOnly
            settings.isSyncAudioEnabled = accountState.isDataSharingConsentAccepted
            if (syncAudioChanged) {
                syncAudio.setEnabled(settings.isSyncAudioEnabled)
            }
        }
        super.onCleared()
    }

    /**
     * Only updates screen state; AppSettings is written in onCleared.
     */
    override fun onReminderToggled(checked: Boolean) {
        accountState.isSyncViaWifiOnly = checked
    }

    override fun onDataSharingToggled(checked: Boolean) {
        // A later change to the stored setting, such as one made by signing in, overwrites this
        // value through the init collector.
        accountState.isDataSharingConsentAccepted = checked
    }

    override fun onBackClicked() {
        events.send(Back)
    }

    override fun onSubscriptionClicked() {
        events.send(Upgrade(origin = PurchaseOrigin.Subscription))
    }

    companion object {
        /**
         * Button tokens, matched by equality against the Any received in onTokenReceived.
         */
        private const val DELETE_EVERYTHING = "DELETE_EVERYTHING"
        private const val DELETE_KEEP_LOCAL = "DELETE_KEEP_LOCAL"
        private const val LOG_OUT_DELETE_QUESTION = "LOG_OUT_DELETE_QUESTION"
        private const val LOG_OUT_DELETE_LOCAL = "LOG_OUT_DELETE_LOCAL"
        private const val LOG_OUT_KEEP_LOCAL = "LOG_OUT_KEEP_LOCAL"
    }
}
