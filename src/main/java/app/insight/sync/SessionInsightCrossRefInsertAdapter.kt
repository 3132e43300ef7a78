package app.insight.sync

import ga.f_2
import insight.SessionInsightCrossRef
import pa.d_2

public class SessionInsightCrossRefInsertAdapter :
    f_2<SessionInsightCrossRef>() {
    /**
     * INSERT OR REPLACE overwrites a conflicting row instead of failing.
     */
    override fun b(): String =
        "INSERT OR REPLACE INTO `SessionInsightCrossRef` (`sessionId`,`insightId`) VALUES (?,?)"

    /**
     * Placeholder 1 takes sessionId and 2 takes insightId.
     */
    override fun a(statement: d_2, entity: SessionInsightCrossRef) {
        statement.t(1, entity.sessionId)
        statement.Y(2, entity.insightId)
    }
}
