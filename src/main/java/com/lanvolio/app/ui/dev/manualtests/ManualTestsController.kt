/*
 * Drives a developer test screen. Each public method either navigates the hosting fragment's
 * NavController to a destination token, launches an activity or dialog, or writes flags to
 * SettingsStore before opening a screen so that the screen renders a chosen state. Dependencies
 * come from Koin when the controller is constructed. The billing and subscription dependencies are
 * narrowed with safe casts and become null for other implementations, so the actions that need
 * them do nothing. The fragment is optional, but any member that reads requireFragment,
 * requireActivity or navController throws without it, whereas setPremiumEnabled, resetSyncState
 * and getSharedPremium do not need it. Coroutine work runs on the fragment's lifecycleScope, and
 * caught failures are logged to Timber and then shown in an AlertDialog.
 */
package com.lanvolio.app.ui.dev.manualtests

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.lanvolio.app.AppConfig
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.analytics.RatingOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.navigation.DeepLink
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.repository.FirestoreRepository
import com.lanvolio.app.repository.SubscriptionRepository
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.common.FragmentWrapperActivity
import com.lanvolio.app.ui.results2.main.ResultsMainUiState
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.usecase.BulkSessionsAnalyticsUseCase
import com.lanvolio.app.util.UriIntents

import app.storage.MiniBannerStore

import billing.BillingDataSource
import billing.Logger2
import billing.PlayStoreBillingDataSource

import clock.AppClock

import app.extensions.toLocalDate

import deeplink.DeepLinkHandler

import ui.dev.manualtests.CoachmarkTestFragment as DevFragment

import kotlin.time.Duration.Companion.days

import app.cyvorix.PreSleepChecklistDialogFragment

import remoteconfig.RemoteConfigFragment

import update.UpdateAppDialog

import app.prefs.SettingsStore

import app.monthlysummary.MonthlySummaryNavToken

import sync.SyncManager

import app.resources4.DrawableIds
import app.resources4.StringRes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

import timber.log.Timber

internal class ManualTestsController(private val fragment: Fragment? = null) : KoinComponent {

    /**
     * Each entry holds an action with the controller as receiver, so a caller runs it as
     * entry.action(controller); MessageTemplate goes through showMessageAlert and therefore needs
     * a fragment.
     */
    enum class Alerts(val action: ManualTestsController.() -> Unit) {
        MessageTemplate({ showMessageAlert() })
    }

    val settingsStore: SettingsStore by inject()
    private val appSettings: AppSettings by inject()
    val syncManager: SyncManager by inject()
    /**
     * getOrNull gives null when no BillingDataSource is bound, and the as? cast gives null for any
     * other implementation; in both cases refreshBillingApi does nothing and billingState starts
     * null.
     */
    val playStoreBillingDataSource: PlayStoreBillingDataSource? =
        (getKoin().getOrNull<BillingDataSource>() as? PlayStoreBillingDataSource)

    /**
     * Compose snapshot state, so composables reading billingState recompose when refreshBillingApi
     * assigns a new date.
     */
    var billingState by mutableStateOf(playStoreBillingDataSource?.lastUpdated?.toLocalDate())

    /**
     * get throws if no SubscriptionRepository is bound; a non-Firestore implementation yields
     * null, which turns updateRemotePremiumFlag into a no-op and makes SharedPremium.isEnabled
     * false.
     */
    val firestoreRepository: FirestoreRepository? = (get<SubscriptionRepository>() as? FirestoreRepository)
    val authStateRepository: AuthStateRepository = get<AuthStateRepository>()

    /**
     * requireNotNull throws IllegalArgumentException for a controller built without a fragment,
     * and every member derived from this getter inherits that precondition.
     */
    val requireFragment: Fragment
        get() = requireNotNull(fragment)

    private val requireActivity: FragmentActivity
        get() = requireFragment.requireActivity()

    /**
     * Looked up again on every access rather than cached; findNavController throws if the fragment
     * is not inside a navigation host.
     */
    val navController: NavController
        get() = requireFragment.findNavController()

