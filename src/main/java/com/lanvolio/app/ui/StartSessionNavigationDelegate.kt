/*
 * Runs the steps of starting a sleep session from a host screen. attemptSessionStart checks the ad
 * and trial-offer gates, and startSessionWithAction stores the requested action before
 * checkSessionEligibility picks one of three things: a blocking dialog, the pre-sleep checklist
 * dialog, or the permission check. Answers come back by two paths: the checklist's "Continue"
 * arrives through the fragment result listener, and the host must forward permission answers to
 * onRequestPermissionsResult. registerResultListener must run before anything else, because every
 * other method reaches the activity through activityProvider. startSession starts or resumes
 * tracking, replaces the current activity with the night view, and resets the pending action.
 */
package com.lanvolio.app.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.ads4.AdEligibilityUseCase
import app.analytics.TrackingAnalytics
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.RemoteSettingsStore
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.tracking.TrackingController
import com.lanvolio.app.ui.advertisement.AdOrigin
import com.lanvolio.app.ui.home.HomeEffect
import com.lanvolio.app.ui.purchase2.PurchaseActivity
import com.lanvolio.app.ui.record.nightview.NightViewActivity
import com.lanvolio.app.usecase.NotificationStatusUseCase
import com.lanvolio.app.usecase.PaywallEligibilityChecker
import com.lanvolio.app.usecase.StartSessionContextUseCase
import dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import com.lanvolio.app.ext.getNavController
import app.ext.navigateIfNotDialog
import app.cyvorix.PreSleepChecklistDialogFragment
import app.resources4.AttrIds
import app.resources4.StringRes
import app.scope.AppScope
import timber.log.Timber

/**
 * Handles the logic and user feedback when the user attempts to start a new session.
 */
