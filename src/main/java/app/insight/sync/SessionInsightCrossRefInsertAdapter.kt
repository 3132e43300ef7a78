/*
 * Room insert adapter for session-to-insight link rows; under INSERT OR REPLACE, a row that breaks
 * a unique constraint replaces the stored one rather than failing.
 */
package app.insight.sync

import androidx.room.EntityInsertAdapter
import insight.SessionInsightCrossRef
import androidx.sqlite.SQLiteStatement

public class SessionInsightCrossRefInsertAdapter :
    EntityInsertAdapter<SessionInsightCrossRef>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `SessionInsightCrossRef` (`sessionId`,`insightId`) VALUES (?,?)"

    /**
     * Bind indexes are 1-based and follow the column order in createQuery.
     */
    override fun bind(statement: SQLiteStatement, entity: SessionInsightCrossRef) {
        statement.bindLong(1, entity.sessionId)
        statement.bindText(2, entity.insightId)
    }
}
