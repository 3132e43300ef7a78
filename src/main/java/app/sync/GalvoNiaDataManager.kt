package app.sync

import android.content.ContentProviderClient
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.DeadObjectException
import app.snore.models.GalvoNiaData
import com.lanvolio.app.data.Session2
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.DbHelperSelector
import com.lanvolio.app.util.GymAppDetector
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDateTime
import timber.log.Timber

class GalvoNiaDataManager(
    private val context: Context,
    private val dbHelperProvider: DbHelperSelector,
    private val settings: AppSettings) {

    private val contentUri = Uri.parse("content://com.lanvolio.galvonia.contentprovider/ExerciseEntry")
    private var providerClient: ContentProviderClient? = null
    private var contentObserver: ContentObserver? = null

    init {
        reconnect()
    }

    private fun Session2.startDay(): Long {
        val calendar = nightCalendar
        val tzID = calendar.timeZone
        val tz = DateTimeUtils.toZoneId(tzID)
        // Converts the session's night calendar to a day number in that calendar's own time zone.
        // Both queries compare it with the provider's "date" column, so the two must use the same
        // day numbering.
        return LocalDateTime.ofInstant(DateTimeUtils.toInstant(calendar), tz).toLocalDate().toEpochDay()
    }

    private fun reconnect() {
        // Close the old client before replacing it so repeated reconnects do not leak clients.
        providerClient?.close()
        // An unstable client keeps this app alive if the GalvoNia process dies; calls on it then
        // throw DeadObjectException, which the catch blocks below handle by reconnecting.
        providerClient = context.contentResolver.acquireUnstableContentProviderClient(contentUri)

        if (GymAppDetector.isGymAppInstalled(context)) {
            // Observe changes to the GalvoNia entries
            try {
                contentObserver?.let { context.contentResolver.unregisterContentObserver(it) }
                context.contentResolver.registerContentObserver(contentUri, true,
                    object : ContentObserver(null) {
                        override fun onChange(selfChange: Boolean) {
                            syncFromProvider()
                        }
                        override fun onChange(selfChange: Boolean, uri: Uri?) {
                            syncFromProvider()
                        }
                    }.also { contentObserver = it }
                )
            } catch (e: Exception) {
                Timber.tag(TAG).e("Failed to register content observer for GalvoNia: $e")
            }
        }
    }

    @Suppress("SameParameterValue")
    fun syncFromProvider(retryOnDeadObject: Boolean = true) {
        try {
            if (!GymAppDetector.isGymAppInstalled(context)) {
                return
            }
            // Get all GalvoNia entries since the last sync.
            val entries = mutableListOf<GalvoNiaData>()
            // Fetches only rows changed since the stored sync time. A null client or cursor leaves
            // entries empty.
            providerClient?.query(
                contentUri,
                null,
                "lastUpdated > ?",
                arrayOf(settings.galvoNiaLastSyncTime.toString()),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val day = cursor.getLong(cursor.getColumnIndex("date"))
                        val ticks = cursor.getInt(cursor.getColumnIndex("ticks"))
                        entries.add(GalvoNiaData(day, ticks))
                    } while (cursor.moveToNext())
                }
            }

            // Find the sessions at those days.
            val sessionsToUpdate = mutableListOf<Session2>()
            if (entries.isNotEmpty()) {
                val sessions = dbHelperProvider.mainHelper.getAllSessions()
                for (session in sessions) {
                    val startDay = session.startDay()
                    // If several entries share a day, only the first one is applied.
                    val matchEntry = entries.firstOrNull { it.dayNumber == startDay }
                    if (matchEntry != null) {
                        // Take the exercise ticks of the matching entry as the snore gym count
                        session.galvoNiaCount = matchEntry.exerciseCount
                        sessionsToUpdate.add(session)
                    }
                }
            }
            // Update sessions
            if (sessionsToUpdate.isNotEmpty()) {
                dbHelperProvider.mainHelper.saveSessions(sessionsToUpdate)
            }
            // Set last sync time
            settings.galvoNiaLastSyncTime = System.currentTimeMillis()
        } catch (e: Exception) {
            // A DeadObjectException means the GalvoNia process has been removed:
            // reconnect to the provider and retry once.
            if (e is DeadObjectException) {
                Timber.tag(TAG).w("GalvoNia process has been removed - re-initialising content provider")
                reconnect()
                // Only the first failure retries; the nested call passes false so this cannot
                // loop.
                if (retryOnDeadObject) {
                    syncFromProvider(retryOnDeadObject = false)
                }
            } else {
                Timber.tag(TAG).e("Failed to query GalvoNia: $e")
            }
        }
    }

    @Suppress("RedundantSuppression", "SameParameterValue")
    fun queryTicksForSession(session: Session2, retryOnDeadObject: Boolean = true): Int {
        // Returns -1 if GalvoNia is not installed or the query fails, 0 if no row exists for the
        // session's day, otherwise that row's ticks.
        try {
            if (!GymAppDetector.isGymAppInstalled(context)) {
                return -1
            }
            val day = session.startDay()
            providerClient?.query(
                contentUri,
                null,
                "date = ?",
                arrayOf("$day"),
                null
            )?.use { cursor ->
                if (cursor.count == 0) return 0
                if (cursor.moveToFirst()) {
                    return cursor.getInt(
                        cursor.getColumnIndex("ticks")
                    )
                }
            }
            return 0
        } catch (e: Exception) {
            // A DeadObjectException means the GalvoNia process has been removed:
            // reconnect to the provider and retry once.
            if (e is DeadObjectException) {
                Timber.tag(TAG).w("GalvoNia process has been removed - re-initialising content provider")
                reconnect()
                if (retryOnDeadObject) {
                    // The retry passes false, so a second DeadObjectException reconnects again but
                    // does not retry a third time.
                    return queryTicksForSession(session, retryOnDeadObject = false)
                }
            } else {
                Timber.tag(TAG).e("Failed to query GalvoNia: $e")
            }
        }
        return -1
    }

    private companion object {
        const val TAG = "GalvoNiaDataManager"
    }
}
