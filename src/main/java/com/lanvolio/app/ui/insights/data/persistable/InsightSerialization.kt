/*
 * Registers PersistableInsight and each of its achievement subclasses with a
 * PolymorphicAdapterFactory rooted at the base class.
 */
package com.lanvolio.app.ui.insights.data.persistable

import common.PolymorphicAdapterFactory

import com.lanvolio.app.util.serialization.DontObfuscate

@DontObfuscate
object InsightSerialization {
    /**
     * A custom getter reruns the whole of and registerSubtype chain on every read, and a new
     * PersistableInsight subclass must be added here to be registered.
     */
    val insightsAdapterFactory: PolymorphicAdapterFactory<PersistableInsight>
        get() {
            return PolymorphicAdapterFactory
                .of(PersistableInsight::class.java)
                .registerSubtype(PersistableInsight::class.java)
                .registerSubtype(PersistableLowestScoreAchievement::class.java)
                .registerSubtype(PersistableSessionCountAchievement::class.java)
                .registerSubtype(PersistableGalvoNiaAchievement::class.java)
                .registerSubtype(PersistableMonthLowerAchievement::class.java)
                .registerSubtype(PersistableMonthSummaryAchievement::class.java)
        }
}
