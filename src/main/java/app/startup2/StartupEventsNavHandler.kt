/*
 * Turns a stream of startup navigation events into screen changes, activity launches and dialogs
 * for a single activity. launch ties collection of the flow to the activity's lifecycle and passes
 * each event to handleEvent, which picks one action per event type. Some branches navigate through
 * the NavController, some start other activities, and some delegate to the injected session,
 * feedback, settings and app-state objects or call back into MainActions. The dialog helpers at
 * the end build the permission and recording prompts, and their buttons report choices back
 * through MainActions.
 */
package app.startup2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.appcompat.app.AppCompatActivity as ApolloAppComponentActivity
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.repository.AppStateRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.ui.StartSessionNavigationDelegate
import com.lanvolio.app.ui.advertisement.AdOrigin
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.home.HomeEffect
import com.lanvolio.app.ui.purchase.SubscriptionExpiredActivity
import com.lanvolio.app.ui.record.sleepinfluence.SelectSleepInfluenceActivityGrid
import com.lanvolio.app.ui.record.sleepinfluence.SelectSleepInfluenceActivityList
import com.lanvolio.app.usecase.NavEvent
import com.lanvolio.app.util.FeedbackIntentHelper
import com.lanvolio.app.util.UriIntents
import dialog.AppAlertDialog
import dialog.InfoDialog
import dialog.MessageDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.ext.navigateIfNotDialog
import app.ext.navigateToToken
import res.R

