/*
 * Stores and reads audio sample records in the audio_samples table of an SQLite database reached
 * through the helper passed to AudioSampleDao. Rows are turned into AudioSample objects by
 * toAudioSample and written back as ContentValues built by toContentValues, so the two mappings
 * must agree on column names and encodings. Each public method opens the readable or writable
 * database and runs one private SQLiteDatabase extension query inside a labelled transaction.
 * Writes go through notifyingTransaction from NotifyingDao, and observeChanges exposes its
 * inherited changes stream to callers.
 */
package app.audio

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.AudioSample.AudioState
import com.lanvolio.app.data.createAudioSample
import com.lanvolio.app.data.Entity
import app.ext.getIntOrNull
import app.ext.getLongOrNull
import util.toInt

/**
 * Every public method fetches the database from the helper on each call rather than caching it, so
 * the helper stays the only owner of the connection.
 */
class AudioSampleDao(private val sqlite: SQLiteOpenHelper) : NotifyingDao() {
    companion object {
        /**
         * These are the columns read by queryAudioSamples, and toAudioSample reads each of them by
         * name. A column added to the table must be listed here before the mapper can read it from
         * those cursors.
         */
        private val COLUMNS =
                arrayOf(
                        "start_time_seconds",
                        "intensity",
                        "data_size",
                        "audio_path",
                        "audio_state",
                        "start_time_tz_offset",
                        "session_id",
                        "chart_point_id",
                        "file_path_grouped",
                        "is_available_locally",
                        "rank",
                        "chart_point_index",
                        "legacy_id",
                        "upload_state",
                        "label"
                )

        /**
         * Reads the cursor's current row and does not move it. getColumnIndexOrThrow throws if a
         * column is absent, so this only works on cursors that include every listed column, such
         * as "SELECT *", "t1.*" or COLUMNS.
         */
        @JvmStatic
        fun toAudioSample(c: Cursor): AudioSample =
                with(c) {
                    // Only chart_point_id and rank are read as nullable; a NULL in the other
                    // numeric columns comes back as 0. is_available_locally becomes true only for
                    // the value 1, and audio_state must hold an exact AudioState name or valueOf
                    // throws, so renaming an enum constant makes stored rows unreadable.
                    createAudioSample(
                            Entity.DataSource.DATA,
                            sessionId = getLong(getColumnIndexOrThrow("session_id")),
                            chartPointId = getLongOrNull("chart_point_id"),
                            audioPath =
                                    getString(
                                            getColumnIndexOrThrow("audio_path")
                                    ),
                            startTime =
                                    getLong(
                                            getColumnIndexOrThrow("start_time_seconds")
                                    ),
                            startTimeTzOffsetMillis =
                                    getInt(
                                            getColumnIndexOrThrow(
                                                    "start_time_tz_offset"
                                            )
                                    ),
                            intensity =
                                    getFloat(
                                            getColumnIndexOrThrow("intensity")
                                    ),
                            dataSize =
                                    getInt(getColumnIndexOrThrow("data_size")),
                            audioState =
                                    AudioState.valueOf(
                                            getString(
                                                    getColumnIndexOrThrow(
                                                            "audio_state"
                                                    )
                                            )
                                    ),
                            groupedFilePaths =
                                    getInt(
                                            getColumnIndexOrThrow("file_path_grouped")
                                    ),
                            isAvailableLocally =
                                    getInt(
                                            getColumnIndexOrThrow("is_available_locally")
                                    ) == 1,
                            rank = getIntOrNull("rank"),
                            chartPointIndex =
                                    getInt(
                                            getColumnIndexOrThrow(
                                                    "chart_point_index"
                                            )
                                    ),
                            uploadState =
                                    getInt(
                                            getColumnIndexOrThrow("upload_state")
                                    ),
                            label =
                                    getString(
                                            getColumnIndexOrThrow(
                                                    "label"
                                            )
                                    ),
                            legacyId =
                                    getLong(
                                            getColumnIndexOrThrow(
                                                    "legacy_id"
                                            )
                                    )
                    )
                }

        /**
         * Builds the column map used by insertWithOnConflict; audioState is stored by name so that
         * toAudioSample can restore it with valueOf.
         */
        @JvmStatic
        fun AudioSample.toContentValues(): ContentValues {
            val insertValues = ContentValues()

            insertValues.put("audio_path", audioPath)
            insertValues.put("start_time_seconds", startTimeSeconds)
            insertValues.put("start_time_tz_offset", startTzOffset)
            insertValues.put("session_id", sessionId)
            insertValues.put("chart_point_index", chartPointIndex)
            insertValues.put("audio_state", audioState.name)
            insertValues.put("intensity", intensity)
            insertValues.put("data_size", dataSize)
            insertValues.put("file_path_grouped", groupedFilePaths)
            // chart_point_id is written only when present; when it is null, the column is left out
            // of the insert and takes the table's default.
            chartPointId?.let { insertValues.put("chart_point_id", it) }
            // The Boolean is stored as an integer, and the reader treats only 1 as true.
            insertValues.put("is_available_locally", isAvailableLocally.toInt())
            insertValues.put("rank", rank)
            insertValues.put("legacy_id", legacyId)
            insertValues.put("upload_state", quality)
            insertValues.put("label", filePath)

            return insertValues
        }
    }

