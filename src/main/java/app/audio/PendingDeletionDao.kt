/*
 * Stores pending sample deletions in the pending_sample_deletions table, where each row holds a
 * sample timestamp, a session uid and an attempt count. Items are inserted in a batch and read
 * back as a list. Attempt counts are incremented or read by timestamp, and rows are deleted by
 * timestamp. Each operation runs inside a named transaction wrapper on the readable or writable
 * database.
 */
package app.audio

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.content.contentValuesOf
import app.cloud.audio.AudioDeletionItem
import app.ext.getIntOrNull

class PendingDeletionDao(private val sqlite: SQLiteOpenHelper) : NotifyingDao() {
    fun addDeletionItems(items: List<AudioDeletionItem>) = with(sqlite.writableDatabase) {
        runInTransaction("addAudioDeletionItems(${items.size})") {
            fun insertDeletionItems(items: List<AudioDeletionItem>) =
                items.forEach { item ->
                    insertWithOnConflict(
                        "pending_sample_deletions", null, item.toContentValues(), CONFLICT_REPLACE
                    )
                }
            insertDeletionItems(items)
        }
    }

    fun getPendingSampleDeletions(): List<AudioDeletionItem> =
        sqlite.readableDatabase.runInTransaction("getPendingSampleDeletions()") {
            // Returns every row mapped through toAudioDeletionItem, and an empty table gives an
            // empty list.
            fun queryAllItems() =
                ktQuery("pending_sample_deletions", COLUMNS)
                    .mapToList(::toAudioDeletionItem)
            queryAllItems()
        }

    fun deletePendingSampleDeletion(sampleTimeStamp: Long) =
        sqlite.writableDatabase.notifyingTransaction("deletePendingSampleDeletion($sampleTimeStamp)") {
            fun deleteBySampleTimestamp() =
                delete(
                    "pending_sample_deletions",
                    "sample_timestamp = ?",
                    toStringArray(sampleTimeStamp)
                )
            deleteBySampleTimestamp()
        }

    fun incrementPendingSampleDeletionAttempts(sampleTimestamp: Long) =
        sqlite.writableDatabase.notifyingTransaction("incrementPendingSampleDeletionAttempts($sampleTimestamp)") {
            // The UPDATE issued through rawQuery only runs once the cursor is read
            fun incrementAttempts() =
                rawQuery(
                    "UPDATE pending_sample_deletions SET attempts = attempts + 1 WHERE sample_timestamp = ?",
                    toStringArray(sampleTimestamp)
                ).mapFirst { 1 }
            incrementAttempts()
        }

    fun getNumDeletionAttempts(sampleTimeStamp: Long) =
        sqlite.readableDatabase.runInTransaction("getNumDeletionAttempts($sampleTimeStamp)") {
            fun queryAttempts() =
                ktQuery(
                    "pending_sample_deletions",
                    arrayOf("attempts"),
                    "sample_timestamp = ?",
                    toStringArray(sampleTimeStamp)
                ).mapFirst { getIntOrNull(0) } ?: -1

            queryAttempts()
        }

    companion object {
        /**
         * toAudioDeletionItem reads these columns by name, so their order does not matter.
         */
        private val COLUMNS = arrayOf(
            "sample_timestamp", "session_uid", "attempts"
        )

        private fun AudioDeletionItem.toContentValues(): ContentValues =
            contentValuesOf(
                "session_uid" to sessionUid,
                "sample_timestamp" to timestamp,
                "attempts" to attempts
            )

        /**
         * getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
         * cursor.
         */
        private fun toAudioDeletionItem(c: Cursor): AudioDeletionItem =
            AudioDeletionItem(
                sessionUid = c.getString(c.getColumnIndexOrThrow("session_uid")),
                timestamp = c.getLong(c.getColumnIndexOrThrow("sample_timestamp")),
                attempts = c.getInt(c.getColumnIndexOrThrow("attempts"))
            )
    }
}
