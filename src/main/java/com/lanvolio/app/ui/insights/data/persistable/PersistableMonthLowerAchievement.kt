/*
 * Persists a month-comparison achievement holding the latest month's data, the previous month's
 * data and session calculation parameters. createInsightItem hands all three, in that order, to
 * InsightEntries.createMonthLowerAchievement to rebuild the displayed item.
 */
package com.lanvolio.app.ui.insights.data.persistable

import insights.InsightEntries
import insights.InsightItem

import com.lanvolio.app.ui.insights.data.MonthComparisonData
import com.lanvolio.app.ui.views.reports.SessionCalculationParameters
import com.lanvolio.app.util.serialization.DontObfuscate

@DontObfuscate
class PersistableMonthLowerAchievement(
    val latestMonthData: MonthComparisonData,
    val previousMonthData: MonthComparisonData,
    private val sessionCalculationParameters: SessionCalculationParameters
) : PersistableInsight("achievements_month_lower") {

    override fun createInsightItem(
        insightEntries: InsightEntries
    ): InsightItem = insightEntries.createMonthLowerAchievement(latestMonthData, previousMonthData, sessionCalculationParameters)
}
