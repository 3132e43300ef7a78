/*
 * Room generates the SQL access for insights and their per-session links from these annotations.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.insight.sync.InsightRepository
import insight.Insight
import insight.SessionInsightCrossRef
import kotlinx.coroutines.flow.Flow

/**
 * The Room DAO of the insights and of the insight picked for each session; AppDatabase_Impl
 * builds its InsightDao_Impl.
 */
@Dao
interface InsightDao : InsightRepository {
    /**
     * REPLACE: a row that conflicts on a unique key is overwritten instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun insertInsights(insights: List<Insight>)

    /**
     * index is back-quoted because it is an SQL keyword; rows come back in its ascending order.
     */
    @Query("SELECT * FROM Insight ORDER BY `index`")
    override suspend fun loadInsights(): List<Insight>

    /**
     * Returns one id per cross-ref row, so an insight linked to several sessions appears more than
     * once.
     */
    @Query("SELECT insightId FROM SessionInsightCrossRef")
    override suspend fun loadInsightIds(): List<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun insertSessionInsights(sessionInsights: List<SessionInsightCrossRef>)

    /**
     * A Flow that Room re-emits whenever the joined tables change, not a one-shot read.
     */
    @Query("SELECT Insight.* FROM Insight INNER JOIN SessionInsightCrossRef ON Insight.id = SessionInsightCrossRef.insightId WHERE SessionInsightCrossRef.sessionId = :sessionId")
    override fun observeSessionInsights(sessionId: Long): Flow<List<Insight>>

    /**
     * Room expands the set into one bound parameter per id.
     */
    @Query("DELETE FROM Insight WHERE id IN (:insightIds)")
    override suspend fun deleteInsights(insightIds: Set<String>)
}
