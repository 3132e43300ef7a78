package com.lanvolio.app.service.tracking

import app.analytics.SessionPrefs
import app.analytics.TrackingAnalytics
import com.lanvolio.app.service.SessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import time.duration.GlobalTimeSource
import timber.log.Timber

/**
 * Measures the recovery gap and reports tracking recovery analytics. Fire-and-forget:
 * the work is offloaded to [scope] on [ioDispatcher], so the caller is never blocked.
 *
 * The gap runs from the end of the interrupted session
 * ([SessionRepository.sessionStartMillis] plus the current session's duration in seconds)
 * to now. The ms difference is divided by 1000 for whole seconds and floored to >= 0.
 * It is -1 if either side is missing at report time.
 */
class TrackingRecoveryReporter(
    private val sessionRepository: SessionRepository,
    private val sessionManager: SessionManager,
    private val analyticsStorage: SessionPrefs,
    private val trackingAnalytics: TrackingAnalytics,
    private val versionResolver: VersionResolver,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    companion object {}

    /**
     * Seconds between the end of the interrupted session and now.
     * -1 when either endpoint is unavailable.
     */
    private fun recoveryGapSeconds(): Int =
        try {
            val sessionStart = sessionRepository.sessionStartMillis
            // A start of zero or less means no session is fetched, and the gap is -1.
            val zombieSession = if (sessionStart > 0) sessionManager.getCurrentSession() else null
            if (zombieSession == null) {
                -1
            } else {
                // For example, a start of 1,000,000 ms and a 600 s duration give an end of
                // 1,600,000; with now at 1,660,500 the gap is 60 s.
                val zombieEnd = sessionStart + (zombieSession.sessionDuration * 1000L).toLong()
                ((GlobalTimeSource.currentTimeMillis() - zombieEnd) / 1000).coerceAtLeast(0).toInt()
            }
        } catch (t: Throwable) {
            // Catching here lets the report still go out with -1 instead of being dropped.
            Timber.tag("TrackingRecoveryReporter").e(t, "Failed to measure recovery gap")
            -1
        }

    fun report(
        trigger: RecoveryTrigger,
        outcome: RecoveryOutcome,
    ) {
        scope.launch(ioDispatcher) {
            try {
                // The gap is measured only for outcomes that interrupted audio; other outcomes
                // skip the session lookup and send -1.
                trackingAnalytics.trackTrackingRecovery(
                    serviceVersion = analyticsVersion(versionResolver),
                    sessionUuid = analyticsStorage.sessionUuid,
                    trigger = trigger.analyticsValue,
                    outcome = outcome.analyticsValue,
                    gapSeconds = if (outcome.interruptedAudio) recoveryGapSeconds() else -1,
                )
            } catch (t: Throwable) {
                // Failures are only logged, so nothing propagates into the scope.
                Timber.tag("TrackingRecoveryReporter").e(t, "Failed to report recovery")
            }
        }
    }
}
