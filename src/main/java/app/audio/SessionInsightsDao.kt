package app.audio

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import g30.d_2
import session.insight.SessionInsightItem

@d_2
public open class SessionInsightsDao(
    private val sqlite: SQLiteOpenHelper,
) : NotifyingDao() {
    /**
     * Columns are read by position, so the SELECT must keep session_id first and insights_id
     * second.
     */
    private fun Cursor.toSessionInsight(): SessionInsightItem =
        SessionInsightItem(
            sessionId = getLong(0),
            insightsId = getInt(1),
        )

    private fun SQLiteDatabase.deleteAllSessionInsightsInTransaction(): Int =
        delete("session_insights", null, null)

    private fun SQLiteDatabase.getAllSessionInsightsInTransaction(): List<SessionInsightItem> =
        rawQuery("SELECT session_id, insights_id FROM session_insights;", argsOf())
            .list { toSessionInsight() }

    /**
     * Unlike the delete below, this read runs without a transaction wrapper.
     */
    public fun getAllSessionInsights(): List<SessionInsightItem> {
        val db = sqlite.readableDatabase
        return db.getAllSessionInsightsInTransaction()
    }

    public fun deleteAllSessionInsights(): Int =
        sqlite.writableDatabase.notifyingTransaction("deleteAll") { deleteAllSessionInsightsInTransaction() }
}
