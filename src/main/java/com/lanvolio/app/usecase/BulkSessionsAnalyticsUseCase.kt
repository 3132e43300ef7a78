/*
 * Sends one "sleep_tracking" analytics event per stored session, once per install, and resumes
 * where it stopped if interrupted. launch skips the work when the settings flag is already set and
 * otherwise runs invoke on an IO coroutine in the app scope. invoke waits for the consent config,
 * loads the merged profile, then logs each new session's analytics item and saves its start time,
 * negated, as progress. After both passes the stored value is set to 1, which hasMinimumSessions
 * treats as finished.
 */
package com.lanvolio.app.usecase

import app.analytics.AnalyticsConsent
import app.analytics.TrackingAnalytics
import app.prefs.SettingsStore
import app.scope.AppScope
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.repository.UserDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.lanvolio.service.Logger
import kotlin.math.abs

class BulkSessionsAnalyticsUseCase(
    private val analyticsRemoteConfig: AnalyticsConsent,
    private val trackingAnalytics: TrackingAnalytics,
    private val sessionRepository: SessionRepository,
    private val getSessionsAnalytics: GetSessionAnalyticsDataUseCase,
    private val userDataRepository: UserDataRepository,
    private val settings: SettingsStore
) {

    companion object {

        /**
         * Marks the bulk sessions analytics processing as complete.
         */
        private fun SettingsStore.ensureDefaults() {
            lastSleepTrackingAnalyticsTimestamp = 1
        }

        /**
         * Checks if the bulk sessions analytics processing has been completed.
         * @return true once [ensureDefaults] has run
         */
        fun SettingsStore.hasMinimumSessions(): Boolean {
            // Zero and every negative progress marker (for example -1700 after a session starting
            // at 1700) give false, so only the value written by ensureDefaults ends the work.
            return lastSleepTrackingAnalyticsTimestamp >= 1
        }
    }

    fun launch() {
        // Cheap check before starting a coroutine; invoke repeats it because it can be called
        // directly.
        if (settings.hasMinimumSessions()) return
        AppScope.scope.launch(Dispatchers.IO) {
            invoke()
        }
    }

    suspend operator fun invoke() {
        coroutineScope {
            if (settings.hasMinimumSessions()) return@coroutineScope

            // If the config is not ready, nothing is stored, so a later call tries again from the
            // same point.
            if (!analyticsRemoteConfig.awaitReady()) {
                Logger.tag("BulkSessionsAnalyticsUC").log("analyticsRemoteConfig not loaded")
                return@coroutineScope
            }

            val sleepTrackingEventIsEnabled = analyticsRemoteConfig.isReady()
            Logger.tag("BulkSessionsAnalyticsUC").log("sleepTrackingEventIsEnabled:$sleepTrackingEventIsEnabled")
            if (!sleepTrackingEventIsEnabled) return@coroutineScope

            val profile = userDataRepository.getMergedProfile()
            // Two passes over the stored sessions
            repeat(2) {
                val sessions = sessionRepository.getAllSessions()
                if (sessions.isNotEmpty()) {
                    // abs turns the saved negative marker back into the last logged start time:
                    // -500 resumes with sessions starting after 500, and 0 takes every session.
                    val lastTimestamp = abs(settings.lastSleepTrackingAnalyticsTimestamp)
                    // Only sessions strictly newer than the marker are kept, and dropLast(1)
                    // leaves the final one in repository order out of this pass.
                    val sessionsBatch = sessions.filter { it.startTime > lastTimestamp }.dropLast(1)
                    Logger.tag("BulkSessionsAnalyticsUC").log("sessions:${sessionsBatch.size}")
                    sessionsBatch.forEach { session ->
                        val item = getSessionsAnalytics(session, profile)
                        trackingAnalytics.logger.logEventWithBundle("sleep_tracking") {
                            putAll(item.toBundle())
                        }
                        // Save the session start timestamp as a negative value: progress is kept
                        // while hasMinimumSessions() stays false until processing completes.
                        settings.lastSleepTrackingAnalyticsTimestamp = -session.startTime
                        // The marker is saved before this check, so a cancelled run does not log
                        // that session again and never reaches ensureDefaults.
                        if (!isActive) return@coroutineScope
                    }
                    if (sessionRepository.getLatestSession() != null) {
                        sessions.last().startTime
                    }
                }
            }

            // Mark processing as complete
            settings.ensureDefaults()
        }
    }
}
