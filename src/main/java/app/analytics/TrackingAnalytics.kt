/*
 * Builds analytics events about sleep tracking sessions, the tracking service, alarms and
 * breath-flow scoring, and sends them through the tracker's logger. Each public method either
 * fills the event Bundle at once inside logEventWithBundle, using a private companion fill helper,
 * or resolves repositories and use cases from Koin on the calling thread, then reads data and logs
 * from a coroutine on AppScope with Dispatchers.Default. Fill helpers write keys through the
 * companion's nullable put overloads. Many service-related events also append the DSP runtime
 * configuration encoded from FeatureFlags. logLastSleepSession and logBreathFlowScore catch their
 * failures and only write a debug log.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.ProcessExitInfo.Companion.putExitInfo
import app.analytics3.AnalyticsEvent
import app.ext.factorAnalyticsIds
import app.ext.nightDate
import app.ext.remedyAnalyticsIds
import app.extensions.isBatteryOptimizationIgnored
import app.prefs.SettingsStore
import app.scope.AppScope
import com.lanvolio.app.analytics.AnalyticsTracker
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.usecase.BreathFlowUseCase
import com.lanvolio.app.usecase.BreathingSummary
import com.lanvolio.app.usecase.GetSessionAnalyticsDataUseCase
import com.lanvolio.app.util.joinWithLimit
import featureflags.FeatureFlags
import org.threeten.bp.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import premium.PremiumStatus
import premium.PremiumStatusSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber
import util.f1
import util.long

/**
 * Tracking infrastructure analytics events using feature-based extension functions.
 */
interface TrackingAnalytics : AnalyticsTracker, KoinComponent {

    /** Session lifecycle event. */
    fun trackSessionEvent(
        event: String,
        sessionUuid: String,
        sessionKillTime: String?,
        trackingDurationSeconds: Int,
        startReason: String?,
        exitReason: String?,
        exitInfo: ProcessExitInfo?,
        serviceVersion: Int,
    ) = logger.logEventWithBundle(event) {
        // This runs inside logEventWithBundle's builder, so this is the event Bundle. The trailing
        // this@TrackingAnalytics is passed so the companion helper can reach the interface's
        // private addRuntimeConfig. A null startReason, exitReason or sessionKillTime is still
        // stored under its key, because the String put overload writes null values.
        fillSessionEnd(
            serviceVersion, sessionUuid, sessionKillTime, trackingDurationSeconds,
            startReason, exitReason, exitInfo, this@TrackingAnalytics,
        )
    }

    /** Logs the given session event using current session + settings. */
    fun logSessionChange(event: String, session: Session2) {
        // Dependencies are resolved on the caller's thread before the coroutine starts. Only the
        // repository reads and the logging run on Dispatchers.Default, so this method returns
        // before the event is sent.
        val sessionRepository = get<SessionRepository>()
        val settings = get<SettingsStore>()
        val premiumStatusSource = get<PremiumStatusSource>()
        AppScope.scope.launch(Dispatchers.Default) {
            // isAfter excludes equality, so only nights strictly after this date count. On the
            // 10th, last7Days is the 3rd, and nights from the 4th through the 10th are included:
            // seven nights in all.
            val last7Days = LocalDate.now().minusDays(7L)
            // distinctBy keeps the first session listed for each night date, so only that one
            // session's galvoNiaCount is added per night. Other sessions on the same night are
            // ignored, not summed.
            val uniqueNightCount = sessionRepository.getAllSessionsDesc()
                .filter { it.nightDate.isAfter(last7Days) }
                .distinctBy { it.nightDate }
                .sumOf { it.galvoNiaCount }
            // No runCatching wraps this block, so an exception from the repository or the status
            // source ends this coroutine and no event is sent.
            val premiumStatus = premiumStatusSource.getStatus()
            val sessionCount = sessionRepository.getSessionCount()
            logger.logEventWithBundle(event) {
                // The values gathered above are passed in as plain arguments, so fillSessionChange
                // does no I/O while it runs inside the logger's bundle builder.
                fillSessionChange(settings, session, this@TrackingAnalytics, uniqueNightCount, premiumStatus, sessionCount)
            }
        }
    }

