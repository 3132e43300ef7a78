/*
 * Persists a session-count achievement by storing the session count and its summary data, then
 * passes both to InsightEntries.createSessionCountAchievement when the item is rebuilt.
 */
package com.lanvolio.app.ui.insights.data.persistable

import insights.InsightEntries
import insights.InsightItem

import com.lanvolio.app.ui.insights.data.SessionCountSummaryData
import com.lanvolio.app.util.serialization.DontObfuscate

@DontObfuscate
class PersistableSessionCountAchievement(
    private val sessionCount: Int,
    private val sessionCountSummaryData: SessionCountSummaryData
) : PersistableInsight("achievements_%d_sessions") {

    override fun createInsightItem(
        insightEntries: InsightEntries
    ): InsightItem = insightEntries.createSessionCountAchievement(sessionCount, sessionCountSummaryData)
}
