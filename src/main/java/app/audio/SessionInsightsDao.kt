/*
 * Reads and clears the session_insights table, mapping each row to a SessionInsightItem holding
 * its session id and its insights id.
 */
package app.audio

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.annotation.Keep
import session.insight.SessionInsightItem

@Keep
public open class SessionInsightsDao(
    private val sqlite: SQLiteOpenHelper,
) : NotifyingDao() {
    /**
     * Reads columns by position, so it depends on the SELECT listing session_id first and
     * insights_id second.
     */
    private fun Cursor.toSessionInsight(): SessionInsightItem =
        SessionInsightItem(
            sessionId = getLong(0),
            legacyInsightsId = getInt(1),
        )

    private fun SQLiteDatabase.deleteAllSessionInsightsInTransaction(): Int =
        delete("session_insights", null, null)

    private fun SQLiteDatabase.getAllSessionInsightsInTransaction(): List<SessionInsightItem> =
        rawQuery("SELECT session_id, insights_id FROM session_insights;", toStringArray())
            .mapToList { toSessionInsight() }

    /**
     * Runs the query directly on the readable database, without any transaction wrapper.
     */
    public fun getAllSessionInsights(): List<SessionInsightItem> {
        val db = sqlite.readableDatabase
        return db.getAllSessionInsightsInTransaction()
    }

    /**
     * Deletes every row inside notifyingTransaction and returns the count that delete reports.
     */
    public fun deleteAllSessionInsights(): Int =
        sqlite.writableDatabase.notifyingTransaction("deleteAll") { deleteAllSessionInsightsInTransaction() }
}
