/*
 * Reads and writes rows of the sessions table through an SQLiteOpenHelper. Every write runs inside
 * notifyingTransaction with a description string, and the insert and update calls pass a
 * notifyChange flag. Most reads go through querySessions, which always selects
 * SnoreDatabaseHelper.SESSION_COLUMNS, and fromCursor turns each row into a Session2. The
 * sessions, ids and counts queries use raw SQL. Observers follow the changes StateFlow, and
 * observeCount runs a fresh COUNT query for each value it emits.
 */
package app.audio

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.content.contentValuesOf
import app.ext.getIntOrNull
import app.snore.models.SessionTimeInfo
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SessionMapper
import com.lanvolio.app.data.SnoreDatabaseHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import util.toInt

class SessionDao(private val sqlite: SQLiteOpenHelper) : NotifyingDao(), SessionMapper {

    // Re-reads the session count every time the table changes.
    fun observeCount(): Flow<Int> = observeChanges().map { sessionCount }

    /**
     * Exposes the shared changes value that observeCount and outside observers collect from.
     */
    fun observeChanges(): StateFlow<Long> = changes

    fun insertSession(session: Session2, notifyChange: Boolean): Long {
        val db = sqlite.writableDatabase
        return db.notifyingTransaction("insert(${session.id})", notifyChange) {
            // insertOrThrow throws on a constraint failure instead of returning -1, so the
            // returned value is the new row id.
            insertOrThrow("sessions", null, session.toContentValues())
        }
    }

    fun update(session: Session2, notifyChange: Boolean): Int {
        val db = sqlite.writableDatabase
        return db.notifyingTransaction("update(${session.id})", notifyChange) {
            // Returns the number of rows changed, which is 0 when no session has this id.
            update("sessions", session.toContentValues(), "id = ?", toStringArray(session.id))
        }
    }

    fun deleteAllSessions(): Int {
        val db = sqlite.writableDatabase
        return db.notifyingTransaction("deleteAllSessions") {
            // A null where clause removes every row, and the result is the number of rows deleted.
            delete("sessions", null, null)
        }
    }

    fun deleteById2(sessionId: Long): Int {
        val db = sqlite.writableDatabase
        return db.notifyingTransaction("deleteById($sessionId)") {
            delete2("sessions", "id = ?", toStringArray(sessionId))
        }
    }

    // Escapes LIKE wildcards so that they match literally (used with ESCAPE '\').
    fun escapeLike(input: String): String {
        // The backslash must be escaped first, or the backslashes added for % and _ would be
        // doubled. For example, "a_b%" becomes "a\_b\%".
        return input
            .replace("\\", "\\\\")
            .replace("%", "\\%")
            .replace("_", "\\_")
    }

    /**
     * Sessions come newest first by start_time, and a null top returns all ids with no LIMIT
     * clause.
     */
    fun getSessionIds(top: Long?): List<Long> {
        val db = sqlite.readableDatabase
        val query =
            StringBuilder("SELECT id FROM sessions ORDER BY start_time DESC")
        if (top != null) {
            query.append(" LIMIT $top")
        }
        query.append(";")

        val cursor = db.rawQuery(query.toString(), null)
        return cursor.mapToList { getLong(0) }
    }

    /**
     * orderBy is placed into the query as raw SQL text, so it must be a valid ORDER BY expression.
     */
    fun getSessions(orderBy: String): List<Session2> {
        val db = sqlite.readableDatabase
        return db.querySessions(orderBy = orderBy).mapToList { fromCursor(Entity.DataSource.DATA, this) }
    }

    val allSessionsAscending: List<Session2>
        get() = getSessions("start_time ASC")

    val allSessionsDescending: List<Session2>
        get() = getSessions("start_time DESC")

    fun getLatestSessions(limit: Int): List<Session2> {
        val db = sqlite.readableDatabase
        return db.runInTransaction("getLatestSession") {
            querySessions(orderBy = "start_time DESC", limit = limit.toString())
                .mapToList { fromCursor(Entity.DataSource.DATA, this) }
        }
    }

