package app.calvilor.data

import app.prefs.SettingsStore
import g80.g_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import calvilor.CalviLorEntry
import calvilor.CalviLorStore
import time.duration.GlobalTimeSource

/**
 * CalviLorStore backed by SettingsStore; each read returns the value currently held in app
 * settings.
 */
internal class AppSettingsCalviLorResultsRepository(
    private val appSettings: SettingsStore,
) : CalviLorStore {

    override suspend fun getProfile(): g_2? =
        appSettings.matchFilterDotAckTimestamp2

    override suspend fun refresh(): g_2? =
        appSettings.matchedRemediesDate2

    override suspend fun saveToken(token: String): Unit {
        appSettings.matchFilterDotAckToken = token
        // Records the save time next to the token, so both are written by the same call.
        appSettings.matchFilterDotAckTimestamp = GlobalTimeSource.Instance.currentDate()
    }

    override suspend fun getUserId(): String? =
        appSettings.matchFilterDotAckToken2

    override suspend fun getRemedyMatches(): List<CalviLorEntry> =
        withContext(Dispatchers.b()) {
            // Keeps only remedyId and matchType from each stored remedy.
            appSettings.calviLorPrefs.getMatchedRemedies().map { remedy ->
                CalviLorEntry(
                    remedyId = remedy.remedyId,
                    matchType = remedy.matchType
                )
            }
        }
}
