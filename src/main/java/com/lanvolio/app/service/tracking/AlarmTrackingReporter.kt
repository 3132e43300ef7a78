/*
 * Sends alarm telemetry and keeps two persisted timestamps in SessionPrefs, expectedAlarmAt and
 * expectedSnoozeAlarmAt, so a firing or missed alarm can be tied to when it was scheduled.
 * scheduleAlarm writes one of them, reportSessionState consumes the closer one to measure firing
 * delay, and the stop and stale-cleanup methods zero them. A value of 0 or less means nothing is
 * pending. The reporting methods catch any Throwable and log it, so telemetry errors never reach
 * callers; consumePendingAlarmTime and hasPendingAlarm do not catch.
 */
package com.lanvolio.app.service.tracking

import app.analytics.SessionPrefs
import app.analytics.TrackingAnalytics
import com.lanvolio.app.service.SessionEvent
import kotlin.math.abs
import logging.Logger2
import time.duration.GlobalTimeSource

public class AlarmTrackingReporter(private val analyticsStorage: SessionPrefs, private val trackingAnalytics: TrackingAnalytics, private val versionResolver: VersionResolver) {

    /**
     * Latency is whole seconds from the scheduled time to now, or -1 when nothing was pending. For
     * example, scheduled at 1,000,000 ms and now 1,045,500 ms gives 45. A clock behind the
     * scheduled time gives 0. Consuming clears the timestamp, so a second call reports -1.
     */
    public fun reportSessionState(sessionState: String) {
        try {
            val latency = run {
                val alarmTime = consumePendingAlarmTime()
                if (alarmTime <= 0) {
                    -1L
                } else {
                    ((GlobalTimeSource.currentTimeMillis() - alarmTime) / 1000L).coerceAtLeast(0L)
                }
            }

            trackingAnalytics.trackAlarmFired(analyticsVersion(versionResolver), latency, sessionState)
        } catch (t: Throwable) {
            Logger2.tag("TrackingAlarmReporter").error(t, "Alarm telemetry failed")
        }
    }

    public fun reportAlarmError(
        isSnooze: Boolean,
        error: Throwable
    ) {
        try {
            // Only the exception's simple class name is sent, not its message.
            trackingAnalytics.trackAlarmSchedulingFailed(analyticsVersion(versionResolver), isSnooze, error.javaClass.simpleName)
        } catch (t: Throwable) {
            Logger2.tag("TrackingAlarmReporter").error(t, "Alarm telemetry failed")
        }
    }

    public fun reportAudioIssue(issue: AlarmAudioIssue) {
        try {
            trackingAnalytics.trackAlarmAudioIssue(analyticsVersion(versionResolver), issue.analyticsValue, issue.silent)
        } catch (t: Throwable) {
            Logger2.tag("TrackingAlarmReporter").error(t, "Alarm telemetry failed")
        }
    }

    public fun reportDismissal(dismissal: AlarmDismissal, surface: AlarmSurface) {
        try {
            trackingAnalytics.trackAlarmDismissed(analyticsVersion(versionResolver), dismissal.analyticsValue, surface.analyticsValue)
        } catch (t: Throwable) {
            Logger2.tag("TrackingAlarmReporter").error(t, "Alarm telemetry failed")
        }
    }

    /**
     * Overwrites any earlier timestamp of the same kind. The timestamp is stored before the
     * analytics call, so it survives a tracking failure. Minutes are truncated: a trigger 150,000
     * ms ahead reports 2, and a past trigger reports 0.
     */
    public fun scheduleAlarm(triggerAtMillis: Long, isSnooze: Boolean) {
        try {
            if (isSnooze) {
                analyticsStorage.expectedSnoozeAlarmAt = triggerAtMillis
            } else {
                analyticsStorage.expectedAlarmAt = triggerAtMillis
            }

            val minutesAhead = ((triggerAtMillis - GlobalTimeSource.currentTimeMillis()) / 60000L).coerceAtLeast(0L)
            trackingAnalytics.trackAlarmScheduled(analyticsVersion(versionResolver), isSnooze, minutesAhead)
        } catch (t: Throwable) {
            Logger2.tag("TrackingAlarmReporter").error(t, "Alarm telemetry failed")
        }
    }

