/*
 * Version 8 migration that copies legacy session insights into the new insight store and then
 * deletes the legacy ones. Each legacy insight id is looked up in the loaded asset list to find
 * its analytics id, and sessions whose id has no match are dropped. Nothing happens when there are
 * no legacy session insights.
 */
package app.migration

import app.insights.SessionInsightRepository
import app.insights.model.SessionInsightEntity
import com.lanvolio.app.repository.LegacyInsightsAssetLoader
import com.lanvolio.app.repository.LegacySessionInsightsRepository
import session.insight.SessionInsightItem

class MigrateLegacyInsightsToNewDb(
    private val legacyInsightsRepository: LegacyInsightsAssetLoader,
    private val legacySessionInsightsRepository: LegacySessionInsightsRepository,
    private val insightsRepository: SessionInsightRepository,
) : AppMigration(8) {

    override suspend operator fun invoke() {
        val legacySessionInsights = legacySessionInsightsRepository.getSessionInsights()
        if (legacySessionInsights.isEmpty()) return

        // mapping legacy insight id: Long -> analytics id: String

        val insightEntities = legacyInsightsRepository.loadLegacyInsights().associate { it.id to it.analyticsId }
            .let { insightsMap ->
                legacySessionInsights.mapNotNull { sessionInsight: SessionInsightItem ->
                    val analyticsId: String? = insightsMap[sessionInsight.legacyInsightsId]
                    analyticsId?.let { SessionInsightEntity(sessionInsight.sessionId, it) }
                }
            }

        insightsRepository.saveInsights(insightEntities)
        // Deletion runs only after saving, so an exception from saveInsights leaves the legacy
        // rows in place.
        legacySessionInsightsRepository.deleteAllLegacySessionInsights()
    }
}
