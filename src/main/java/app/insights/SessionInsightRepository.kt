/*
 * Reads and writes insights keyed by session. The single-insight read and write are built on the
 * flow and batch methods, so implementers supply only the abstract members.
 */
package app.insights

import app.insights.model.InsightEntity
import app.insights.model.SessionInsightEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

interface SessionInsightRepository {
    suspend fun getAllInsights(): List<InsightEntity>

    fun observeSessionInsight(sessionId: Long): Flow<InsightEntity?>

    /**
     * Suspends until the observed flow emits once, then returns that value and stops collecting.
     */
    suspend fun getSessionInsight(sessionId: Long): InsightEntity? = observeSessionInsight(sessionId).first()

    suspend fun addSessionInsight(sessionInsights: SessionInsightEntity) = saveInsights(listOf(sessionInsights))

    suspend fun saveInsights(sessionInsights: List<SessionInsightEntity>)

    suspend fun getInsightIds(): Set<String>
}
