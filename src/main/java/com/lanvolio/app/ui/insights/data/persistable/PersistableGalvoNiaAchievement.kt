/*
 * Achievement insight with a fixed id and no data of its own; it builds its item through
 * InsightEntries.createGalvoNiaAchievement.
 */
package com.lanvolio.app.ui.insights.data.persistable

import insights.InsightEntries
import insights.InsightItem

import com.lanvolio.app.util.serialization.DontObfuscate

@DontObfuscate
class PersistableGalvoNiaAchievement : PersistableInsight("achievements_downloaded_galvonia") {

    override fun createInsightItem(insightEntries: InsightEntries): InsightItem = insightEntries.createGalvoNiaAchievement()
}