    /**
     * Returns the changes source inherited from NotifyingDao, so observers see whatever
     * notifyingTransaction emits after writes.
     */
    fun observeChanges() = changes

    /**
     * All samples are inserted in one transaction, and notifyChange is forwarded so a caller can
     * choose whether this batch is announced to observers.
     */
    fun save(audioSample: List<AudioSample>, notifyChange: Boolean) {
        val db = sqlite.writableDatabase
        db.notifyingTransaction("save(${audioSample.size}", notifyChange) {
            audioSample.forEach { db.insertWithOnConflict(it) }
        }
    }

    fun getAll(): List<AudioSample> {
        val db = sqlite.readableDatabase
        // The transaction returns the cursor, which mapToList then turns into a list using
        // toAudioSample.
        return db.runInTransaction("getAll()") { db.queryAll() }.mapToList(Companion::toAudioSample)
    }

    fun getAllBySessionId(sessionId: Long): List<AudioSample> {
        val db = sqlite.readableDatabase
        return db.runInTransaction("getAllBySessionId()") { db.queryBySessionId(sessionId) }
                .mapToList(Companion::toAudioSample)
    }

    /**
     * Unlike getAll, mapping happens inside queryBySessionAndState, so the transaction already
     * returns a list.
     */
    fun getAudioSamples(sessionId: Long, state: AudioState): List<AudioSample> {
        val db = sqlite.readableDatabase
        return db.runInTransaction("getAudioSamples($sessionId, $state") {
            db.queryBySessionAndState(sessionId, state)
        }
    }

    /**
     * The LEFT JOIN with a "t2.timestamp_seconds IS NULL" test keeps only samples whose start time
     * has no matching favorites row. For example, a sample starting at 1000 is dropped when a
     * favorite with timestamp_seconds 1000 exists.
     */
    fun getNonFavoriteAudioSamples(sessionId: Long, state: AudioState): List<AudioSample> {
        val query =
                "SELECT t1.* FROM audio_samples t1 " +
                        "LEFT JOIN favorites t2 ON t2.timestamp_seconds = t1.start_time_seconds " +
                        "WHERE t2.timestamp_seconds IS NULL " +
                        "AND t1.session_id = ? AND t1.audio_state = ?"
        val db = sqlite.readableDatabase
        return db.runInTransaction("getNonFavoriteAudioSamples($sessionId, $state") {
            db.rawQuery(query, toStringArray(sessionId, state)).mapToList(Companion::toAudioSample)
        }
    }

