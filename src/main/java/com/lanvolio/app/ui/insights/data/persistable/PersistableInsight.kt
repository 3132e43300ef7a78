package com.lanvolio.app.ui.insights.data.persistable

import insights.InsightEntries
import insights.InsightItem

import com.lanvolio.app.util.serialization.DontObfuscate

/**
 * Stored form of an insight. The base class rebuilds a generic item from its id alone.
 */
@DontObfuscate
open class PersistableInsight internal constructor(val id: String) {
    /** Creates the [InsightItem] for this insight; subclasses create their own kind of item. */
    open fun createInsightItem(insightEntries: InsightEntries): InsightItem = insightEntries.createInsight(id)
}
