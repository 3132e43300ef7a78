/*
 * Records developer diagnostics about tracking sessions. While a session runs, it keeps the
 * session UUID, id, start counter and service version in SessionPrefs, and it reports start,
 * completion, crash and abnormal-end events through TrackingAnalytics. Finishing or crashing a
 * session clears that storage, so values still present at app start or at main activity creation
 * mean the previous session ended without that clean-up. Those checks run on Dispatchers.IO in
 * AppScope. They look up the stored session and report its end time and duration, together with
 * the last process exit and start reasons from ActivityManager; those reasons are null on older
 * Android versions or when the call throws.
 */
package app.analytics

import android.app.ActivityManager
import android.app.ApplicationStartInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import app.scope.AppScope
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.tracking.AlarmTrackingReporter as AlarmReporter
import com.lanvolio.app.service.tracking.VersionResolver
import com.lanvolio.app.service.tracking.analyticsVersion
import java.util.UUID as UniqueId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DevTracking(
    private val context: Context,
    private val trackingAnalytics: TrackingAnalytics,
    private val analyticsStorage: SessionPrefs,
    private val sessionRepository: SessionRepository,
    private val settings: AppSettings,
    private val versionResolver: VersionResolver,
    private val alarmReporter: AlarmReporter,
) {

    /** Returns the stored session UUID, creating and saving a new one if none is stored. */
    val sessionUuid: String
        get() = analyticsStorage.sessionUuid
            ?: UniqueId.randomUUID().toString().also { analyticsStorage.sessionUuid = it }

    /**
     * Try to retrieve [ProcessExitInfo] of last process exit for the current app package.
     */
    val lastExitInfo: ProcessExitInfo?
        get() {
            // Exit reasons need API level R, so older devices get null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            return runCatching {
                // A null package means the caller's own package, pid 0 matches any process, and
                // the limit of 1 keeps only the most recent record; any exception from the call
                // becomes null through runCatching.
                activityManager.getHistoricalProcessExitReasons(null, 0, 1)
                    .firstOrNull()
                    ?.let(ProcessExitInfo::fromApplicationExitInfo)
            }.getOrNull()
        }

    /**
     * Recomputed from the resolver on every read.
     */
    private val appVersion: Int get() = analyticsVersion(versionResolver)

    /**
     * @param event: either [dev_tracking_killed] or [dev_tracking_interrupted]
     */
    private suspend fun logUnexpectedEnd(
        event: String,
        sessionId: Long,
        sessionUuid: String,
        serviceVersion: Int,
    ) {
        val session = sessionRepository.getSessionByIdOrNull(sessionId)
        // The end time is estimated as startDayStart plus sessionDuration seconds, so a start at
        // 08:00:00 with a duration of 90 gives 08:01:30. A missing session gives null here and -1
        // for the duration below.
        val startTime = session?.run { startDayStart.plusSeconds(sessionDuration.toLong()) }
        val exitInfo = lastExitInfo
        trackingAnalytics.trackSessionEvent(
            event = event,
            sessionUuid = sessionUuid,
            sessionKillTime = startTime?.toString(),
            trackingDurationSeconds = session?.sessionDuration?.toInt() ?: -1,
            startReason = getStartReason(),
            exitReason = exitInfo?.toShortString(),
            exitInfo = exitInfo,
            serviceVersion = serviceVersion,
        )
    }

    fun onAppStart() {
        // These are read first, so the check below sees values left over from the previous
        // process; a non-null UUID means the last session was neither finished nor crashed, since
        // both of those clear storage.
        val uuid = analyticsStorage.sessionUuid
        val id = analyticsStorage.sessionId
        val exitInfo = lastExitInfo
        trackingAnalytics.logger.logEventWithBundle("dev_app_start") {
            putString("start_reason", getStartReason())
            putString("exit_reason", exitInfo?.toShortString())
            // The companion helper receives exitInfo even when no exit record was found.
            with(ProcessExitInfo) { putExitInfo(exitInfo) }
        }
        val version = analyticsStorage.sessionServiceVersion
        // Storage is left intact here, so the same values are still present for the check in
        // onMainActivityCreated.
        if (uuid != null) {
            AppScope.scope.launch(Dispatchers.IO) {
                logUnexpectedEnd("dev_tracking_interrupted", id, uuid, version)
            }
        }
    }

    /**
     * Called when the main activity is created.
     */
    fun onMainActivityCreated() {
        alarmReporter.clearStaleAlarms()

        // Consider this session killed:
        // * If we have sessionUuid associated with this instance
        // * If there is no active session id in settings or the active session cannot be resumed
        AppScope.scope.launch(Dispatchers.IO) {
            val id = settings.getActiveSessionId()
            // The session counts as killed when no active id is set or when the repository reports
            // that the latest session cannot be resumed.
            if (id == null || !sessionRepository.canResumeLatestSession()) {
                // Values are copied before clear(), because clearing erases the UUID, id and
                // version that the log call needs.
                val uuid = analyticsStorage.sessionUuid
                val sessionid = analyticsStorage.sessionId
                val version = analyticsStorage.sessionServiceVersion
                analyticsStorage.clear()
                if (uuid != null) {
                    logUnexpectedEnd("dev_tracking_killed", sessionid, uuid, version)
                }
            }
        }
    }

    fun onSessionSilenced(sessionUuid: String, silenced: Boolean?) {
        // The silenced flag may be null and is passed through unchanged.
        trackingAnalytics.trackRecordingStarted(sessionUuid, silenced, appVersion)
    }

    fun saveSessionId(sessionId: Long) {
        // Stored so that a later abnormal-end report can look the session up by this id.
        analyticsStorage.sessionId = sessionId
    }

    fun onSessionCrashed(sessionUuid: String, cause: Exception) {
        trackingAnalytics.trackTrackingThreadException(sessionUuid, appVersion)
        // Clearing marks the session as ended, so neither startup check reports it again.
        analyticsStorage.clear()
    }

    fun onSessionFinished(
        sessionUuid: String,
        tooShort: Boolean,
        audioTracking: Boolean,
        outcome: SessionOutcome,
    ) {
        trackingAnalytics.trackTrackingComplete(sessionUuid, tooShort, audioTracking, appVersion, outcome)
        // Tracking is done, clear the stored session data
        analyticsStorage.clear()
    }

    fun onSessionStarted(sessionUuid: String, isResuming: Boolean) {
        // Counts starts in storage: a stored 2 becomes 3, and that new count is sent with the
        // start event.
        analyticsStorage.sessionStart += 1
        // Saved at start so that an abnormal-end report shows the version that ran the session,
        // not the one running when the report is made.
        analyticsStorage.sessionServiceVersion = appVersion
        trackingAnalytics.trackTrackingStart(sessionUuid, isResuming, analyticsStorage.sessionStart, appVersion)
    }

    fun getStartReason(): String? {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Start reasons are available only from Vanilla Ice Cream onward; only the latest record
        // is read, and earlier versions or failures give null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            activityManager
                .runCatching { getHistoricalProcessStartReasons(1).firstOrNull()?.describeStartInfo() }
                .getOrNull()
        } else {
            null
        }
    }

    /**
     * Unknown codes fall back to their number as text, so 9 becomes "9".
     */
    private fun startComponentName(startComponent: Int): String = when (startComponent) {
        1 -> "ACTIVITY"
        2 -> "BROADCAST"
        3 -> "CONTENT PROVIDER"
        4 -> "SERVICE"
        5 -> "OTHER"
        else -> "$startComponent"
    }

    private fun startReasonName(reason: Int): String = when (reason) {
        0 -> "ALARM"
        1 -> "BACKUP"
        2 -> "BOOT COMPLETE"
        3 -> "BROADCAST"
        4 -> "CONTENT PROVIDER"
        5 -> "JOB"
        6 -> "LAUNCHER"
        7 -> "LAUNCHER RECENTS"
        8 -> "OTHER"
        9 -> "PUSH"
        10 -> "SERVICE"
        11 -> "START ACTIVITY"
        else -> "$reason"
    }

    private fun startTypeName(startType: Int): String = when (startType) {
        // Cases match by value, so their order has no effect on the result.
        1 -> "COLD"
        3 -> "HOT"
        2 -> "WARM"
        0 -> "UNSET"
        else -> "$startType"
    }

    @RequiresApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
    private fun ApplicationStartInfo.describeStartInfo() = buildString {
        append("ApplicationStartInfo(")
        append("reason=${startReasonName(reason)}")
        append(", startType=${startTypeName(startType)}")
        if (Build.VERSION.SDK_INT >= 36) {
            // From SDK level 36, the start component is read by reflection through
            // getStartComponent and then named with startComponentName.
            append(", startComponent=${startComponentName(javaClass.getMethod("getStartComponent").invoke(this) as Int)}")
        }
        append(")")
    }
}