    // Plants a debug tree only when none is planted yet
    fun setPremiumEnabled(enabled: Boolean) {
        // Passing false never removes the tree, so once planted it stays for the rest of the
        // process.
        if (enabled && Timber.forest().none { it is Timber.DebugTree }) {
            Timber.plant(Timber.DebugTree())
        }
        // Logger2 stays on in debug builds even when enabled is false; settingsStore.debug stores
        // the requested value unchanged.
        Logger2.setEnabled(enabled || AppConfig.isDebugBuild)
        settingsStore.debug = enabled
    }

    fun openWrappedScreen() {
        // Hosts RemoteConfigFragment in FragmentWrapperActivity instead of pushing a destination
        // onto the nav graph.
        requireActivity.startActivity(
            FragmentWrapperActivity.Launcher
                .createIntent(requireActivity, RemoteConfigFragment::class)
        )
    }

    fun openBackup() {
        requireFragment.findNavController().navigate(AppNavToken.Backup)
    }

    fun openCalendar() {
        navController.navigate(AppNavToken.Calendar)
    }

    fun showResultsTab() {
        requireFragment.findNavController().navigate(
            AppNavToken.ResultsTab(
                startCoaching = true
            )
        )
    }

    fun showPreSleepChecklistFragment() {
        PreSleepChecklistDialogFragment.newInstance("test").also {
            it.show(requireActivity.supportFragmentManager, "CyvoRixFragment")
        }
    }

    /**
     * The four showPurchase methods open the same Purchase destination and differ only in the
     * three flags written first: active sets ever-paid only, fresh clears both flags, expired adds
     * an old sync time, and subscribed sets both flags. The writes happen before navController is
     * read, so without a fragment the flags stay changed even though navigation throws.
     */
    fun showPurchaseActivePremium() {
        settingsStore.hasEverPaidPremium = true
        settingsStore.hasSubscribedPaidPremium = false
        settingsStore.lastSyncTime = 0L
        navController.navigate(
            AppNavToken.Purchase(PurchaseOrigin.DebugOrPreview)
        )
    }

    fun showPurchaseFreshPremium() {
        settingsStore.hasEverPaidPremium = false
        settingsStore.hasSubscribedPaidPremium = false
        settingsStore.lastSyncTime = 0L
        navController.navigate(
            AppNavToken.Purchase(PurchaseOrigin.DebugOrPreview)
        )
    }

    fun showPurchaseExpiredPremium() {
        settingsStore.hasEverPaidPremium = true
        settingsStore.hasSubscribedPaidPremium = false
        // 365 days is 31,536,000,000 ms, so the stored sync time lies exactly one year before
        // AppClock's current time.
        settingsStore.lastSyncTime = AppClock.currentTimeMillis() - 365.days.inWholeMilliseconds
        navController.navigate(
            AppNavToken.Purchase(PurchaseOrigin.DebugOrPreview)
        )
    }

    fun showPurchaseSubscribedPremium() {
        settingsStore.hasEverPaidPremium = true
        settingsStore.hasSubscribedPaidPremium = true
        settingsStore.lastSyncTime = 0L
        navController.navigate(
            AppNavToken.Purchase(PurchaseOrigin.DebugOrPreview)
        )
    }

    fun showRatingDialog() {
        navController.navigate(
            AppNavToken.RatingDialog(RatingOrigin.Test)
        )
    }

    fun refreshBillingApi() {
        // The coroutine is tied to the fragment's lifecycle and is cancelled with it.
        playStoreBillingDataSource?.let { billingDataSource ->
            requireFragment.lifecycleScope.launch {
                try {
                    billingDataSource.reloadCurrentConnection()
                } catch (e: Throwable) {
                    Timber.e(e)
                    AlertDialog.Builder(requireActivity)
                        .setTitle("Error")
                        .setMessage(e.message ?: "Null message\n" + e.stackTraceToString())
                        .setPositiveButton("OK", null)
                        .show()
                }
                // Runs after the try/catch, so billingState is refreshed from lastUpdated whether
                // the reload succeeded or failed.
                billingState = billingDataSource.lastUpdated.toLocalDate()
            }
        }
    }

    fun resetMiniBannerState() {
        get<MiniBannerStore>().reset()
    }

    fun resetSyncState() {
        syncManager.setLastUpdatedDate(0L)
    }

