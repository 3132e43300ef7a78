package app.insights.data

import app.insight.sync.InsightRepository
import app.insights.model.InsightEntity
import app.insights.model.SessionInsightEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class InsightsLocalSource(private val dao: InsightRepository) {

    suspend fun insertInsights(insights: List<InsightEntity>) {
        dao.saveInsights(insights.map { it.toDomain() })
    }

    suspend fun insertSessionInsights(sessionInsights: List<SessionInsightEntity>) {
        dao.saveSessionInsights(sessionInsights.map { it.toSessionDomain() }.toList())
    }

    fun observeSessionInsights(sessionId: Long): Flow<InsightEntity?> {
        // Emits null whenever the session has no stored insight. When there are several, only the
        // first mapped one is kept.
        return dao.observeSessionInsights(sessionId).map { it.map { insight -> insight.toModel() } }.map { it.firstOrNull() }
    }

    suspend fun getInsightsOrderedByIndex(): List<InsightEntity> {
        return dao.loadInsights().map { it.toModel() }
    }

    suspend fun getInsightIdsAssignedToSessions(): Set<String> {
        // Duplicate ids collapse into a single set entry.
        return dao.loadInsightIds().toSet()
    }
}