    /**
     * Logs under a fixed event name. The outcome's tracking duration and recorded seconds go into
     * separate keys, followed by the runtime configuration.
     */
    fun trackTrackingComplete(
        sessionUuid: String,
        tooShort: Boolean,
        audioTracking: Boolean,
        serviceVersion: Int,
        outcome: SessionOutcome,
    ) = logger.logEventWithBundle("dev_tracking_complete") {
        fillTrackingComplete(
            serviceVersion, sessionUuid, tooShort, audioTracking, outcome, this@TrackingAnalytics,
        )
    }

    /** Emits one sleep_session and/or sleep_tracking event for the most recent session. */
    fun logLastSleepSession() {
        // When neither event could be sent, this returns without resolving the use case or
        // launching a coroutine. Each event is then checked again against its own flag, so one
        // event can be sent without the other.
        if (!screenLogger.isEnabled() && !screenLogger.isReady()) return
        val useCase = get<GetSessionAnalyticsDataUseCase>()
        AppScope.scope.launch(Dispatchers.Default) {
            runCatching {
                // A null result means there is no analytics data for the last session. It sends
                // nothing and is not treated as a failure.
                useCase.getLastSessionAnalyticsDataOrNull()?.let { result ->
                    if (screenLogger.isEnabled() && result.sleepSessionAnalyticsData != null) {
                        // The non-null check on sleepSessionAnalyticsData here is what lets the !!
                        // inside fillSleepSession hold. The builder's this is passed both as the
                        // receiver and as the bundle argument.
                        logger.logEventWithBundle("sleep_session") { fillSleepSession(result, this) }
                    }
                    if (screenLogger.isReady() && result.sleepTrackingAnalyticsData != null) {
                        logger.logEventWithBundle("sleep_tracking") { fillSleepTracking(result, this) }
                    }
                }
            }.onFailure {
                // Any exception from the use case or the loggers is recorded at debug level only,
                // and both events for this call are lost.
                Timber.tag("TrackingAnalytics")
                    .d(it, "logLastSleepSession failed \u2014 sleep_session/sleep_tracking dropped")
            }
        }
    }

    fun logBreathFlowScore() {
        // Scoring is logged only when FeatureFlags.allEnabled() is true, the same value that
        // addRuntimeConfig writes as breath_flow_enabled.
        if (!FeatureFlags.allEnabled()) return
        val sessionRepository = get<SessionRepository>()
        val breathFlowUseCase = get<BreathFlowUseCase>()
        AppScope.scope.launch(Dispatchers.Default) {
            // With no stored session, the coroutine ends without logging anything. This lookup
            // sits outside runCatching, so a repository exception here does not reach the debug
            // log below.
            val session = sessionRepository.getLatestSession() ?: return@launch
            runCatching {
                // The use case is invoked with the session's id. A failure here and a failure
                // while logging share the single onFailure handler.
                val summary = breathFlowUseCase(session.id)
                logger.logEventWithBundle("breathflow_scored") { fillBreathFlowScore(summary, session, this) }
            }.onFailure { Timber.tag("TrackingAnalytics").d(it, "logBreathFlowScore") }
        }
    }

    /**
     * Packs the eight flags into one Long: the flag at list position i is shifted onto bit i
     * through its long value. List order therefore sets each bit's meaning, and reordering or
     * inserting entries changes what previously logged numbers mean. If long maps true to 1 and
     * false to 0, then setting only the first and sixth flags gives 1 + 32 = 33.
     */
    private fun encodeRuntimeConfig(flags: FeatureFlags): Long = listOf(
        flags.isDownsamplerStft,
        flags.isMelStoreCalculation,
        flags.isBreathFlowMobilenet,
        flags.isBreathFlowOthers,
        flags.isBreathingRateEpoch,
        flags.isComputeSoundBuffer,
        flags.isBreathFlowPrepare,
        flags.isBreathingRatePrepare,
    ).withIndex().fold(0L) { acc, (i, v) -> acc or (v.long shl i) }

    private fun addRuntimeConfig(bundle: Bundle) {
        // Both keys are read from FeatureFlags at the moment each event is built, so two events
        // can carry different values if the flags change between them.
        bundle.putLong("dsp_runtime_config", encodeRuntimeConfig(FeatureFlags))
        bundle.putBoolean("breath_flow_enabled", FeatureFlags.allEnabled())
    }

