/*
 * Coordinates the Google Fit integration: it leads the user through an in-app data-sharing consent
 * and the Google Fit account permission, then syncs in both directions. Two AppSettings flags hold
 * the state between calls: googleFitDataSyncApproved and googleFitIntegrationEnabled. getSyncState
 * checks consent first and the account permission second, and only when both pass does it enable
 * the flag and start a sync. A sync runs on a background coroutine, copies weight and height from
 * Google Fit into the user profile, and inserts each recent app session into Google Fit as a sleep
 * session. The outcome of each prompt comes back through onDataPermissionResult or
 * onFitPermissionResult, which return the next state to act on.
 */
package googlefit

import app.widget.AlertDialog2
import app.widget.DialogButton
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.lanvolio.app.data.Session2
import com.lanvolio.app.model.UserProfile
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.Length
import com.lanvolio.app.service.setting.Weight
import dialogs.AuxFunctions
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ui.shop.alert.ShouldShowNutraCheckUseCase
import resources.StringResources
import app.text.ref.ofResource
import timber.log.Timber
import java.util.concurrent.TimeUnit

/** Handles permissions for Google Fit and syncing sessions and body measurements */
class GoogleFitSync(
  private val appContext: Context,
  private val settings: AppSettings,
  private val sessionManager: SessionManager,
  private val userDataRepository: UserDataRepository,
  private val nutraCheckUseCase: ShouldShowNutraCheckUseCase,
) {

  /** Current state of Google Fit sync */
  sealed interface SyncState {
    data object Disabled : SyncState
    data object Enabled : SyncState
    /**
     * Returned when consent is given but the account lacks the scopes in fitnessOptions;
     * requestFitPermissions is the matching prompt.
     */
    data object RequiresFitPermission : SyncState
    /**
     * Checked ahead of RequiresFitPermission, so a user who has granted neither is asked for
     * in-app consent first.
     */
    data object RequiresDataPermission : SyncState
  }

  /** Checks what's needed for sync when enabled, otherwise turns the integration off */
  fun onEnabledChanged(enabled: Boolean): SyncState =
    if (enabled) {
      // Turning the switch on does not set the flag here; getSyncState sets it only once both
      // permissions are present.
      getSyncState()
    } else {
      settings.googleFitIntegrationEnabled = false
      SyncState.Disabled
    }

  /** Determine what's needed for sync to be performed */
  fun getSyncState(): SyncState {
    return if (!settings.googleFitDataSyncApproved) {
      SyncState.RequiresDataPermission
    } else if (!hasFitPermission()) {
      SyncState.RequiresFitPermission
    } else {
      // The flag must be set before performSync, because the coroutine re-reads it and would skip
      // the sync if it were still false.
      settings.googleFitIntegrationEnabled = true
      performSync()
      SyncState.Enabled
    }
  }

  /**
   * The dialog cannot be dismissed by tapping outside; positive reports true, while negative or
   * cancel reports false to the listener.
   */
  fun showPermissionDialog(activity: Activity, dataDialogListener: PermissionListener) {
    AuxFunctions.Builder(activity)
      .title(StringResources.googleFitPermissionTitle)
      .message(StringResources.googleFitPermissionMessage)
      .onPositive { dataDialogListener.onResult(true) }
      .positiveText(StringResources.accept)
      .onNegative { dataDialogListener.onResult(false) }
      .onCancel { dataDialogListener.onResult(false) }
      .cancelable(false)
      .build()
      .show()
  }

  fun requestFitPermissions(activity: Activity) {
    val account = GoogleSignIn.getAccountForExtension(activity, fitnessOptions)
    // The outcome is delivered to the activity's onActivityResult with
    // GOOGLE_FIT_PERMISSION_REQUEST_CODE and should then be passed to onFitPermissionResult.
    GoogleSignIn.requestPermissions(
      activity,
      GOOGLE_FIT_PERMISSION_REQUEST_CODE,
      account,
      fitnessOptions,
    )
  }

  /**
   * Refusal turns the integration off but leaves googleFitDataSyncApproved unchanged; approval can
   * still yield RequiresFitPermission from getSyncState.
   */
  fun onDataPermissionResult(granted: Boolean): SyncState =
    if (granted) {
      settings.googleFitDataSyncApproved = true
      getSyncState()
    } else {
      settings.googleFitIntegrationEnabled = false
      SyncState.Disabled
    }

  /**
   * For fit integration to be activated, we need to both have persisted the
   * [AppSettings.setGoogleFitIntegrationEnabled] to true _and_ have been granted permissions to
   * access Google Fit
   */
  fun onFitPermissionResult(granted: Boolean): SyncState {
    // The flag takes the grant value before getSyncState runs; if consent was never given, the
    // result is RequiresDataPermission while the flag stays true.
    settings.googleFitIntegrationEnabled = granted
    return if (granted) {
      getSyncState()
    } else {
      SyncState.Disabled
    }
  }

  /** Check if we have permission for Google Fit */
  fun hasFitPermission(): Boolean {
    // Uses the application context, so it works without an activity and from inside the sync
    // coroutine.
    val account = GoogleSignIn.getAccountForExtension(appContext, fitnessOptions)
    return GoogleSignIn.hasPermissions(account, fitnessOptions)
  }

  /**
   * Attempt to perform a sync to Google Fit
   *
   * Does nothing if Google Fit is not enabled
   */
  fun performSync() {
    Timber.tag("GoogleFitSync").v("Attempting Google Fit Sync")

    // Returns at once; the checks and Fit calls run later on GlobalScope, which is not tied to any
    // screen's lifecycle.
    GlobalScope.launch {
      val isGoogleFitEnabled = settings.googleFitIntegrationEnabled
      val hasFitPermission = hasFitPermission()

      if (isGoogleFitEnabled && this@GoogleFitSync.hasFitPermission()) {
        Timber.tag("GoogleFitSync").v("Google Fit integration is enabled and access permission is granted")

        val googleSignInAccount = GoogleSignIn.getAccountForExtension(appContext, fitnessOptions)

        /* read the body measurements / personal details from google fit first */
        readBodyMeasurements(googleSignInAccount)

        /* push our sessions over to google fit */
        syncSessions(googleSignInAccount)
      } else {
        if (!isGoogleFitEnabled) {
          Timber.tag("GoogleFitSync").v("Google Fit integration is disabled")
        }
        if (!hasFitPermission) {
          Timber.tag("GoogleFitSync").v("Google Fit integration does not have access permission")
        }
      }
    }
  }

  // region Syncing (both ways)
  private fun readBodyMeasurements(googleSignInAccount: GoogleSignInAccount) {
    // The time range runs from 1 ms after the epoch to now, which spans all stored history;
    // setLimit(1) caps each data type at one point.
    val readRequest =
      DataReadRequest.Builder()
        .read(DataType.TYPE_WEIGHT)
        .read(DataType.TYPE_HEIGHT)
        .setTimeRange(1, System.currentTimeMillis(), TimeUnit.MILLISECONDS)
        .setLimit(1)
        .build()

    val readTask = Fitness.getHistoryClient(appContext, googleSignInAccount).readData(readRequest)

    // The read is asynchronous, so the profile is updated later in the success callback, not
    // before this method returns.
    readTask.addOnSuccessListener { this.applyFitDataToProfile(it) }.addOnFailureListener {
      this.onWeightSyncFailed(it)
    }
  }

  @Suppress("ProtectedInFinal")
  protected fun applyFitDataToProfile(response: DataReadResponse) {
    val weightDataSet = response.getDataSet(DataType.TYPE_WEIGHT)
    val heightDataSet = response.getDataSet(DataType.TYPE_HEIGHT)

    try {
      // An empty data set gives null through getOrNull(0); the current merged profile weight is
      // passed to Weight.ofKg along with the new value.
      val weight =
        weightDataSet.dataPoints
          .getOrNull(0)
          ?.getValue(Field.FIELD_WEIGHT)
          ?.apply { Timber.tag("GoogleFitSync").d("weight fetched") }
          ?.let { Weight.ofKg(it.asFloat(), userDataRepository.getMergedProfile().weight) }

      val height =
        heightDataSet.dataPoints
          .getOrNull(0)
          ?.getValue(Field.FIELD_HEIGHT)
          ?.apply { Timber.tag("GoogleFitSync").d("height fetched") }
          ?.let { Length.fromCentimeters(it.asFloat(), userDataRepository.getMergedProfile().height) }

      // A null weight or height keeps the stored value, so a response with neither type leaves the
      // profile unchanged.
      userDataRepository.updateProfile { buildUpdatedProfile(weight, height, it) }

      // The use case is told about a new weight only when Google Fit actually returned one.
      if (weight != null) {
        nutraCheckUseCase.onSetWeight()
      }
    } catch (e: Exception) {
      // Any failure in conversion or in the profile update is logged and swallowed here, so no
      // exception reaches the Task callback.
      Timber.tag("GoogleFitSync").d("update userprofile error: $e")
      AppLogger.logThrowable(e)
    }
  }

  /**
   * For example, with weight null and height 180 cm, the copy keeps the old weight and takes the
   * new height.
   */
  protected fun buildUpdatedProfile(
    weight: Weight?,
    height: Length?,
    profile: UserProfile,
  ) =
    profile.copy(
      weight = weight ?: profile.weight,
      height = height ?: profile.height,
    )

  @Suppress("ProtectedInFinal")
  protected fun onWeightSyncFailed(it: Exception) {
    Timber.tag("GoogleFitSync").d("Failed GoogleFit sync of weight: $it")
  }

  private fun syncSessions(googleSignInAccount: GoogleSignInAccount) {
    val sessions = sessionManager.recentSessions
    Timber.tag("GoogleFitSync").v("Sessions to sync with Google Fit: ${sessions.size}")

    for (session in sessions) {

      Timber.tag("GoogleFitSync").v("Syncing session to Google Fit: " + session.id)

      // Skips sessions with no start time or a non-positive duration; start 5000 and end 5000 are
      // not synced.
      if (
        session.getStartTimeOrOverride() != 0L &&
          session.endTimeOrOverride > session.startTimeOrOverride
      ) {

        try {

          val gfitSession =
            Session.Builder()
              .setName(appContext.getString(StringResources.googleFitSessionName))
              .setIdentifier(session.id.toString())
              .setDescription(appContext.getString(StringResources.googleFitSessionName))
              .setStartTime(session.getStartTimeOrOverride(), TimeUnit.MILLISECONDS)
              .setEndTime(session.endTimeOrOverride, TimeUnit.MILLISECONDS)
              .setActivity("sleep")
              .build()

          val insertRequest =
            SessionInsertRequest.Builder().setSession(gfitSession).build()

          val task =
            Fitness.getSessionsClient(appContext, googleSignInAccount)
              .insertSession(insertRequest)

          // The session is marked synced only in the success callback, after Google Fit accepts
          // the insert.
          task.addOnSuccessListener { this.onSessionInserted(session, it) }.addOnFailureListener {
            this.onSessionSyncFailed(it)
          }

        } catch (e: Exception) {
          // Catches exceptions thrown while building or submitting a request; the loop then moves
          // on to the next session.
          AppLogger.logException("Failed to sync Google Fit session", e)
        }
      } else {
        Timber.tag("GoogleFitSync").d("Invalid session times - not syncing")
      }
    }
  }

  @Suppress("ProtectedInFinal")
  protected fun onSessionInserted(session: Session2, it: Void?) {
    Timber.tag("GoogleFitSync").v("Session synced to Google Fit: " + session.id)
    sessionManager.setSyncState(session.id, true)
  }

  @Suppress("ProtectedInFinal")
  protected fun onSessionSyncFailed(it: Exception) {
    // A failed insert is only logged, and the session's sync state is left as it was.
    Log.e(
      "GoogleFitSync",
      "There was a problem syncing the session to Google Fit :$it",
    )
  }

  companion object {
    /**
     * The same options drive the permission check, the permission request and the sign-in intent,
     * so what is checked matches what was requested.
     */
    val fitnessOptions: FitnessOptions =
      FitnessOptions.builder()
        .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_SLEEP_SEGMENT, FitnessOptions.ACCESS_WRITE)
        .build()

    fun createSignInIntent(context: Context): Intent {
      val accountForExtension = GoogleSignIn.getAccountForExtension(context, fitnessOptions)
      val options =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
          .addExtension(fitnessOptions)
      // The chooser is pre-filled with the account already linked to these options, when it has a
      // non-empty email.
      accountForExtension.email?.takeIf { it.isNotEmpty() }?.let(options::setAccountName)
      return GoogleSignIn.getClient(context, options.build()).signInIntent
    }

    /**
     * A fixed dialog model with the same texts as showPermissionDialog; the button tokens
     * DIALOG_CANCEL and DIALOG_ACCEPT identify the choice.
     */
    val permissionDialog =
      AlertDialog2(
        title = ofResource(StringResources.googleFitPermissionTitle),
        message = ofResource(StringResources.googleFitPermissionMessage),
        buttons =
          listOf(
            DialogButton(token = "DIALOG_CANCEL", text = ofResource(StringResources.cancel)),
            DialogButton(token = "DIALOG_ACCEPT", text = ofResource(StringResources.accept)),
          ),
      )

    private const val GOOGLE_FIT_PERMISSION_REQUEST_CODE = 27834
  }
}
