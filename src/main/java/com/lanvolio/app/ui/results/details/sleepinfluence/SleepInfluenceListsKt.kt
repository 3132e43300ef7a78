/*
 * Assembles the ordered items shown for a session: an optional rest rating, the selected sleep
 * influences flagged by remedy match strength, then weight and notes when present.
 * buildInfluenceList ends by moving a chosen top item to the front. collectSleepInfluences gathers
 * the influences from the manager using the ids stored on the session.
 */
package com.lanvolio.app.ui.results.details.sleepinfluence

import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.ui.calvilor.data.MatchedRemedy
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType
import com.lanvolio.domain.features.calvilor.MatchType
import app.listitems.Notes
import app.listitems.WeightUiItem

internal fun buildInfluenceList(
    session: Session2,
    sleepInfluences: List<SleepInfluence>,
    topSleepItem: BaseIconEntity?,
    matchedRemedies: List<MatchedRemedy>
): List<BaseIconEntity> {

    val allItems = mutableListOf<BaseIconEntity>()

    val restRating = RestRating.findByRating(session.restRating)
    if (restRating != null) {
        allItems.add(restRating)
    }

    // Flag selected items by their remedy match type

    for (selectedItem in sleepInfluences) {
        // Only sets flags to true and never clears them. It changes the passed-in SleepInfluence
        // objects, so a flag set by an earlier call stays on the caller's instances.
        when (RemedyMatcherItemType.getMatchTypeBySleepInfluenceId(matchedRemedies, selectedItem.id)) {
            MatchType.STRONG -> selectedItem.isMatchStrong = true
            MatchType.INTERMEDIATE -> selectedItem.isMatchIntermediate = true
            else -> Unit
        }
    }

    allItems.addAll(sleepInfluences)

    val weight = session.weight
    if (weight != null) {
        allItems.add(WeightUiItem(weight))
    }

    // Skips notes that are null, empty or made only of whitespace.
    if (!session.notes.isNullOrBlank()) {
        allItems.add(Notes(session.notes!!))
    }

    // The top item is found by equals, and the filter drops every element equal to it, so
    // duplicates collapse into one entry at the front. For example, [rating, A, B, weight] with
    // top item B becomes [B, rating, A, weight]. If the top item is absent, the list keeps its
    // original order.
    return if (topSleepItem != null && allItems.contains(topSleepItem)) {
        val rest = allItems.filter { it != topSleepItem }
        listOf(topSleepItem) + rest
    } else {
        allItems
    }
}

/**
 * Order is remedies, factors, then GalvoNia when one is created.
 */
internal fun collectSleepInfluences(session: Session2, sleepInfluenceManager: SleepInfluenceManager): List<SleepInfluence> {
    val selectedItems = mutableListOf<SleepInfluence>().apply {
        // Remedies are looked up before factors, which fixes their order in the returned list.
        addAll(sleepInfluenceManager.getRemediesById(session.remedyIds))
        addAll(sleepInfluenceManager.getFactorsById(session.factorIds))

        // add the GalvoNia influence, if there is one
        sleepInfluenceManager.createGalvoNiaInfluence(session.galvoNiaCount)?.let { add(it) }
    }
    return selectedItems
}
