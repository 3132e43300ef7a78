package app.insight.sync

import insight.Insight
import insight.SessionInsightCrossRef
import kotlinx.coroutines.flow.Flow

interface InsightRepository {
    suspend fun insertInsights(insights: List<Insight>)

    suspend fun loadInsights(): List<Insight>

    suspend fun loadInsightIds(): List<String>

    suspend fun prepareInsights()

    suspend fun insertSessionInsights(sessionInsights: List<SessionInsightCrossRef>)

    /**
     * Stores each session's insight; a session's earlier insight is replaced.
     */
    suspend fun saveSessionInsights(sessionInsights: List<SessionInsightCrossRef>) = insertSessionInsights(sessionInsights)

    fun observeSessionInsights(sessionId: Long): Flow<List<Insight>>

    suspend fun deleteInsights(insightIds: Set<String>)


    /**
     * Synchronizes the stored insights with the given ones.
     *
     * This process involves:
     * 1. Loading the insights currently stored
     * 2. Preparing the store and inserting the new insights
     * 3. Deleting the previously stored insights that are missing from the new list
     *
     * @param newInsights insights to store
     *
     */
    suspend fun saveInsights(newInsights: List<Insight>) {
        syncInsights(this, newInsights)
    }

    /**
     * Deletes only ids from oldInsightIds absent in newInsightIds; nothing is inserted here.
     */
    suspend fun updateInsightIds(
        oldInsightIds: List<String>,
        newInsightIds: List<String>,
    ) = deleteStaleInsights(
        repository = this,
        oldInsightIds = oldInsightIds,
        newInsightIds = newInsightIds,
    )

    companion object {
        // Loads before any change, so the snapshot holds only previously stored insights; an empty
        // new list deletes every loaded id.
        private suspend fun syncInsights(repository: InsightRepository, insights: List<Insight>) {
            // Fetch the previous state of insights from the database before any modifications.
            // This snapshot is later compared with the new set of insights
            // to identify the insights that have been removed with the newer data.
            val oldInsights = repository.loadInsights()

            repository.prepareInsights()
            // Inserted before deleting, so an id present in both lists is never removed.
            repository.insertInsights(insights)
            repository.updateInsightIds(
                oldInsightIds = oldInsights.map { it.id },
                newInsightIds = insights.map { it.id }
            )
        }

        private suspend fun deleteStaleInsights(
            repository: InsightRepository,
            oldInsightIds: List<String>,
            newInsightIds: List<String>,
        ) {
            // Compute the difference between the old list and the new list of insights
            val insightIds = oldInsightIds.subtract(newInsightIds.toSet())

            // Delete the insights that were present in the old list
            // but are missing in the new list.
            if (insightIds.isNotEmpty()) {
                // Example: old [a, b, c] and new [b, d] delete only {a, c}.
                repository.deleteInsights(insightIds = insightIds)
            }
        }
    }
}
