package sync

import app.prefs.SettingsStore

/** The cloud sync's bookkeeping: when the data was last brought up to date. */
class SyncManager(private val settingsStore: SettingsStore) {
    /** Sets the time of the last sync; 0 makes the next sync start from scratch. */
    fun setLastUpdatedDate(timeMillis: Long) {
        settingsStore.lastSyncTime = timeMillis
    }
}