    fun logSessionFinished(resumingSession: Boolean) {
        // A resumed session never triggers these milestone events, even when the session count
        // would match.
        if (resumingSession) return
        val sessionRepository = get<SessionRepository>()
        val premiumStatusSource = get<PremiumStatusSource>()
        AppScope.scope.launch(Dispatchers.Default) {
            val sessionCount = sessionRepository.getSessionCount()
            // Only a stored-session total of exactly 1 or 2 picks an event name. A count of 0, or
            // of 3 or more, sends nothing.
            val eventName = when (sessionCount) {
                1 -> "first_session_complete"
                2 -> "second_session_complete"
                else -> return@launch
            }
            // Premium status is read only after a milestone is chosen, so counts that send nothing
            // never trigger a status lookup.
            val premiumStatus = premiumStatusSource.getStatus()
            // Sent through logEvent with a prebuilt bundleOf instead of logEventWithBundle;
            // account_type is the only key.
            logger.logEvent(
                AnalyticsEvent(
                    eventName,
                    eventName,
                    bundleOf("account_type" to premiumStatus.tierName),
                ),
            )
        }
    }

    /**
     * Delegates with the fixed name session_complete, so this event carries the same keys as any
     * logSessionChange event and is likewise sent asynchronously.
     */
    fun logSessionComplete(session: Session2) =
        logSessionChange("session_complete", session)

    /**
     * fillLevelStart writes the session id under level and the session's Float duration under its
     * own key.
     */
    fun logLevelStart(session: Session2) = logger.logEventWithBundle("level_start") {
        fillLevelStart(session, this)
    }

    fun trackServiceStartCommand(serviceVersion: Int, command: String?, hasPermissions: Boolean, batteryOptimizerDisabled: Boolean, success: Boolean, possibleRestart: Boolean) {
        // The start-command event is always sent first. When success is false, a second
        // dev_service_start_failed event follows, so a failed start produces two events and a
        // successful one produces one.
        logger.logEventWithBundle("dev_service_start_command") {
            fillServiceStartCommand(serviceVersion, command, hasPermissions, batteryOptimizerDisabled, success, possibleRestart, this@TrackingAnalytics)
        }
        if (success) return
        logger.logEventWithBundle("dev_service_start_failed") {
            fillServiceStartFailed(serviceVersion, command, hasPermissions, possibleRestart, this@TrackingAnalytics)
        }
    }

    /**
     * Logs only the service version and whether the flag was readable; no runtime configuration is
     * attached.
     */
    fun trackServiceResolved(serviceVersion: Int, flagWasReadable: Boolean) = logger.logEventWithBundle("dev_tracking_service_resolved") {
        fillServiceResolved(serviceVersion, flagWasReadable)
    }

    /**
     * fillFgsTimeout writes service_version as the constant 2 instead of a caller value, then adds
     * the fgs type, the session state and the runtime configuration.
     */
    fun trackFgsTimeout(fgsType: Int, sessionRunning: Boolean) = logger.logEventWithBundle("dev_fgs_timeout") {
        fillFgsTimeout(fgsType, sessionRunning, this@TrackingAnalytics)
    }

    /**
     * This method and the alarm methods after it each copy their arguments one-to-one onto the
     * keys of a single event, without the runtime configuration.
     */
    fun trackAlarmScheduled(serviceVersion: Int, isSnooze: Boolean, minutesUntil: Long) = logger.logEventWithBundle("dev_alarm_scheduled") {
        fillAlarmScheduled(serviceVersion, isSnooze, minutesUntil)
    }

    fun trackAlarmKept(serviceVersion: Int, reason: String, hadPendingAlarm: Boolean) = logger.logEventWithBundle("dev_alarm_kept") {
        fillAlarmKept(serviceVersion, reason, hadPendingAlarm)
    }

    fun trackAlarmCancelled(serviceVersion: Int, reason: String, hadPendingAlarm: Boolean) = logger.logEventWithBundle("dev_alarm_cancelled") {
        fillAlarmCancelled(serviceVersion, reason, hadPendingAlarm)
    }

    fun trackAlarmFired(serviceVersion: Int, delaySeconds: Long, sessionState: String) = logger.logEventWithBundle("dev_alarm_fired") {
        fillAlarmFired(serviceVersion, delaySeconds, sessionState)
    }