    public fun reportStoppedWithPendingAlarm(reason: SessionEvent.EndReason) {
        try {
            // Read before clearing, so the event records whether either timestamp was still set at
            // stop time.
            val hadPendingAlarm = hasPendingAlarm()
            analyticsStorage.expectedAlarmAt = 0L
            analyticsStorage.expectedSnoozeAlarmAt = 0L
            trackingAnalytics.trackAlarmCancelled(analyticsVersion(versionResolver), reason.name.lowercase(), hadPendingAlarm)
        } catch (t: Throwable) {
            Logger2.tag("TrackingAlarmReporter").error(t, "Alarm telemetry failed")
        }
    }

    /**
     * Unlike reportStoppedWithPendingAlarm, this leaves both timestamps in place.
     */
    public fun reportStopped(reason: SessionEvent.EndReason) {
        try {
            trackingAnalytics.trackAlarmKept(analyticsVersion(versionResolver), reason.name.lowercase(), hasPendingAlarm())
        } catch (t: Throwable) {
            Logger2.tag("TrackingAlarmReporter").error(t, "Alarm telemetry failed")
        }
    }

    /**
     * Reports a missed alarm only when the wake timestamp is at least 300,000 ms old. For example,
     * 420,000 ms late reports 7 minutes. The final write clears the wake timestamp in every case,
     * including recent or future ones, which are dropped without an event. The snooze timestamp is
     * untouched.
     */
    public fun clearStaleAlarm() {
        try {
            val pending = analyticsStorage.expectedAlarmAt
            if (pending > 0L) {
                val elapsedMillis = GlobalTimeSource.currentTimeMillis() - pending
                val staleThresholdMillis = 300000L
                if (elapsedMillis >= staleThresholdMillis) {
                    analyticsStorage.expectedAlarmAt = 0L
                    trackingAnalytics.trackAlarmMissed(elapsedMillis / 60000L)
                }
            }

            analyticsStorage.expectedAlarmAt = 0L
        } catch (t: Throwable) {
            Logger2.tag("TrackingAlarmReporter").error(t, "Alarm telemetry failed")
        }
    }

    /**
     * Chooses the snooze when it is set and either no wake is set or the snooze is at least as
     * close to now; ties go to the snooze. For example, with now 10,000, wake 9,000 and snooze
     * 12,000, the distances are 1,000 and 2,000, so the wake is returned and cleared. Only the
     * returned timestamp is zeroed. Returns 0 when neither is set.
     */
    public fun consumePendingAlarmTime(): Long {
        val scheduledWake = analyticsStorage.expectedAlarmAt
        val scheduledSnooze = analyticsStorage.expectedSnoozeAlarmAt
        val now = GlobalTimeSource.currentTimeMillis()
        return when {
            scheduledSnooze > 0 && (scheduledWake <= 0 || abs(now - scheduledSnooze) <= abs(now - scheduledWake)) -> {
                analyticsStorage.expectedSnoozeAlarmAt = 0L
                scheduledSnooze
            }
            scheduledWake > 0 -> {
                analyticsStorage.expectedAlarmAt = 0L
                scheduledWake
            }
            else -> 0L
        }
    }

    public fun hasPendingAlarm(): Boolean {
        return analyticsStorage.expectedAlarmAt > 0L || analyticsStorage.expectedSnoozeAlarmAt > 0L
    }

    /**
     * Checks each timestamp separately with the same 5-minute threshold, so one call can emit two
     * missed events. Recent or future timestamps are kept.
     */
    public fun clearStaleAlarms() {
        try {
            val pending = analyticsStorage.expectedAlarmAt
            if (pending > 0L) {
                val elapsedMillis = GlobalTimeSource.currentTimeMillis() - pending
                val staleThresholdMillis = 300000L
                if (elapsedMillis >= staleThresholdMillis) {
                    analyticsStorage.expectedAlarmAt = 0L
                    trackingAnalytics.trackAlarmMissed(elapsedMillis / 60000L)
                }
            }

            val pendingSnooze = analyticsStorage.expectedSnoozeAlarmAt
            if (pendingSnooze > 0L) {
                val elapsedMillis = GlobalTimeSource.currentTimeMillis() - pendingSnooze
                val staleThresholdMillis = 300000L
                if (elapsedMillis >= staleThresholdMillis) {
                    analyticsStorage.expectedSnoozeAlarmAt = 0L
                    trackingAnalytics.trackAlarmMissed(elapsedMillis / 60000L)
                }
            }
        } catch (t: Throwable) {
            Logger2.tag("TrackingAlarmReporter").error(t, "Alarm telemetry failed")
        }
    }

    public companion object
}
