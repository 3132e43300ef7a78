/*
 * Adapts the legacy AppSettings from SettingsStore to SessionRepository, mapping each repository
 * member onto a setting with a different name.
 */
package com.lanvolio.app.service.tracking

import com.lanvolio.app.service.AppSettings
import app.prefs.SettingsStore

public class TrackingSettingsStore(private val appSettings: SettingsStore) : SessionRepository {
    /**
     * Resolved on every access rather than cached.
     */
    public val settingsStore: AppSettings
        get() = appSettings.legacySettings

    override fun getActiveSessionId(): Long? = settingsStore.getActiveSessionId()

    override fun setActiveSessionId(sessionId: Long?) = settingsStore.setActiveSessionId(sessionId)

    /**
     * The pending id is stored in the resumed-session setting.
     */
    override fun getPendingSessionId(): Long? = settingsStore.getResumedSessionId()

    override fun setPendingSessionId(sessionId: Long?) = settingsStore.setResumedSessionId(sessionId)

    override fun hasPendingRestart(): Boolean = settingsStore.isPendingSessionStart

    override fun setRestartPending(pending: Boolean) {
        settingsStore.isPendingSessionStart = pending
    }

    override val sessionStartMillis: Long
        get() = settingsStore.sessionStartTime

    /**
     * Writes the same sessionStartTime setting that sessionStartMillis reads back.
     */
    override fun setLastStopTime(millis: Long) {
        settingsStore.sessionStartTime = millis
    }
}