    fun trackAlarmDismissed(serviceVersion: Int, action: String, source: String) = logger.logEventWithBundle("dev_alarm_dismissed") {
        fillAlarmDismissed(serviceVersion, action, source)
    }

    fun trackAlarmSchedulingFailed(serviceVersion: Int, isSnooze: Boolean, error: String) = logger.logEventWithBundle("dev_alarm_scheduling_failed") {
        fillAlarmSchedulingFailed(serviceVersion, isSnooze, error)
    }

    /**
     * minutes_late is the only key, and the Long overload of put writes it.
     */
    fun trackAlarmMissed(minutesLate: Long) = logger.logEventWithBundle("dev_alarm_missed") {
        fillAlarmMissed(minutesLate)
    }

    fun trackAlarmAudioIssue(serviceVersion: Int, reason: String, silent: Boolean) = logger.logEventWithBundle("dev_alarm_audio_issue") {
        fillAlarmAudioIssue(serviceVersion, reason, silent)
    }

    fun trackTrackingStart(sessionUuid: String, resuming: Boolean, count: Int, serviceVersion: Int) {
        // The battery optimization state is read synchronously, through the Context resolved from
        // Koin, on the calling thread before the event is built.
        val batteryOptimizerDisabled = get<Context>().isBatteryOptimizationIgnored()
        logger.logEventWithBundle("dev_tracking_start") {
            fillTrackingStart(serviceVersion, sessionUuid, batteryOptimizerDisabled, this@TrackingAnalytics, resuming, count)
        }
    }

    /**
     * sessionUuid may be null. In that case session_uuid is stored holding null rather than left
     * out.
     */
    fun trackTrackingRecovery(serviceVersion: Int, sessionUuid: String?, trigger: String, outcome: String, gapSeconds: Int) =
        logger.logEventWithBundle("dev_tracking_recovery") {
            fillTrackingRecovery(serviceVersion, sessionUuid, trigger, outcome, gapSeconds, this@TrackingAnalytics)
        }

    /**
     * silenced is a nullable Boolean, and a null leaves the key out of the bundle entirely.
     */
    fun trackRecordingStarted(sessionUuid: String, silenced: Boolean?, serviceVersion: Int) = logger.logEventWithBundle("dev_recording_started") {
        fillRecordingStarted(serviceVersion, sessionUuid, silenced, this)
    }

    /**
     * Only the sizes of the two sets reach the event, not the ids themselves; empty sets log 0.
     */
    fun trackRemediesFactorsTagged(remedyIds: Set<String>, factorIds: Set<String>) = logger.logEventWithBundle("remedies_factors_tagged_start") {
        fillRemediesFactorsTagged(remedyIds, factorIds)
    }

    fun trackResumeRecordingNotice(cause: String, fullScreen: Boolean) = logger.logEventWithBundle("dev_resume_recording_notice") {
        fillResumeRecordingNotice(cause, fullScreen)
    }

    /**
     * The four counters are copied into the bundle as Int keys.
     */
    fun trackSnorePercentagesFixed(scanned: Int, fixed: Int, notCalculable: Int, errors: Int) = logger.logEventWithBundle("dev_snore_percentages_fixed") {
        fillSnorePercentagesFixed(scanned, fixed, notCalculable, errors, this)
    }

    /**
     * Records the session and service version together with the runtime configuration.
     */
    fun trackTrackingThreadException(sessionUuid: String, serviceVersion: Int) = logger.logEventWithBundle("dev_tracking_thread_exception") {
        fillThreadException(serviceVersion, sessionUuid, this@TrackingAnalytics)
    }

    // Rounds a snore score up to the next multiple of 10.
    private fun snoreScoreBand(snoreScore: Int) = if (snoreScore == 0) "0" else ((snoreScore - 1) / 10 + 1).times(10).toString()

    /**
     * Maps stored ratings 1 to 4 onto names. A rating of 0, a negative value or any value above 4
     * logs none.
     */
    private fun restRatingName(restRating: Int): String = when (restRating) {
        1 -> "energized"
        2 -> "refreshed"
        3 -> "tired"
        4 -> "exhausted"
        else -> "none"
    }

