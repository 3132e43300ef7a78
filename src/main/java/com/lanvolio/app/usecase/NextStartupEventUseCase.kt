/*
 * Chooses the single NavEvent, if any, to emit for the current tab, premium status and pending
 * intent action. invoke first gathers session, lifecycle and sign-in data on the IO dispatcher
 * into one Overlay.OverlayContext. It then runs an ordered when over many eligibility checks and
 * returns the event of the first that passes, or null. Each injected rule and private helper reads
 * that same snapshot, alongside the two settings stores. The pending NavAction is consulted only
 * after every prompt check has declined.
 */
package com.lanvolio.app.usecase

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.ads3.OverlayVisibilityPolicy
import com.lanvolio.app.AppConfig
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.analytics.RatingOrigin
import com.lanvolio.app.navigation.NavigationTarget
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.NavAction
import com.lanvolio.app.ui.Tab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.onboarding3.OverlayEligibility
import app.prefs.SettingsStore
import premium.AcknowledgedExpiryState
import premium.PremiumStatus
import ui.shop.alert.ShouldShowNutraCheckUseCase
import app.startup.AppLifecycleProvider
import timber.log.Timber

/**
 * Keeps no mutable state of its own, so each invocation reads the repositories and settings
 * afresh.
 */
class NextStartupEventUseCase(
    private val context: Context,
    private val sessionRepository: SessionRepository,
    private val canResumePendingSessionStart: ReminderCooldownUseCase,
    private val shouldShowRatingPopup: ShouldShowRatingPopupUseCase,
    private val shouldShowUpdateProfileUseCase: OverlayEligibility,
    private val shouldShowBatteryOptimisationDialog: PermissionCheckUseCase,
    private val shouldShowCloudSignIn: CloudSignInPromptRule,
    private val galvoNiaOverlayUseCase: GalvoNiaOverlayUseCase,
    private val settings: AppSettings,
    private val appSettings: SettingsStore,
    private val lifecycleProvider: AppLifecycleProvider,
    private val signInStatusRepository: AuthStateRepository,
    private val shouldShowNutraCheck: ShouldShowNutraCheckUseCase,
    private val isCalvafenOfferCandidateUseCase: ShouldShowUpsellUseCase,
    private val expiryAcknowledgedSessionState: AcknowledgedExpiryState,
    private val shouldShowAdOnTabChangeUseCase: OverlayVisibilityPolicy,
) {
    // --- orchestrator ---
    suspend operator fun invoke(
        premiumStatus: PremiumStatus,
        pendingIntentEvent: NavAction,
        previousTab: Tab?,
        currentTab: Tab,
    ): NavEvent? {
        // The context must be fully built before any check runs, because every rule below reads
        // from this snapshot.
        val overlayContext = buildStartupContext(
            premiumStatus,
            pendingIntentEvent,
            previousTab,
            currentTab,
        )

        return getStartupEvent(overlayContext)
    }

    /**
     * Runs on Dispatchers.IO because it queries the session repository and refreshes the user, and
     * the caller resumes on its own dispatcher once the context is returned.
     */
    private suspend fun buildStartupContext(
        premiumStatus: PremiumStatus,
        pendingIntentEvent: NavAction,
        previousTab: Tab?,
        currentTab: Tab,
    ): Overlay.OverlayContext = withContext(Dispatchers.IO) {
        val sessionCount = sessionRepository.getSessionCount()
        val isResume = sessionRepository.canResumeLatestSession()
        val session = sessionRepository.getLatestSession()

        // With no stored session, lastSessionId falls back to 0.
        val lastSessionId = session?.id ?: 0L

        // This flag later decides both the notifications setup prompt and whether a rating dialog
        // is tagged AppOpened or TabChange.
        val isStartedRecentRen = lifecycleProvider.hasStartedRecently(2)

        // Fetched through refreshUser on each call, and CloudSignInPromptRule shows its prompt
        // only while this status is not registered.
        val signStatus = signInStatusRepository.refreshUser()

        Overlay.OverlayContext(
            sessionCount = sessionCount,
            isResumableSession = isResume,
            lastSessionId = lastSessionId,
            previousTab = previousTab,
            selectedTab = currentTab,
            premiumStatus = premiumStatus,
            isAppStartedRecently = isStartedRecentRen,
            signInStatus = signStatus,
            pendingIntentEvent = pendingIntentEvent,
        )
    }

    private suspend fun getStartupEvent(overlayContext: Overlay.OverlayContext): NavEvent? =
        getStartupEventInternal(overlayContext).also {

            // Logs every outcome, including null, together with the full context, and then returns
            // the result unchanged.
            Timber.tag("GetNextStartupEvent").d("result:$it context:${overlayContext}")
        }

    private suspend fun getStartupEventInternal(overlayContext: Overlay.OverlayContext): NavEvent? {
        // Computed before the when, so the overlay decision runs on every call even when an
        // earlier branch wins.
        val overlayResult = galvoNiaOverlayUseCase.decideOverlayResult(overlayContext)
        val pendingNavAction = overlayContext.pendingIntentEvent

        // Branch order is the priority, because the first true condition wins and later checks are
        // not evaluated. For example, a lapsed user with a stored tracking error sees the error,
        // not the expiry screen, so moving a branch changes which prompt appears.
        return when {
            // Placed before the resume branch because it uses the same resume condition. A
            // resumable session without RECORD_AUDIO permission therefore yields the permissions
            // dialog instead of ResumeTracking.
            shouldRequestRecordAudio(overlayContext) ->
                NavEvent.ShowNoPermissionsDialog

            // Fires whenever an error message is stored, and a missing title becomes an empty
            // string.
            hasPendingSessionName() ->
                NavEvent.ShowTrackingError(
                    settings.activeErrorTitle ?: "",
                    settings.activeErrorMessage ?: "",
                )

            shouldResumePendingSession(overlayContext) ->
                NavEvent.ResumeTracking

            // The flag is true if either the subscription premium expired or isFirebaseLapsed
            // reports a lapse.
            isTrialExpired(overlayContext) ->
                NavEvent.ShowSubscriptionExpired(
                    overlayContext.premiumStatus.subscriptionPremiumExpired || overlayContext.premiumStatus.isFirebaseLapsed(),
                )

            shouldShowCalvafenOffer(overlayContext) ->
                NavEvent.ShowCalvafen(PurchaseOrigin.calvafen())

            // The check reads afterPermanentSessionId, but the tab opens with lastSessionId from
            // the latest stored session, which is 0 when none exists.
            hasLastSessionId() ->
                NavEvent.OpenResultsTab(overlayContext.lastSessionId)

            // Taken while the settings store reports a first run, so those users get onboarding
            // before any later prompt.
            isPremiumUser() ->
                NavEvent.ShowOnboarding

            // Needs the first run to be over and the breath-flow alert not to be blocked.
            isFirstLaunchPending() ->
                NavEvent.ShowBreathFlowAlert

            shouldShowBatteryOptimisationDialog.shouldRequestPermission() ->
                NavEvent.ShowBatteryOptimisationDialog

            shouldShowCloudSignIn.canShowCloudSignIn(overlayContext) ->
                NavEvent.ShowCloudSignIn

            shouldShowAdOnTabChangeUseCase.shouldShowOverlay(overlayContext) ->
                NavEvent.ShowAd

            shouldShowDiscoverPrompt(overlayContext) ->
                NavEvent.ShowSocialMedia

            // Any overlay result other than None shows the alert, and the boolean is true only for
            // Result.Alert.
            overlayResult != GalvoNiaOverlayUseCase.Result.None ->
                NavEvent.ShowGalvoNiaAlert(overlayResult == GalvoNiaOverlayUseCase.Result.Alert)

            shouldShowRatingPopup.shouldShowForOverlay(overlayContext) ->
                NavEvent.ShowRatingDialog(
                    if (overlayContext.isAppStartedRecently) {
                        RatingOrigin.AppOpened
                    } else {
                        RatingOrigin.TabChange
                    },
                )

            shouldShowUpdateProfileUseCase.shouldShowForContext(overlayContext) ->
                NavEvent.ShowUpdateProfilePrompt

            shouldShowNutraCheck.shouldShowNutraCheck() ->
                NavEvent.NutraCheck
            // With no pending intent action, the setup prompt is the only remaining option; any
            // other action is mapped to its own event below.
            pendingNavAction is
                NavAction.NoneAction -> {
                if (shouldShowSetupPrompt(overlayContext)) {
                    NavEvent.ShowNotificationsEnabledDialog
                } else {
                    null
                }
            }

            else -> when (pendingNavAction) {
                is NavAction.DeepLinkAction ->
                    when (val navigationTarget = pendingNavAction.action) {
                        is NavigationTarget.Token ->
                            NavEvent.DeepLink(navigationTarget.token)

                        is NavigationTarget.TroubleshootExport ->
                            NavEvent.TroubleshootExport

                        is NavigationTarget.ShareLanvoLio ->
                            NavEvent.ShareLanvoLio

                        is NavigationTarget.SelectSleepInfluence ->
                            NavEvent.SelectSleepInfluence(navigationTarget.remedies)
                    }

                NavAction.StartTrackingAction ->
                    NavEvent.StartTrackingFromIntent

                NavAction.OpenResultsTabAction ->
                    NavEvent.OpenResultsTab(0)

                is NavAction.UpgradeAction ->
                    NavEvent.ShowPurchase(pendingNavAction.origin)

                is NavAction.TryUpgradeAction ->
                    if (overlayContext.premiumStatus.isFree) {
                        // Only free users are sent to purchase, and for any other status this
                        // action yields no event.
                        NavEvent.ShowPurchase(pendingNavAction.origin)
                    } else {
                        null
                    }

                is NavAction.OpenUrlAction ->
                    NavEvent.OpenUrl(pendingNavAction.url, true)

                NavAction.NoneAction ->
                    null
            }
        }
    }

    /**
     * Requires a non-lapsed status and unacknowledged expiry; while
     * calvafenOfferFirstShownAtEpochMillis is nonzero this is always false.
     */
    private fun shouldShowCalvafenOffer(overlayContext: Overlay.OverlayContext): Boolean =
        !overlayContext.premiumStatus.isLapsed &&
            !expiryAcknowledgedSessionState.isExpiryAcknowledged &&
            appSettings.calvafenOfferFirstShownAtEpochMillis == 0L &&
            isCalvafenOfferCandidateUseCase.shouldShowUpsell(overlayContext.premiumStatus)

    /**
     * True when a stored active session id can be resumed, or whenever the reminder cooldown rule
     * says to remind, even with no active session.
     */
    private fun shouldResumePendingSession(context: Overlay.OverlayContext): Boolean =
        (settings.getActiveSessionId() != null && context.isResumableSession) ||
            (canResumePendingSessionStart.shouldRemind())

    private fun isFirstLaunchPending(): Boolean = !appSettings.isFirstRun && !settings.isBreathFlowAlertBlocked

    /**
     * All three must hold: a recent start, debug mode on, and the notifications-dialog setting
     * reporting true.
     */
    private fun shouldShowSetupPrompt(overlayContext: Overlay.OverlayContext): Boolean =
        overlayContext.isAppStartedRecently &&
            AppConfig.settings.isDebugMode &&
            settings.isNotificationsDialogShowed()

    /**
     * Uses this.context for the permission check because the parameter named context shadows the
     * injected Context.
     */
    private fun shouldRequestRecordAudio(
        context: Overlay.OverlayContext,
    ): Boolean =
        shouldResumePendingSession(context) &&
            ContextCompat.checkSelfPermission(
                this.context,
                Manifest.permission.RECORD_AUDIO,
            ) != PackageManager.PERMISSION_GRANTED

    private fun isPremiumUser(): Boolean = appSettings.isFirstRun

    private fun hasLastSessionId(): Boolean = settings.afterPermanentSessionId != 0L

    /**
     * Example: sessionCount 2 on the SETTINGS tab with showSocialMedia on passes, while
     * sessionCount 1 or any other tab fails.
     */
    private fun shouldShowDiscoverPrompt(overlayContext: Overlay.OverlayContext): Boolean =
        settings.showSocialMedia &&
            overlayContext.sessionCount >= 2 &&
            (overlayContext.selectedTab == Tab.DISCOVER || overlayContext.selectedTab == Tab.SETTINGS)

    /**
     * Returns isLapsed directly, and shouldShowCalvafenOffer requires the opposite, so the offer
     * branch only ever sees non-lapsed statuses.
     */
    private fun isTrialExpired(overlayContext: Overlay.OverlayContext): Boolean =
        overlayContext.premiumStatus.isLapsed

    private fun hasPendingSessionName(): Boolean = settings.activeErrorMessage != null
}
