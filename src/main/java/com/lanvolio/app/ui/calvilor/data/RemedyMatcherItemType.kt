/*
 * Describes the remedy items a matcher can show. Each item is backed either by a system sleep
 * influence or by its own resource ids, and the accessors take the name, description, icon and
 * highlighted influence ids from whichever case applies. The companion works out the match type
 * for one sleep influence. It scans a list of MatchedRemedy entries, resolves each remedy id
 * through RemedyMatcherItem and checks whether that remedy highlights the influence.
 */
package com.lanvolio.app.ui.calvilor.data

import com.lanvolio.app.data.SleepInfluenceIcon
import com.lanvolio.app.data.SystemSleepInfluence
import com.lanvolio.domain.features.calvilor.MatchType
import com.lanvolio.domain.util.serialization.DontObfuscate

@DontObfuscate
sealed class RemedyMatcherItemType(
    val id: String,
    val analyticsId: String,
    val linkUrl: String?,
    val limitedLocales: List<String>? = null,
    val internalPostPath: String? = null,
) {
    fun getDescriptionStringResource() =
        when (this) {
            is InfluenceItemType -> systemSleepInfluence.shortDescriptionResId
            is ResourceItemType -> descriptionId
            else -> throw IllegalStateException("Invalid Remedy Type")
        }

    fun getIconResource() =
        when (this) {
            is InfluenceItemType -> sleepInfluenceIcon.imageResId
            is ResourceItemType -> iconId
            else -> throw IllegalStateException("Invalid Remedy Type")
        }

    fun getNameStringResource() =
        when (this) {
            is InfluenceItemType -> systemSleepInfluence.titleResId
            is ResourceItemType -> nameId
            else -> throw IllegalStateException("Invalid Remedy Type")
        }

    // The same as the get functions, for Kotlin callers (JVM names differ so the two don't clash)
    @get:JvmName("nameStringResourceValue") val nameStringResource: Int get() = getNameStringResource()
    @get:JvmName("descriptionStringResourceValue") val descriptionStringResource: Int get() = getDescriptionStringResource()
    @get:JvmName("iconResourceValue") val iconResource: Int get() = getIconResource()

    /**
     * An influence item highlights only its own influence. A resource item highlights every
     * influence in itemsToHighlight, in list order, with duplicates kept.
     */
    fun getItemsToHighlightSleepInfluenceIds() =
        when (this) {
            is InfluenceItemType -> listOf(systemSleepInfluence.id)
            is ResourceItemType -> itemsToHighlight.map { i -> i.id }
            else -> throw IllegalStateException("Invalid Remedy Type")
        }

    /**
     * limitedLocales is fixed to null, so resource items never carry a locale limit.
     */
    class ResourceItemType(
        id: String,
        val nameId: Int,
        val descriptionId: Int,
        val iconId: Int,
        val itemsToHighlight: List<SystemSleepInfluence>,
        analyticsId: String,
        linkUrl: String?,
        internalPostPath: String?,
    ) : RemedyMatcherItemType(
        id = id,
        analyticsId = analyticsId,
        linkUrl = linkUrl,
        internalPostPath = internalPostPath,
        limitedLocales = null,
    )

    /**
     * analyticsId comes from the influence instead of being passed in, so two items built on the
     * same influence report the same analytics id.
     */
    class InfluenceItemType(
        id: String,
        val systemSleepInfluence: SystemSleepInfluence,
        val sleepInfluenceIcon: SleepInfluenceIcon,
        linkUrl: String?,
        limitedLocales: List<String>? = null,
        internalPostPath: String? = null,
    ) : RemedyMatcherItemType(
        id = id,
        analyticsId = systemSleepInfluence.analyticsId,
        linkUrl = linkUrl,
        limitedLocales = limitedLocales,
        internalPostPath = internalPostPath,
    )

    companion object {
        /**
         * Exposed as a static method for Java callers and delegates straight to findMatchType.
         */
        @JvmStatic
        fun getMatchTypeBySleepInfluenceId(
            matchedRemedies: List<MatchedRemedy>,
            sleepInfluenceId: String?,
        ): MatchType = findMatchType(matchedRemedies, sleepInfluenceId)

        /**
         * The first matched remedy whose item highlights the id wins, so list order settles
         * conflicts. For example, entries [A:X, B:Y] where both A and B highlight id s give X. An
         * empty list, or a list where no remedy highlights the id, gives MatchType.NONE.
         */
        private fun findMatchType(
            matchedRemedies: List<MatchedRemedy>,
            sleepInfluenceId: String?,
        ): MatchType =
            matchedRemedies
                .firstOrNull { matchedRemedy ->
                    val remedy = RemedyMatcherItem.findById(matchedRemedy.remedyId)?.item
                    // Comparing with == true makes a remedy id that findById cannot resolve count
                    // as no match instead of failing.
                    remedy?.getItemsToHighlightSleepInfluenceIds()?.contains(sleepInfluenceId) == true
                }?.matchType ?: MatchType.NONE
    }
}
