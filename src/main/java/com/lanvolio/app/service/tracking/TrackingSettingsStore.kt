package com.lanvolio.app.service.tracking

import com.lanvolio.app.service.AppSettings
import app.prefs.SettingsStore

public class TrackingSettingsStore(private val appSettings: SettingsStore) : SessionRepository {
    /**
     * Fetched anew on every property access; nothing in this class caches the legacy settings.
     */
    public val settingsStore: AppSettings
        get() = appSettings.getLegacySettings()

    override var lastSessionId: Long?
        get() = settingsStore.activeSessionId
        set(value) {
            settingsStore.resumedSessionId = value
        }

    override var pendingSessionId: Long?
        get() = settingsStore.resumedSessionId
        set(activeSessionId) {
            settingsStore.activeSessionId = activeSessionId
        }

    /**
     * Stored in the legacy isPendingSessionStart flag.
     */
    override var isRecordingEnabled: Boolean
        get() = settingsStore.isPendingSessionStart
        set(isPendingSessionStart) {
            settingsStore.isPendingSessionStart = isPendingSessionStart
        }

    /**
     * Passed through unchanged, in whatever unit the legacy sessionStartTime holds.
     */
    override var lastStartTime: Long
        get() = settingsStore.sessionStartTime
        set(sessionStartTime) {
            settingsStore.sessionStartTime = sessionStartTime
        }
}