    fun showShopTab() {
        requireFragment.findNavController().navigate(AppNavToken.ShopTab(null))
    }

    fun showMessageAlert() {
        // The strings are resolved from the fragment's context when the method is called, while
        // the two images are passed as resource ids for the destination to load.
        val context = requireFragment.requireContext()
        navController.navigate(
            AppNavToken.MessageAlert(
                context.getString(StringRes.message_alert_title),
                context.getString(StringRes.message_alert_text),
                DrawableIds.message_alert_image,
                DrawableIds.message_alert_image_filter,
                context.getString(StringRes.message_alert_button)
            )
        )
    }

    fun analyticsBulkUpload() {
        // The timestamp is written synchronously before the launch, so the use case on the IO
        // dispatcher already sees 0.
        settingsStore.lastSleepTrackingAnalyticsTimestamp = 0L
        requireFragment.lifecycleScope.launch(Dispatchers.IO) {
            get<BulkSessionsAnalyticsUseCase>().invoke()
        }
    }

    fun updateRemotePremiumFlag(isPremium: Boolean) {
        requireFragment.lifecycleScope.launch(Dispatchers.IO) {
            try {
                if (firestoreRepository != null) {
                    // A premium value expires seven days after AppClock.now(), and a non-premium
                    // value clears the expiration with null.
                    val exp = if (isPremium) AppClock.now().plusDays(7L) else null
                    firestoreRepository.setRemotePremiumExpirationDate(
                        101011,
                        exp
                    )
                }
            } catch (e: Throwable) {
                Timber.e(e)
                // The coroutine runs on the IO dispatcher, so it switches to Main before building
                // and showing the dialog.
                withContext(Dispatchers.Main) {
                    AlertDialog.Builder(requireActivity)
                        .setTitle("Error")
                        .setMessage(e.message ?: "Null message\n" + e.stackTraceToString())
                        .setPositiveButton("OK", null)
                        .show()
                }
            }
        }
    }

    fun openSecondWrappedScreen() {
        // Uses the same wrapper activity as openWrappedScreen, but hosts the fragment imported as
        // DevFragment.
        requireActivity.startActivity(
            FragmentWrapperActivity.Launcher
                .createIntent(requireActivity, DevFragment::class)
        )
    }

    // Tries the Play Store app first, then the web store
    fun openMarketOrWeb(): Boolean {
        fun marketIntent(scheme: String): Intent {
            return UriIntents.createViewIntentForUrl("$scheme://play.google.com/store/apps/details?id=com.google.android.gms")
        }
        // Returns true as soon as one startActivity call does not throw. Because runCatching also
        // catches the requireActivity failure, a controller without a fragment returns false
        // instead of throwing.
        return runCatching {
            requireActivity.startActivity(marketIntent("market"))
        }.isSuccess || runCatching {
            requireActivity.startActivity(marketIntent("https"))
        }.isSuccess
    }

    fun openAppSettings() {
        // Opens the system app-details page for the package in the uri; the startActivity call is
        // not wrapped, so its exceptions propagate to the caller.
        val uri = Uri.parse("package:com.google.android.gms")
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        requireActivity.startActivity(intent)
    }

    fun openDeepLink(deepLink: DeepLink) {
        try {
            // Unlike the navigation methods, a failure inside DeepLinkHandler is caught and
            // reported in a dialog rather than propagated.
            DeepLinkHandler.navigateToDeepLink(requireActivity, deepLink)
        } catch (e: Throwable) {
            Timber.e(e)
            AlertDialog.Builder(requireActivity).setTitle("Error")
                .setMessage(e.message ?: "Null message\n" + e.stackTraceToString())
                .setPositiveButton("OK", null)
                .show()
        }
    }

    fun showWhatsNew() {
        requireFragment.findNavController().navigate(AppNavToken.WhatsNew)
    }

    fun showHelp() {
        requireFragment.findNavController().navigate(AppNavToken.Help)
    }

    fun showOnboarding() {
        requireFragment.findNavController().navigate(AppNavToken.Onboarding)
    }

    fun showWelcome() {
        navController.navigate(AppNavToken.Welcome)
    }

    fun showNotifications() {
        navController.navigate(AppNavToken.Notifications)
    }

