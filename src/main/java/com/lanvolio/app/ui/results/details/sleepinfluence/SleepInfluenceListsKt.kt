package com.lanvolio.app.ui.results.details.sleepinfluence

import com.lanvolio.app.data.ProfileRepository
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceItem
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.ui.calvilor.data.MatchedRemedy
import com.lanvolio.app.ui.calvilor.data.RemedyMatcherItemType
import com.lanvolio.domain.features.calvilor.MatchType
import app.listitems.NotesUiItem
import app.listitems.WeightUiItem

/**
 * Result order is rest rating, selected items, weight, notes. topSleepItem moves to the front only
 * if already present; otherwise it is not added.
 */
internal fun ProfileRepository.buildInfluenceList(
    selectedItems: List<SleepInfluence>,
    topSleepItem: SleepInfluenceItem?,
    matchedRemedies: List<MatchedRemedy>
): List<SleepInfluenceItem> {

    val allItems = mutableListOf<SleepInfluenceItem>()

    val restRating = RestRating.findByRating(this.restRating)
    if (restRating != null) {
        allItems.add(restRating)
    }

    // Flag selected items by their remedy match type

    for (selectedItem in selectedItems) {
        // Mutates the caller's items. Flags are only ever set here, never cleared.
        when (RemedyMatcherItemType.matchTypeFor(matchedRemedies, selectedItem.id)) {
            MatchType.STRONG -> selectedItem.matchStrong = true
            MatchType.INTERMEDIATE -> selectedItem.matchIntermediate = true
            else -> Unit
        }
    }

    allItems.addAll(selectedItems)

    val weight = this.weight
    if (weight != null) {
        allItems.add(WeightUiItem(weight))
    }

    if (!notes.isNullOrBlank()) {
        allItems.add(NotesUiItem(notes!!))
    }

    return if (topSleepItem != null && allItems.contains(topSleepItem)) {
        // Removes every entry equal to topSleepItem, so duplicates collapse into the single copy
        // placed first.
        val rest = allItems.filter { it != topSleepItem }
        listOf(topSleepItem) + rest
    } else {
        allItems
    }
}

/**
 * Order is remedies, factors, then GalvoNia when one is created.
 */
internal fun ProfileRepository.collectSleepInfluences(sleepInfluenceManager: SleepInfluenceManager): List<SleepInfluence> {
    val selectedItems = mutableListOf<SleepInfluence>().apply {
        addAll(sleepInfluenceManager.getRemediesById(remedyIds))
        addAll(sleepInfluenceManager.getFactorsById(factorIds))

        // add the GalvoNia influence, if there is one
        sleepInfluenceManager.createGalvoNiaInfluence(galvoNiaCount)?.let { add(it) }
    }
    return selectedItems
}