    companion object {
        /**
         * Seconds per hour, used to turn sessionDuration into whole hours.
         */
        private const val DURATION_SECONDS_IN_HOUR = 3600

        // Nullable non-string values are skipped instead of written.
        @Suppress("NOTHING_TO_INLINE")
        private inline fun Bundle.put(key: String, value: String?) = putString(key, value)
        /**
         * Unlike the String overload, which stores a null under its key, these overloads return
         * the Bundle unchanged on null, so the key is absent. The overload is chosen by the
         * argument's static type, so an Int argument always lands as an Int key.
         */
        @Suppress("NOTHING_TO_INLINE")
        private inline fun Bundle.put(key: String, value: Int?) = if (value == null) this else putInt(key, value)
        @Suppress("NOTHING_TO_INLINE")
        private inline fun Bundle.put(key: String, value: Long?) = if (value == null) this else putLong(key, value)
        @Suppress("NOTHING_TO_INLINE")
        private inline fun Bundle.put(key: String, value: Float?) = if (value == null) this else putFloat(key, value)
        @Suppress("NOTHING_TO_INLINE")
        private inline fun Bundle.put(key: String, value: Boolean?) = if (value == null) this else putBoolean(key, value)

        // ============ Extracted event factories ============

        @Suppress("LongParameterList")
        private fun Bundle.fillSessionChange(
            settings: SettingsStore,
            session: Session2,
            trackingAnalytics: TrackingAnalytics,
            uniqueNightCount: Int,
            premiumStatus: PremiumStatus,
            sessionCount: Int,
        ) {
            // settings is read at logging time, so alarm_enabled reflects the alarms as they are
            // now. An empty alarm list gives false.
            val alarms = settings.alarms
            put("session_count", sessionCount)
            put("session_count_string", sessionCount.toString())
            put("alarm_enabled", if (alarms.any { it.isEnabled }) "true" else "false")
            // Float division followed by toInt truncates toward zero. 27000 seconds gives 7.5 and
            // logs 7, and any duration under 3600 seconds logs 0.
            put("duration", (session.sessionDuration / DURATION_SECONDS_IN_HOUR).toInt().toString())
            // intensity is truncated to Int before both the score and its band are computed. For
            // example, 36.9 logs 36 with band 40, because (36 - 1) / 10 + 1 = 4, times 10; 40
            // stays 40, and 0 logs "0".
            put("snore_score", session.intensity.toInt())
            put("snore_score_band", trackingAnalytics.snoreScoreBand(session.intensity.toInt()))
            put("remedies", session.remedyAnalyticsIds().joinWithLimit())
            put("factors", session.factorAnalyticsIds().joinWithLimit())
            put("start_hour", session.getStartDayStartUtc().hour.toString())
            put("end_hour", session.getEndDayStartUtc().hour.toString())
            put("recording_mode", settings.legacySettings.getSampleRecording().name.lowercase())
            put("soundscape", settings.legacySettings.getSoundscape().analyticsName)
            put("rest_rating", trackingAnalytics.restRatingName(session.restRating))
            // galvonia_7 holds the seven-night sum computed in logSessionChange, written as an
            // Int.
            put("galvonia_7", uniqueNightCount)
            put("algo_version", session.algorithmVersion.toString())
            put("account_type", premiumStatus.tierName)
        }

        private fun Bundle.fillServiceStartCommand(
            serviceVersion: Int,
            command: String?,
            hasPermissions: Boolean,
            batteryOptimizerDisabled: Boolean,
            success: Boolean,
            possibleRestart: Boolean,
            trackingAnalytics: TrackingAnalytics,
        ) {
            put("service_version", serviceVersion)
            put("command", command)
            put("has_permissions", hasPermissions)
            put("battery_optimizer_disabled", batteryOptimizerDisabled)
            put("success", success)
            put("possible_restart", possibleRestart)
            // addRuntimeConfig is private to the interface, so this companion helper reaches it
            // through the instance passed in.
            trackingAnalytics.addRuntimeConfig(this)
        }

        private fun Bundle.fillServiceResolved(serviceVersion: Int, flagWasReadable: Boolean) {
            put("service_version", serviceVersion)
            put("flag_was_readable", flagWasReadable)
        }

        private fun Bundle.fillFgsTimeout(fgsType: Int, sessionRunning: Boolean, trackingAnalytics: TrackingAnalytics) {
            put("service_version", 2)
            put("fgs_type", fgsType)
            put("session_running", sessionRunning)
            trackingAnalytics.addRuntimeConfig(this)
        }

        private fun Bundle.fillAlarmScheduled(serviceVersion: Int, isSnooze: Boolean, minutesUntil: Long) {
            put("service_version", serviceVersion)
            put("is_snooze", isSnooze)
            put("minutes_until", minutesUntil)
        }

        private fun Bundle.fillAlarmKept(serviceVersion: Int, reason: String, hadPendingAlarm: Boolean) {
            put("service_version", serviceVersion)
            put("reason", reason)
            put("had_pending_alarm", hadPendingAlarm)
        }

        private fun Bundle.fillAlarmCancelled(serviceVersion: Int, reason: String, hadPendingAlarm: Boolean) {
            put("service_version", serviceVersion)
            put("reason", reason)
            put("had_pending_alarm", hadPendingAlarm)
        }

        private fun Bundle.fillAlarmFired(serviceVersion: Int, delaySeconds: Long, sessionState: String) {
            put("service_version", serviceVersion)
            put("delay_seconds", delaySeconds)
            put("session_state", sessionState)
        }

        private fun Bundle.fillAlarmDismissed(serviceVersion: Int, action: String, source: String) {
            put("service_version", serviceVersion)
            put("action", action)
            put("source", source)
        }

        private fun Bundle.fillAlarmSchedulingFailed(serviceVersion: Int, isSnooze: Boolean, error: String) {
            put("service_version", serviceVersion)
            put("is_snooze", isSnooze)
            put("error", error)
        }

        private fun Bundle.fillAlarmMissed(minutesLate: Long) = put("minutes_late", minutesLate)

        private fun Bundle.fillAlarmAudioIssue(serviceVersion: Int, reason: String, silent: Boolean) {
            put("service_version", serviceVersion)
            put("reason", reason)
            put("silent", silent)
        }

        private fun Bundle.fillTrackingStart(
            serviceVersion: Int,
            sessionUuid: String,
            batteryOptimizerDisabled: Boolean,
            trackingAnalytics: TrackingAnalytics,
            resuming: Boolean,
            count: Int,
        ) {
            put("service_version", serviceVersion)
            put("session_uuid", sessionUuid)
            put("battery_optimizer_disabled", batteryOptimizerDisabled)
            trackingAnalytics.addRuntimeConfig(this)
            put("resuming", resuming)
            put("count", count)
            // set each feature flag individually in separate key
            FeatureFlags.getFlags().forEach { (key, value) -> put(key, value) }
        }

        private fun Bundle.fillTrackingRecovery(
            serviceVersion: Int,
            sessionUuid: String?,
            trigger: String,
            outcome: String,
            gapSeconds: Int,
            trackingAnalytics: TrackingAnalytics,
        ) {
            put("service_version", serviceVersion)
            // A null sessionUuid still creates the key, holding null, through the String overload.
            put("session_uuid", sessionUuid)
            put("trigger", trigger)
            put("outcome", outcome)
            put("gap_seconds", gapSeconds)
            trackingAnalytics.addRuntimeConfig(this)
        }

        private fun Bundle.fillSessionEnd(
            serviceVersion: Int,
            sessionUuid: String,
            sessionKillTime: String?,
            trackingDurationSeconds: Int,
            startReason: String?,
            exitReason: String?,
            exitInfo: ProcessExitInfo?,
            trackingAnalytics: TrackingAnalytics,
        ) {
            put("service_version", serviceVersion)
            put("session_uuid", sessionUuid)
            put("session_kill_time", sessionKillTime)
            put("tracking_duration_s", trackingDurationSeconds)
            put("start_reason", startReason)
            put("exit_reason", exitReason)
            // putExitInfo comes from ProcessExitInfo's companion and adds its keys to this same
            // bundle. A null exitInfo is handed to it as is.
            putExitInfo(exitInfo)

            trackingAnalytics.addRuntimeConfig(this)
        }

        private fun Bundle.fillRemediesFactorsTagged(remedyIds: Set<String>, factorIds: Set<String>) {
            put("remedy_count", remedyIds.size)
            put("factor_count", factorIds.size)
        }

        private fun Bundle.fillThreadException(serviceVersion: Int, sessionUuid: String, trackingAnalytics: TrackingAnalytics) {
            put("service_version", serviceVersion)
            put("session_uuid", sessionUuid)
            trackingAnalytics.addRuntimeConfig(this)
        }

        private fun Bundle.fillServiceStartFailed(
            serviceVersion: Int,
            command: String?,
            hasPermissions: Boolean,
            possibleRestart: Boolean,
            trackingAnalytics: TrackingAnalytics,
        ) {
            put("service_version", serviceVersion)
            put("command", command)
            put("has_permissions", hasPermissions)
            put("possible_restart", possibleRestart)
            trackingAnalytics.addRuntimeConfig(this)
        }

        private fun Bundle.fillTrackingComplete(
            serviceVersion: Int,
            sessionUuid: String,
            tooShort: Boolean,
            audioTracking: Boolean,
            outcome: SessionOutcome,
            trackingAnalytics: TrackingAnalytics,
        ) {
            put("service_version", serviceVersion)
            put("session_uuid", sessionUuid)
            put("too_short", tooShort)
            put("audio_tracking", audioTracking)
            // Both durations are read from the SessionOutcome and stored next to the too_short and
            // audio_tracking flags.
            put("tracking_duration_s", outcome.trackingDurationSeconds)
            put("recorded_s", outcome.recordedSeconds)
            trackingAnalytics.addRuntimeConfig(this)
        }

        private fun Bundle.fillSleepSession(
            result: GetSessionAnalyticsDataUseCase.SessionAnalyticsResult,
            bundle: Bundle,
        ) {
            // putAll copies every key from the data's own toBundle into the event bundle. The !!
            // depends on logLastSleepSession checking sleepSessionAnalyticsData first.
            bundle.putAll(result.sleepSessionAnalyticsData!!.toBundle())
        }

        private fun Bundle.fillSleepTracking(
            result: GetSessionAnalyticsDataUseCase.SessionAnalyticsResult,
            bundle: Bundle,
        ) {
            // Same pattern as fillSleepSession. The !! here depends on the
            // sleepTrackingAnalyticsData check in logLastSleepSession.
            bundle.putAll(result.sleepTrackingAnalyticsData!!.toBundle())
        }

        @Suppress("MagicNumber")
        private fun Bundle.fillBreathFlowScore(summary: BreathingSummary, session: Session2, bundle: Bundle) {
            // Uses detectionScore rounded to the nearest Int, not intensity as fillSessionChange
            // does. For example, 36.5 rounds to 37.
            val roundedScore = session.detectionScore.roundToInt()
            // A score of 37 has remainder 7, giving a band of 37 - 7 + 10 = 40. A score of 40 has
            // remainder 0 and stays 40, and 0 stays 0.
            val remainder = roundedScore % 10
            // Rounded up to the next multiple of 10
            val snoreScoreBand = if (remainder >= 1) roundedScore - remainder + 10 else roundedScore - remainder
            val breathFlowPercent = summary.breathFloatPercentage.toString()
            // A NaN or infinite disturbance rate logs "0"; finite values are formatted by f1.
            val bdi = summary.disturbancePerHour.takeIf { it.isFinite() }?.f1() ?: "0"
            // All four values are written as strings directly on the passed bundle, and
            // algo_version is always "1" here.
            bundle.putString("algo_version", "1")
            bundle.putString("breathflow", breathFlowPercent)
            bundle.putString("bdi", bdi)
            bundle.putString("snore_score_band", snoreScoreBand.toString())
        }

        private fun Bundle.fillResumeRecordingNotice(cause: String, fullScreen: Boolean) {
            put("cause", cause)
            put("full_screen", fullScreen)
        }

        private fun Bundle.fillLevelStart(session: Session2, bundle: Bundle) {
            // level holds the session id as a Long.
            bundle.putLong("level", session.id)
            bundle.putFloat("resumed", session.sessionDuration)
        }

        private fun Bundle.fillRecordingStarted(serviceVersion: Int, sessionUuid: String, silenced: Boolean?, bundle: Bundle) {
            put("service_version", serviceVersion)
            put("session_uuid", sessionUuid)
            put("silenced", silenced)
        }

        private fun Bundle.fillSnorePercentagesFixed(scanned: Int, fixed: Int, notCalculable: Int, errors: Int, bundle: Bundle) {
            put("scanned", scanned)
            put("fixed", fixed)
            put("not_calculable", notCalculable)
            put("errors", errors)
        }
    }
}
