/*
 * Exposes read-all and delete-all for legacy session insights. Each call goes through
 * runDbOperation on the DAO taken from the container's realDbs.
 */
package com.lanvolio.app.repository

import session.insight.SessionInsightItem
import androidx.annotation.Keep

@Keep
class LegacySessionInsightsRepository(dbsContainer: DbsContainer) : DbOperationRunner {
    private val dao = dbsContainer.realDbs.sessionInsightsDao

    suspend fun getSessionInsights(): List<SessionInsightItem> = runDbOperation { dao.getAllSessionInsights() }
    suspend fun deleteAllLegacySessionInsights(): Int = runDbOperation { dao.deleteAllSessionInsights() }
}
