/*
 * Implements RemedyMatchStore on top of SettingsStore values. Stored timestamps are returned as
 * DateTime in the device's system default zone. saveToken writes the token and then the current
 * time, and getUserId and getProfile read those two values back.
 */
package app.calvilor.data

import app.prefs.SettingsStore
import datetime.DateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import calvilor.RemedyMatchEntry
import calvilor.RemedyMatchStore
import org.threeten.bp.ZoneId
import time.duration.GlobalTimeSource

internal class AppSettingsRemedyMatchResultsRepository(
    private val appSettings: SettingsStore,
) : RemedyMatchStore {

    /**
     * Reads the timestamp written by saveToken; null when none is stored.
     */
    override suspend fun getProfile(): DateTime? =
        appSettings.matchFilterDotAckTimestamp?.atZone(ZoneId.systemDefault())

    override suspend fun refresh(): DateTime? =
        appSettings.matchedRemediesDate?.atZone(ZoneId.systemDefault())

    override suspend fun saveToken(token: String): Unit {
        appSettings.matchFilterDotAckToken = token
        appSettings.matchFilterDotAckTimestamp = GlobalTimeSource.instance.currentDate()
    }

    override suspend fun getUserId(): String? =
        appSettings.matchFilterDotAckToken

    /**
     * Runs on the IO dispatcher. It keeps the order of the legacy entries and copies only remedyId
     * and matchType from each one. An empty legacy list gives an empty result.
     */
    override suspend fun getRemedyMatches(): List<RemedyMatchEntry> =
        withContext(Dispatchers.IO) {
            appSettings.legacySettings.matchedRemedies.map { remedy ->
                RemedyMatchEntry(
                    remedyId = remedy.remedyId,
                    matchType = remedy.matchType
                )
            }
        }
}