    val notFavouriteUnrankedSessions: List<SessionTimeInfo>
        get() {
            val db = sqlite.readableDatabase
            return db.runInTransaction("getNotFavouriteSessionsWithNotRankedSamples") {
                // The WHERE conditions on t2 need a joined sample that is COMPRESSED_M4A with a
                // null rank, so only non-favourite sessions with such a sample are returned. GROUP
                // BY gives one row per session.
                rawQuery(
                    "SELECT t1.id, t1.start_time, t1.start_time_tz_offset FROM sessions t1 LEFT JOIN audio_samples t2 ON t2.session_id = t1.id WHERE t1.is_favourite = 0 AND t2.rank is null AND t2.audio_state = 'COMPRESSED_M4A'group by t1.id",
                    null
                ).mapToList {
                    // The time zone offset column may be null, so it is read with getIntOrNull.
                    SessionTimeInfo(
                        getLong(getColumnIndexOrThrow("id")),
                        getLong(getColumnIndexOrThrow("start_time")),
                        getIntOrNull("start_time_tz_offset")
                    )
                }
            }
        }

    fun getSessionById(id: Long): Session2? {
        val db = sqlite.readableDatabase
        // mapFirst returns the first matching row, or null when no session has this id.
        return db.querySessions("id = ?", toStringArray(id)).mapFirst { fromCursor(Entity.DataSource.DATA, this) }
    }

    fun getSessionByUniqueIdentifier(uniqueIdentifier: String): Session2? {
        val db = sqlite.readableDatabase
        return db.querySessions(
            "unique_identifier = ?",
            toStringArray(uniqueIdentifier)
        ).mapFirst { fromCursor(Entity.DataSource.DATA, this) }
    }

    fun getSessionsByFavourite(isFavourite: Boolean, orderDesc: Boolean = true): List<Session2> {
        val db = sqlite.readableDatabase
        // The order text is built only from fixed strings, so no caller text reaches the SQL.
        val order = "start_time " + (if (orderDesc) "DESC" else "ASC")
        return db.querySessions(
            "is_favourite = ?",
            toStringArray(isFavourite.toInt()),
            orderBy = order
        ).mapToList { fromCursor(Entity.DataSource.DATA, this) }
    }

    val sessionCount: Int
        get() {
            val db = sqlite.readableDatabase
            // COUNT(*) returns a single row even for an empty table, and the 0 fallback covers a
            // null from mapFirst.
            return db.rawQuery(
                "SELECT COUNT(*) FROM sessions",
                null
            ).mapFirst { getInt(0) }
                ?: return 0
        }

    fun getSessionCountBetween(start: Long, end: Long): Int {
        val db = sqlite.readableDatabase
        val sql =
            "SELECT COUNT(*) FROM sessions WHERE start_time >= ? AND start_time <= ?"
        return db.rawQuery(sql, toStringArray(start, end))
            .mapFirst { getInt(0) }
                ?: 0
    }

    fun setRating(sessionId: Long, rating: Int): Int {
        val db = sqlite.writableDatabase
        val description = "setRatingBySessionId($sessionId, $rating)"
        return db.notifyingTransaction(description) {
            // Only rest_rating changes, and the result is the number of rows affected.
            update2("sessions", contentValuesOf("rest_rating" to rating), "id = ?", toStringArray(sessionId))
        }
    }

    // Matches sessions whose comma-separated column contains the given id as a whole item.
    fun getSessionsInfluencedBy(influenceId: String, column: String): List<Session2> {
        val db = sqlite.readableDatabase
        // Commas are added around both the pattern and the column value. For example, a column of
        // "3,12,7" becomes ",3,12,7," and matches "%,12,%" for id 12, but it does not match id 2.
        val pattern = "%," + escapeLike(influenceId) + ",%"
        // column is placed into the query as raw SQL, so it must be a column name.
        val query = "',' || $column || ',' LIKE ? ESCAPE '\\'"
        return db.querySessions(query, toStringArray(pattern)).mapToList { fromCursor(Entity.DataSource.DATA, this) }
    }

    val sessionsWithNoPercents: List<Session2>
        get() {
            val db = sqlite.readableDatabase
            // Selects sessions whose three percentages add up to zero or less, newest first.
            return db.querySessions(
                "mild_percent + loud_percent + epic_percent <= 0",
                orderBy = "start_time DESC"
            ).mapToList { fromCursor(Entity.DataSource.DATA, this) }
        }

    fun SQLiteDatabase.querySessions(
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null,
    ): Cursor {
        // Every read uses the same column list, so fromCursor always finds the columns it expects.
        val columns = SnoreDatabaseHelper.SESSION_COLUMNS
        return ktQuery("sessions", columns, selection, selectionArgs, groupBy, having, orderBy, limit)
    }

    companion object
}
