/*
 * Serves session insight data from the local source. Reads and session links go only to the local
 * store, and only fetchInsightsFromRemote uses the network.
 */
package app.insights.data

import app.insights.SessionInsightRepository
import app.insights.model.InsightEntity
import app.insights.model.SessionInsightEntity
import kotlinx.coroutines.flow.Flow

/** [InsightsRepositoryImpl] reads insights from the local source and refreshes them from the remote source **/

class InsightsRepositoryImpl(
    val local: InsightsLocalSource,
    val remote: InsightsRemoteSource
) : SessionInsightRepository {

    override suspend fun getInsightIds(): Set<String> = local.getInsightIdsAssignedToSessions()

    override suspend fun getAllInsights() = local.getInsightsOrderedByIndex()

    override suspend fun saveInsights(insights: List<SessionInsightEntity>) =
        local.insertSessionInsights(insights)

    override fun observeSessionInsight(sessionId: Long): Flow<InsightEntity?> =
        local.observeSessionInsights(sessionId)

    /**
     * Returns the remote result unchanged. On success the entities are written locally before
     * returning, and on failure nothing is stored.
     */
    suspend fun fetchInsightsFromRemote(): Result<List<InsightEntity>> {
        return remote.getInsights().also { result ->
            if (result.isSuccess) {
                local.insertInsights(result.getOrThrow())
            }
        }
    }
}
