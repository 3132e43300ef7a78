/*
 * Persists a lowest-score achievement by storing the lowest score, the average score and the
 * session data, then passes all three unchanged to InsightEntries when the item is rebuilt.
 */
package com.lanvolio.app.ui.insights.data.persistable

import insights.InsightEntries
import insights.InsightItem

import common.SessionData

import com.lanvolio.app.util.serialization.DontObfuscate

@DontObfuscate
class PersistableLowestScoreAchievement(
    private val lowestScore: Int,
    private val averageScore: Int,
    private val sessionData: SessionData
) : PersistableInsight("achievements_lowest_score") {

    override fun createInsightItem(
        insightEntries: InsightEntries
    ): InsightItem = insightEntries.createLowestScoreAchievement(lowestScore, averageScore, sessionData)
}
