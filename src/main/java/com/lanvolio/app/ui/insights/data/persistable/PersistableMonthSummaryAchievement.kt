/*
 * Persists a month-summary achievement that wraps one MonthSummaryData value, which
 * createInsightItem passes to InsightEntries.createMonthSummaryAchievement whenever the insight
 * item is rebuilt.
 */
package com.lanvolio.app.ui.insights.data.persistable

import insights.InsightEntries
import insights.InsightItem

import com.lanvolio.app.ui.insights.data.MonthSummaryData
import com.lanvolio.app.util.serialization.DontObfuscate

@DontObfuscate
class PersistableMonthSummaryAchievement(val monthSummaryData: MonthSummaryData) :
    PersistableInsight("achievements_month_summary") {

    override fun createInsightItem(insightEntries: InsightEntries): InsightItem = insightEntries.createMonthSummaryAchievement(monthSummaryData)
}
