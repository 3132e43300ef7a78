package com.lanvolio.app.usecase

import com.lanvolio.app.service.AppSettings
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import time.duration.GlobalTimeSource

/**
 * Tells whether a session start is pending and the current time is not yet
 * past the end of the sleep timer plus a one-hour cooldown.
 */
class ReminderCooldownUseCase(private val settings: AppSettings) {

    /**
     * The end instant itself still counts. For example, a start at 22:00 with a 30-minute timer
     * reminds until 23:30 inclusive.
     */
    fun shouldRemind(): Boolean =
        settings.isPendingSessionStart && currentTime() <= cooldownEnd() + COOLDOWN

    fun currentTime(): Instant =
        Instant.ofEpochMilli(GlobalTimeSource.instance.currentTimeMillis())

    /**
     * This is the session start plus the sleep-timer minutes; shouldRemind adds the extra hour.
     */
    fun cooldownEnd(): Instant =
        Instant.ofEpochMilli(settings.sessionStartTime) +
            Duration.ofMinutes(settings.getSleepTimer().minutes.toLong())

    companion object {
        /** Extra time allowed after the sleep timer has run out. */
        private val COOLDOWN = Duration.ofHours(1)
    }
}