    fun showMonthlySummary() {
        navController.navigate(MonthlySummaryNavToken)
    }

    fun showGymReminderOn() {
        // showGymReminderOn and showGymReminderOff open the same GalvoNiaReminder destination and
        // differ only in the boolean they pass.
        navController
            .navigate(AppNavToken.GalvoNiaReminder(true))
    }

    fun showGymReminderOff() {
        navController
            .navigate(AppNavToken.GalvoNiaReminder(false))
    }

    fun showRemedyMatch() {
        requireFragment.findNavController()
            .navigate(AppNavToken.RemedyMatch())
    }

    fun showBreathFlowAlert() {
        requireFragment.findNavController()
            .navigate(AppNavToken.BreathFlowAlert(true))
    }

    fun showSignIn() = navController.navigate(
        AppNavToken.SignIn(AuthAnalytics.Origin.Profile)
    )

    fun showAccount() = navController.navigate(AppNavToken.Account)

    /**
     * This shows through the fragment's parent manager, while showPreSleepChecklistFragment uses the
     * activity's supportFragmentManager.
     */
    fun showUpdateAppDialog() =
        UpdateAppDialog.newInstance().show(requireFragment.parentFragmentManager, "UpdateAppDialog")

    fun showPurchaseSuccess(fullSubscription: Boolean) {
        // The string "tests" is passed to PurchaseSuccess together with the caller's
        // fullSubscription flag.
        navController.navigate(
            AppNavToken.PurchaseSuccess(fullSubscription, "tests")
        )
    }

    fun showHomeTab() {
        requireFragment.findNavController().navigate(AppNavToken.Home)
    }

    fun showApneaQuestionnaire() = navController.navigate(AppNavToken.ApneaQuestionnaire)

    /**
     * Opens the same ResultsTab destination as showResultsTab, but preselects the Insights content
     * tab instead of passing startCoaching.
     */
    fun showNewInsights() = navController.navigate(AppNavToken.ResultsTab(initialContentTab = ResultsMainUiState.ContentTab.Insights))

    fun showUpdateProfile() = navController.navigate(AppNavToken.UpdateProfile)

    fun showSocialMedia() = navController.navigate(AppNavToken.SocialMedia)

    fun showNutraCheck() = navController.navigate(AppNavToken.Nutracheck)

    /** The "AlgorithmUpdate" button's: the algorithm-update sheet. */
    fun openOnboarding() = navController.navigate(AppNavToken.AlgorithmUpdate)

    fun openBatteryOptimization() = navController.navigate(AppNavToken.BatteryOptimization)

    /** The home screen's pills are the MiniBanner banners: their state starts over. */
    fun resetVpState() = resetMiniBannerState()

    /** The Purchase screen for a user who never paid and never used Calvafen. */
    fun showCalvafenNeverPaid() {
        // Sets the same flags as showPurchaseFreshPremium and additionally clears hasUsedCalvafen
        // before opening Purchase.
        settingsStore.hasEverPaidPremium = false
        settingsStore.hasSubscribedPaidPremium = false
        settingsStore.hasUsedCalvafen = false
        settingsStore.lastSyncTime = 0L
        navController.navigate(AppNavToken.Purchase(PurchaseOrigin.DebugOrPreview))
    }

    /** The debug UI and the logcat log are switched together. */
    fun setDebugLogCatEnabled(enabled: Boolean) = setPremiumEnabled(enabled)

    /** The settings the debug switches live in. */
    fun getPurchaseStore() = settingsStore

    /** The shared premium: the signed-in user's id and whether its remote flag can be written. */
    class SharedPremium(val userId: String?, val isEnabled: Boolean)

    /** The controller holds what the shared premium is read from: the auth state and the remote repository. */
    fun getSettingsRepository() = this

    /**
     * refreshUser() is called on every read, so each call builds a new snapshot; userId can be
     * null, and isEnabled is true exactly when the subscription repository is a
     * FirestoreRepository.
     */
    fun getSharedPremium() = SharedPremium(authStateRepository.refreshUser().getSignedInUserId(), firestoreRepository != null)
}

/** Whether the debug UI and its logcat log are on. */
internal fun SettingsStore.isDebugLogCatEnabled() = debug