    fun getPlayableAudioSamples(
            sessionId: Long,
            startTimeSeconds: Long,
            endTimeSeconds: Long
    ): List<AudioSample> {
        val db = sqlite.readableDatabase
        return db.runInTransaction(
                "getPlayableAudioSamples($sessionId, $startTimeSeconds, $endTimeSeconds"
        ) {
            db.queryPlayable(sessionId, startTimeSeconds, endTimeSeconds)
        }
    }

    /**
     * Returns the number of rows in audio_samples, or 0 when the count query yields no row.
     */
    fun getCount(): Int {
        val db = sqlite.readableDatabase
        return db.runInTransaction("getCount") { db.queryCount() }
    }

    /**
     * Returns the candidates chosen by queryUploadable, already ordered for upload.
     */
    fun getAllSamplesForUpload(): List<AudioSample> {
        val db = sqlite.readableDatabase
        return db.runInTransaction("getAllSamplesForUpload()") { db.queryUploadable() }
    }

    /**
     * True when the session has at least one COMPRESSED_M4A sample whose rank is still NULL.
     */
    fun hasUnrankedAudioSamples(sessionId: Long): Boolean {
        val db = sqlite.readableDatabase
        return db.runInTransaction("hasUnrankedAudioSamples($sessionId)") {
            db.hasUnranked(sessionId)
        }
    }

    fun deleteAll(): Int {
        val db = sqlite.writableDatabase
        return db.notifyingTransaction("deleteAllAudioSamples") { db.deleteAll() }
    }

    /**
     * Matches only on start time, so rows from different sessions that share that second are all
     * removed. The returned value is the deleted-row count reported by delete.
     */
    fun deleteByTimestampSeconds(timestampSeconds: Long): Int {
        val db = sqlite.writableDatabase
        return db.notifyingTransaction("deleteAudioSampleByTimestampSeconds($timestampSeconds)") {
            db.deleteByTimestampSeconds(timestampSeconds)
        }
    }

    /**
     * Removes every row in state NONE or REMOVED and returns how many were deleted.
     */
    fun deleteRedundant(): Int {
        val db = sqlite.writableDatabase
        return db.notifyingTransaction("deleteRedundantAudioSamples()") { db.deleteRedundant() }
    }

    /**
     * Each item is matched by its session id and start time, not by any row id.
     */
    fun delete(items: Collection<AudioSample>, notifyChange: Boolean) {
        val db = sqlite.writableDatabase
        db.notifyingTransaction("delete(${items.size})", notifyChange) {
            db.deleteSamples(items)
        }
    }

    // Queries the audio sample table with all of its columns.
    fun SQLiteDatabase.queryAudioSamples(
            selection: String? = null,
            selectionArgs: Array<String>? = null,
            groupBy: String? = null,
            having: String? = null,
            orderBy: String? = null,
            limit: String? = null
    ): Cursor =
            ktQuery(
                    "audio_samples",
                    COLUMNS,
                    selection,
                    selectionArgs,
                    groupBy,
                    having,
                    orderBy,
                    limit
            )

    private fun SQLiteDatabase.queryAll() = queryAudioSamples()

    private fun SQLiteDatabase.queryBySessionId(sessionId: Long) =
            queryAudioSamples(
                    selection = "session_id = ?",
                    selectionArgs = toStringArray(sessionId)
            )

    /**
     * Bound as strings, sessionId and state are compared as text here, so audio_state must hold
     * the same text that toStringArray produces for the enum.
     */
    private fun SQLiteDatabase.queryBySessionAndState(sessionId: Long, state: AudioState) =
            rawQuery(
                    "SELECT * FROM audio_samples WHERE session_id = ? " +
                            "AND audio_state = ?",
                    toStringArray(sessionId, state)
            )
                    .mapToList(Companion::toAudioSample)

    /**
     * mapFirst reads column 0 of the first row; the elvis operator covers the case where it yields
     * null.
     */
    private fun SQLiteDatabase.queryCount() = rawQuery("SELECT COUNT(*) FROM audio_samples",
            null
    )
            .mapFirst { getInt(0) } ?: 0