class StartSessionNavigationDelegate(
    private val sessionManager: SessionManager,
    private val preSleepChecklist: NotificationStatusUseCase,
    private val analytics: TrackingAnalytics,
    private val getStartSessionContext: StartSessionContextUseCase,
    private val settings: AppSettings,
    private val remoteSettings: RemoteSettingsStore,
    private val sessionController: TrackingController,
    private val shouldShowAdToUnlockSession: AdEligibilityUseCase,
    private val isNextSessionLocked: PaywallEligibilityChecker
) {
    /**
     * Reading this before registerResultListener sets it throws IllegalStateException. The lambda
     * runs on every access, so a fragment owner's current host activity is looked up each time.
     */
    private var activityProvider: () -> AppCompatActivity by Delegates.notNull()
    private val activity: AppCompatActivity
        get() = activityProvider()

    /**
     * Bound to whichever activity is current on first access; registering later with another owner
     * does not rebuild it.
     */
    private val notificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(activity)
    }

    /**
     * Stays empty until registration, then becomes "Placement:" plus the owner's simple class
     * name, e.g. an owner class HomeFragment gives "Placement:HomeFragment". The checklist dialog
     * is created with this key so that its result reaches this delegate's listener.
     */
    private var resultKey = ""

    /**
     * Set by startSessionWithAction and read by resumeTrackingSession. startSession resets it to
     * Start, so a later start that skips startSessionWithAction starts a new session rather than
     * resuming.
     */
    private var pendingAction: HomeEffect.SessionStartAttempt.SessionStartAction =
        HomeEffect.SessionStartAttempt.SessionStartAction.Start

    private fun getString(stringResId: Int): String {
        return activity.getString(stringResId)
    }

    private fun hasRecordAudioPermission(): Boolean {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    private fun areNotificationsEnabled(): Boolean {
        return notificationManager.areNotificationsEnabled()
    }

    /**
     * The FragmentManager removes this listener once the owner's lifecycle is destroyed, so the
     * delegate must be registered again for each new owner.
     */
    fun registerResultListener(lifecycleOwner: LifecycleOwner) {
        this.activityProvider = { lifecycleOwner.requireAppCompatActivity() }

        val klass = lifecycleOwner::class.simpleName
        this.resultKey = "Placement:$klass"

        activity.supportFragmentManager.setFragmentResultListener(
            resultKey,
            lifecycleOwner
        ) { key, bundle ->
            onFragmentResult(key, bundle)
        }
    }

    /**
     * A fragment resolves to its host activity, and requireActivity throws if the fragment is
     * detached. Any other owner must itself be an AppCompatActivity, or this throws
     * IllegalArgumentException.
     */
    private fun LifecycleOwner.requireAppCompatActivity(): AppCompatActivity {
        val target = (this as? Fragment)?.requireActivity() ?: this
        return (target as? AppCompatActivity)
            ?: throw IllegalArgumentException("LifecycleOwner:$this, must be an AppCompatActivity or fragment hosted in AppCompatActivity!")
    }

    private fun onFragmentResult(key: String, result: Bundle) {
        if (key == resultKey) {
            // A missing "Continue" entry reads as false, so closing the checklist without it
            // leaves the session unstarted.
            if (result.getBoolean("Continue")) {
                ensurePermissionsThenStart()
            }
        }

    }

    /**
     * Returns false for request codes it does not own so that the caller can route them elsewhere.
     * For its own codes it returns true whether or not the permissions were granted.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ): Boolean {
        if (requestCode != PERMISSION_REQUEST_RECORD_AUDIO && requestCode != PERMISSION_REQUEST_RECORD_AUDIO_POST_NOTIFICATIONS) {
            return false // Request code not handled.
        }
        // An empty grantResults array, as on an interrupted request, counts as a denial and leads
        // to the dialog below.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            startSession()
            return true
        }

        val dialog = MessageDialog.Builder(activity).setTitle(StringRes.permissionsRequiredTitle)
        // Only the combined request includes POST_NOTIFICATIONS, so the message follows which of
        // the two requests was made.
        if (permissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            val msg = getString(StringRes.notificationPermissionMessage) + "\n\n" + getString(StringRes.notificationPermissionSettingsHint)
            dialog.setMessage(msg)
        } else {
            dialog.setMessage(getString(StringRes.microphonePermissionMessage))
        }
        dialog
            .setOnPositive { openAppSettings() }
            .setPositiveButton(StringRes.openSettings)
            .setNegativeButton(StringRes.dismiss)
            .build()
            .show()
        return true
    }

    /**
     * returns true if ad was shown
     */
    fun tryShowAd(origin: AdOrigin): Boolean {
        return activity.getNavController().navigateIfNotDialog(
            AppNavToken.Advertisement(origin)
        )
    }

    fun showUpgradeDialog() {
        // The remote block count is formatted into the limit message, e.g. 3 gives the limit text
        // for three sessions, followed by a newline and the upgrade prompt.
        val amount = remoteSettings.sessionsBeforeBlock
        val msg = activity.getString(StringRes.sessionLimitMessage, amount)
        var message = "$msg\n"
        message += getString(StringRes.upgradeToContinue)
        MessageDialog.Builder(activity)
            .setTitle(StringRes.sessionLimitTitle)
            .setMessage(message)
            .setOnPositive { openPurchase() }
            .setPositiveButton(StringRes.upgrade)
            .build()
            .show()
    }

    /**
     * Restores the existing tracking session and opens the night view without the transition
     * animation, which finishes the current activity.
     */
    fun resumeOnAppStart() {
        Timber.tag("StartSessionNavDelegate").d("resumeOnAppStart")
        this.sessionController.restoreSession()
        openNightView(false)
    }

    /**
     * Starts a session for the given action, unless an ad or the upgrade dialog is shown instead.
     */
    suspend fun attemptSessionStart(action: HomeEffect.SessionStartAttempt.SessionStartAction) {
        Timber.tag("StartSessionNavDelegate").d("onStartFromIntent")
        val sessionContext = this.getStartSessionContext.getSessionContext()
        // If navigation to the ad fails, execution falls through to the trial check and may still
        // start the session.
        if (shouldShowAdToUnlockSession.shouldShowAd(sessionContext)) {
            val success = tryShowAd(AdOrigin.SessionBlocked)
            if (success) {
                return
            }
        }
        when {
            // The action is not stored on this branch, so pendingAction keeps its earlier value.
            isNextSessionLocked.isEligibleForTrialOffer(sessionContext) -> showUpgradeDialog()
            else -> {
                startSessionWithAction(action)
            }
        }
    }

    fun startSessionWithAction(action: HomeEffect.SessionStartAttempt.SessionStartAction) {
        Timber.tag("StartSessionNavDelegate").d("startSessionWithAction $action")
        // Logged on every start attempt, including attempts that are later stopped by a disabled
        // channel or a denied permission.
        this.analytics.trackRemediesFactorsTagged(
            remedyIds =  this.settings.getUsedRemedyIds(),
            factorIds =  this.settings.getUsedFactorIds()
        )
        this.pendingAction = action
        checkSessionEligibility()
    }

    fun checkSessionEligibility() {
        // This dialog has no continue action, so the attempt ends here.
        if (!preSleepChecklist.isChannelEnabled()) {
            MessageDialog.Builder(activity)
                .setTitle(StringRes.cannotStartTitle)
                .setMessage(getString(StringRes.cannotStartMessage))
                .show()
        } else if (preSleepChecklist.isSettingEnabled() || preSleepChecklist.isNotificationsBlocked()) {
            // Display pre-flight dialog. When the user clicks "Continue",
            // the permission check will be retried.
            showPreSleepChecklistDialog()
        } else {
            ensurePermissionsThenStart()
        }
    }

    fun showPreSleepChecklistDialog() {
        PreSleepChecklistDialogFragment.newInstance(
            this.resultKey
        ).show(
            activity.supportFragmentManager, "CyvoRixFragment"
        )
    }

    /**
     * From API 33 the app also needs notifications enabled, and areNotificationsEnabled also
     * reflects the user's per-app notification toggle. Older versions check only the microphone.
     */
    fun ensurePermissionsThenStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Request the RECORD_AUDIO and POST_NOTIFICATIONS permissions together.
            if (hasRecordAudioPermission() && areNotificationsEnabled()) {
                startSession()
            } else {
                requestRecordAndNotificationPermissions()
            }
        } else {
            // Request the RECORD_AUDIO permission only.
            if (hasRecordAudioPermission()) {
                startSession()
            } else {
                requestRecordAudioPermission()
            }
        }
    }

    /**
     * The result arrives in onRequestPermissionsResult with code 144, but only if the host
     * forwards it.
     */
    fun requestRecordAndNotificationPermissions() {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS
            ),
            PERMISSION_REQUEST_RECORD_AUDIO_POST_NOTIFICATIONS
        )
    }

    /**
     * The result comes back with code 143, which onRequestPermissionsResult maps to the microphone
     * message if denied.
     */
    fun requestRecordAudioPermission() {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf<String>(Manifest.permission.RECORD_AUDIO),
            PERMISSION_REQUEST_RECORD_AUDIO
        )
    }

    /**
     * The transition override is applied right after startActivity. finish then closes the current
     * activity, so no code should use activity after this call.
     */
    fun openNightView(showAnimation: Boolean) {
        val nightViewIntent = Intent(activity, NightViewActivity::class.java)
        activity.startActivity(nightViewIntent)
        if (showAnimation) {
            activity.overridePendingTransition(AttrIds.enterAnimation, AttrIds.exitAnimation)
        }
        activity.finish()
    }

    fun stampSleepInfluencesOffMainThread() {
        // Launched on the app-wide scope so that it outlives the activity that openNightView just
        // finished.
        AppScope.scope.launch(Dispatchers.IO) {
            sessionManager.markPendingSessionsSynced()
        }
    }

    private fun openAppSettings() {
        // Opens this package's app details page, where the user can grant permissions that were
        // denied.
        var intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent = intent.setData(
            Uri.fromParts("package", activity.packageName, null)
        )
        activity.startActivityForResult(intent, 0)
    }
    private fun openPurchase() {
        PurchaseActivity.start(
            this.activity,
            PurchaseOrigin.nextSessionLocked()
        )
    }

    fun startSession() {
        AppLogger.logBreadcrumb("StartSessionNavDelegate", "Main activity starting session")
        analytics.logLastSleepSession()

        // Tracking is started or resumed before openNightView finishes the activity. pendingAction
        // is reset only after it has been read here.
        resumeTrackingSession()
        openNightView(true)
        stampSleepInfluencesOffMainThread()
        this.pendingAction = HomeEffect.SessionStartAttempt.SessionStartAction.Start
    }

    fun resumeTrackingSession() {
        when (this.pendingAction) {
            HomeEffect.SessionStartAttempt.SessionStartAction.Resume -> sessionController.resumeSession()
            HomeEffect.SessionStartAttempt.SessionStartAction.Start -> sessionController.startSession()
        }

    }


    private companion object {
        /**
         * These are the only request codes that onRequestPermissionsResult accepts.
         */
        const val PERMISSION_REQUEST_RECORD_AUDIO = 143
        const val PERMISSION_REQUEST_RECORD_AUDIO_POST_NOTIFICATIONS = 144
    }
}