class StartupEventsNavHandler(
    private val startSessionNavDelegate: StartSessionNavigationDelegate,
    private val feedbackIntentHelper: FeedbackIntentHelper,
    private val settings: AppSettings,
    private val appStateRepo: AppStateRepository,
) {
    
    /**
     * Returns the Job from lifecycleScope so the caller can cancel collection early; otherwise it
     * ends when the activity's lifecycle is destroyed.
     */
    fun launch(
        startupEvents: Flow<NavEvent?>,
        activity: ApolloAppComponentActivity,
        navController: NavController,
        eventHandler: MainActions
    ): Job {
        return activity.lifecycleScope.launch {
            // Collection runs only while the activity is at least RESUMED: it is cancelled on
            // pause and the flow is collected again from scratch on the next resume, so which
            // events are seen across a pause depends on the kind of Flow passed in.
            activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Events are handled one at a time, in order, and each must finish before the next
                // is taken.
                startupEvents.collect { event ->
                    handleEvent(
                        event = event,
                        activity = activity,
                        navController = navController,
                        eventHandler = eventHandler
                    )
                }
            }
        }
    }
    
    private suspend fun handleEvent(
        event: NavEvent?,
        activity: ApolloAppComponentActivity,
        navController: NavController,
        eventHandler: MainActions
    ) {
        // A null event is a valid emission and matches the empty branch at the end, so it does
        // nothing.
        when (event) {
            is NavEvent.ShowSocialMedia -> {
                navController.navigateIfNotDialog(AppNavToken.SocialMedia)
            }
            is NavEvent.ShowCloudSignIn -> {
                navController.navigate(AppNavToken.SignIn(AuthAnalytics.Origin.Popup))
            }
            is NavEvent.ShowRatingDialog -> {
                navController.navigateIfNotDialog(AppNavToken.RatingDialog(event.origin, 0))
            }
            is NavEvent.ShowUpdateProfilePrompt -> {
                navController.navigateToToken(AppNavToken.UpdateProfile)
            }
            NavEvent.ShowBatteryOptimisationDialog -> {
                navController.navigateIfNotDialog(AppNavToken.BatteryOptimization)
            }
            is NavEvent.ShowGalvoNiaAlert -> {
                navController.navigate(AppNavToken.GalvoNiaReminder(event.alert))
            }
            is NavEvent.ShowPurchase -> {
                navController.navigateToToken(AppNavToken.Purchase(event.origin))
            }
            is NavEvent.ShowCalvafen -> {
                // Calvafen reuses the purchase screen and passes on only the event's origin.
                navController.navigateToToken(AppNavToken.Purchase(event.origin))
            }
            is NavEvent.OpenResultsTab -> {
                navController.navigate(AppNavToken.ResultsTab(event.sessionId))
            }
            is NavEvent.OpenUrl -> {
                // Any exception from startActivity, such as no installed app being able to view
                // the URL, is caught and dropped, and the user sees nothing.
                runCatching {
                    activity.startActivity(UriIntents.createViewIntentForUrl(event.url))
                }
            }
            NavEvent.ResumeTracking -> {
                startSessionNavDelegate.resumeOnAppStart()
            }
            NavEvent.ShowBreathFlowAlert -> {
                navController.navigate(AppNavToken.BreathFlowAlert(true))
            }
            NavEvent.ShowOnboarding -> {
                // The activity is finished right after navigation is requested, so it is removed
                // from the task and Back cannot return to it.
                navController.navigate(AppNavToken.Onboarding)
                activity.finish()
            }
            NavEvent.StartTrackingFromIntent -> {
                startSessionNavDelegate.attemptSessionStart(HomeEffect.SessionStartAttempt.SessionStartAction.Start)
            }
            is NavEvent.ShowSubscriptionExpired ->  {
                activity.startActivity(SubscriptionExpiredActivity.createIntent(activity, event.fullOrFirebaseSubscription))
            }
            NavEvent.TroubleshootExport -> {
                feedbackIntentHelper.openFeedbackDialog(activity, isRemedyMatch = false)
            }
            NavEvent.ShareLanvoLio -> {
                eventHandler.shareLanvoLio()
            }
            is NavEvent.SelectSleepInfluence -> {
                // The app setting only decides which activity class opens; both variants get the
                // same extras.
                val intent = if (settings.isSelectSleepInfluenceAsList) {
                    Intent(activity, SelectSleepInfluenceActivityList::class.java)
                } else {
                    Intent(activity, SelectSleepInfluenceActivityGrid::class.java)
                }
                // The extras go in under the keys "remedyType" and "startedFromRecord", and
                // startedFromRecord is always true on this path.
                intent.putExtras(
                    bundleOf(
                        "remedyType" to event.remedies,
                        "startedFromRecord" to true
                    )
                )
                activity.startActivity(intent)
            }
            is NavEvent.DeepLink -> {
                // Return to Home first, then open the linked screen on top of it
                navController.popBackStack(AppNavToken.Home, false)
                // This check stops a second Home entry from being pushed on top of the one just
                // popped back to.
                if (event.navToken != AppNavToken.Home) {
                    navController.navigate(event.navToken)
                }
            }
            NavEvent.ShowNoPermissionsDialog -> {
                showNoRecordingPermission(activity, eventHandler)
            }
            is NavEvent.ShowTrackingError -> {
                InfoDialog.Builder(activity)
                    .withTitle(event.title)
                    .withMessage(event.message)
                    .display()
                // This runs as soon as display() returns, not when the dialog is dismissed.
                eventHandler.clearTransientSettings()
            }
            is NavEvent.ShowNotificationsEnabledDialog -> {
                showRecordingsAreOnDialog(activity, eventHandler)
            }
            NavEvent.NutraCheck -> {
                navController.navigateIfNotDialog(AppNavToken.Nutracheck)
            }
            NavEvent.ShowAd -> {
                // navigateIfNotDialog returns a Boolean, and isSyncing is cleared only when it
                // returns true; otherwise the repository is left as it was.
                val didShowAd = navController.navigateIfNotDialog(AppNavToken.Advertisement(AdOrigin.ResultsTabChanged))
                if (didShowAd) {
                    appStateRepo.isSyncing = false
                }
            }
            null -> {}
        }
    }
    
    private fun showNoRecordingPermission(activity: Context, eventHandler: MainActions) {
        // Onboarding is dismissed before the permission dialog is built, so the dialog is not
        // shown on top of it.
        eventHandler.dismissOnboarding()
        
        AppAlertDialog.Builder(activity)
            .setTitle(R.string.error)
            .setMessage(R.string.no_recording_permission_info)
            .setPositiveButton {
                    // The positive button only opens the app's system settings page and does not
                    // recheck the permission afterwards.
                    openAppSettings(activity)
            }
            .setNegativeButton(R.string.dismiss)
            .build()
            .show()
    }
    
    private fun openAppSettings(activity: Context) {
        // The "package" scheme with the app's own package name points the details screen at this
        // app.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)
        )
        // The Context comes from showNoRecordingPermission, which is reached only with the
        // handler's activity.
        activity.startActivity(intent)
    }

    private fun showRecordingsAreOnDialog(activity: Context, eventHandler: MainActions) {
        // Three buttons are set, but only the positive and negative ones get their own callbacks
        // here. The do-not-show-again flag reaches MainActions through the result listener.
        MessageDialog.Builder(activity)
            .setTitle(R.string.recordings_are_on)
            .setMessage(R.string.recordings_are_on_message)
            .setNeutralButton(R.string.do_not_show_again)
            .setPositiveButton(R.string.settings)
            .setNegativeButton(R.string.cancel)
            .setResultListener { doNotShowAgain ->
                eventHandler.onDoNotShowAgainChanged(doNotShowAgain)
            }
            .setOnPositive {
                // Choosing Settings turns recording on, and Cancel turns it off through the same
                // setRecordingEnabled call.
                eventHandler.setRecordingEnabled(true)
            }
            .setOnNegative {
                eventHandler.setRecordingEnabled(false)
            }
            .build()
            .show()
    }
}