    /**
     * Picks compressed, locally available samples whose upload_state is below 10 and that either
     * rank below 10 or start at a favorited second. For example, a sample with rank 12 is skipped
     * unless a favorite shares its start time, and a NULL rank never passes "rank < 10". Results
     * put the lowest upload_state first and the newest samples first within each state.
     */
    private fun SQLiteDatabase.queryUploadable(): List<AudioSample> {
        val query =
                "SELECT t1.* FROM audio_samples t1 " +
                        "LEFT OUTER JOIN favorites t2 ON t2.timestamp_seconds = t1.start_time_seconds " +
                        "WHERE audio_state = ? " +
                        "AND upload_state < ? " +
                        "AND is_available_locally = 1 " +
                        "AND (rank < 10 OR t2.timestamp_seconds IS NOT NULL) " +
                        "ORDER BY upload_state ASC, start_time_seconds DESC"
        return rawQuery(query, toStringArray(AudioState.COMPRESSED_M4A, 10))
                .mapToList(Companion::toAudioSample)
    }

    /**
     * Both time bounds are inclusive, so a range of 100 to 200 includes a sample starting at 200.
     * A sample qualifies when it is stored locally (1) or its upload_state equals 100.
     */
    private fun SQLiteDatabase.queryPlayable(
            sessionId: Long,
            startTimeSeconds: Long,
            endTimeSeconds: Long
    ) =
            queryAudioSamples(
                    selection =
                            "session_id = ? " +
                                    "AND start_time_seconds >= ? " +
                                    "AND start_time_seconds <= ? " +
                                    "AND audio_state = ? " +
                                    "AND (is_available_locally = ? OR upload_state = ?)",
                    selectionArgs =
                            toStringArray(
                                    sessionId,
                                    startTimeSeconds,
                                    endTimeSeconds,
                                    "COMPRESSED_M4A",
                                    1,
                                    100
                            )
            )
                    .mapToList(Companion::toAudioSample)

    /**
     * The state is written into the SQL text through string interpolation, while the session id is
     * bound as an argument.
     */
    private fun SQLiteDatabase.hasUnranked(sessionId: Long): Boolean {
        val countQuery =
                "SELECT COUNT(*) FROM audio_samples " +
                        "WHERE rank IS NULL AND session_id = ? " +
                        "AND audio_state = '${AudioState.COMPRESSED_M4A}'"
        // A count above zero gives true; if mapFirst returns null, the result falls back to false.
        return rawQuery(countQuery, toStringArray(sessionId)).mapFirst { getLong(0) > 0 } ?: false
    }

    /**
     * Passing a null where clause deletes every row in the table.
     */
    private fun SQLiteDatabase.deleteAll() = delete("audio_samples", null, null)

    private fun SQLiteDatabase.deleteByTimestampSeconds(timestampSeconds: Long) =
            delete(
                    "audio_samples",
                    "start_time_seconds = ?",
                    toStringArray(timestampSeconds.toString())
            )

    private fun SQLiteDatabase.deleteRedundant() =
            delete(
                    "audio_samples",
                    "audio_state = ? OR audio_state = ?",
                    toStringArray(AudioState.NONE, AudioState.REMOVED)
            )

    /**
     * Issues one delete per sample inside the caller's transaction, so all deletions are committed
     * together.
     */
    private fun SQLiteDatabase.deleteSamples(audioSamples: Collection<AudioSample>) {
        audioSamples.forEach {
            delete2(
                    "audio_samples",
                    "session_id = ? AND start_time_seconds = ?",
                    toStringArray(it.sessionId, it.startTimeSeconds)
            )
        }
    }

    /**
     * With CONFLICT_REPLACE, any existing row that breaks a unique or primary key constraint is
     * removed before the new row is inserted, so saving a sample again overwrites it rather than
     * failing.
     */
    private fun SQLiteDatabase.insertWithOnConflict(audioSample: AudioSample) {
        insertWithOnConflict(
                "audio_samples",
                null,
                audioSample.toContentValues(),
                SQLiteDatabase.CONFLICT_REPLACE
        )
    }
}
