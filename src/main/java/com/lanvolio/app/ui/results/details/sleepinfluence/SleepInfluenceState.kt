/*
 * Holds immutable UI state for a sleep-influence details screen, and reduce advances it by
 * returning a changed copy for each Event. One-shot requests to the view travel in the effect
 * field, which stays set until a ResetEffect event puts it back to Effect.None, so whoever
 * consumes an effect should send ResetEffect afterwards. The selection lives in selectedItems.
 * ItemsReordered replaces the whole selection and re-sorts both remedies and factors so that
 * selected entries come first.
 */
package com.lanvolio.app.ui.results.details.sleepinfluence

import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.SleepInfluenceType
import com.lanvolio.app.service.setting.Weight

data class SleepInfluenceState(
    val weight: Weight? = null,
    val session: Session2? = null,
    val weightEnabled: Boolean = true,
    val notes: String = "",
    val effect: Effect = Effect.None,
    val remedies: List<SleepInfluence> = emptyList(),
    val factors: List<SleepInfluence> = emptyList(),
    val restRatings: List<RestRating> = RestRating.getAll(),
    val selectedRestRating: RestRating? = null,
    val selectedItems: List<SleepInfluence> = emptyList(),
) {

    // Orders selected items before unselected ones
    private class RemedySortComparator(private val selected: List<SleepInfluence>) : Comparator<SleepInfluence> {
        override fun compare(first: SleepInfluence, second: SleepInfluence): Int {
            // Boolean compareValues puts false before true, so the arguments are swapped. If only
            // second is selected, compareValues(true, false) is 1 and first sorts after it. When
            // both are selected or neither is, the result is 0 and sortedWith keeps their existing
            // order.
            return compareValues(selected.contains(second), selected.contains(first))
        }
    }

    // Orders selected items before unselected ones
    private class FactorSortComparator(private val selected: List<SleepInfluence>) : Comparator<SleepInfluence> {
        override fun compare(first: SleepInfluence, second: SleepInfluence): Int {
            // contains scans the selected list on every comparison, so sorting costs grow with the
            // selection size.
            return compareValues(selected.contains(second), selected.contains(first))
        }
    }

    /**
     * Any item whose type is not the remedy type counts as a factor, so together the two getters
     * cover every selected item exactly once.
     */
    val selectedFactors: List<SleepInfluence> get() = selectedItems.filter { it.type != SleepInfluenceType.REMEDY.type }
    val selectedRemedies: List<SleepInfluence> get() = selectedItems.filter { it.type == SleepInfluenceType.REMEDY.type }

    /**
     * Adds the item to the end of the selection or removes it. Unlike ItemsReordered, it leaves
     * the order of remedies and factors unchanged.
     */
    private fun toggleItem(item: SleepInfluence): SleepInfluenceState {
        return if (selectedItems.contains(item)) {
            copy(selectedItems = selectedItems - item)
        } else {
            copy(selectedItems = selectedItems + item)
        }
    }

    /**
     * The when is exhaustive over the sealed Event, so a new Event subclass must get a branch here
     * before this compiles.
     */
    fun reduce(event: Event): SleepInfluenceState {
        return when (event) {
            is Event.PickerRequested -> copy(
                effect = Effect.OpenSelectInfluence(event.remedies)
            )

            is Event.ItemInfoRequested -> copy(effect = Effect.InfluenceClicked(event.item))

            is Event.ItemsReordered -> sortBySelection(event.items)

            is Event.ItemToggled -> toggleItem(event.item)

            is Event.RestRatingSelected -> if (event.disableIfSame && selectedRestRating == event.rating) {
                // With disableIfSame, choosing the already selected rating clears it, which makes
                // a second tap toggle it off. Otherwise the event's rating is stored as given, and
                // a null rating also clears it.
                copy(selectedRestRating = null)
            } else {
                copy(selectedRestRating = event.rating)
            }

            is Event.NotesChanged -> copy(effect = Effect.SetNotesText(event.notes))

            is Event.WeightDialogRequested -> copy(effect = Effect.ShowWeightDialog(weight ?: Weight.KG.zero, weightEnabled))

            is Event.WeightChanged -> copy(weight = event.weight, weightEnabled = event.enabled)

            // Passes false, so the new-influence screen opens for the factor list.
            // CreateRemedyRequested sends true instead.
            Event.PickerOpened -> copy(effect = Effect.OpenNewInfluence(false))

            is Event.FactorsChanged -> copy(
                factors = event.newFactors
            )

            is Event.RemediesChanged -> copy(
                remedies = event.newRemedies
            )

            // Consumers send this after handling an effect, so the same effect is not delivered
            // again by a later copy of the state.
            Event.ResetEffect -> copy(effect = Effect.None)

            is Event.SessionChanged -> copy(session = event.session)

            is Event.StoreOpenRequested -> copy(effect = Effect.OpenGymLink(event.openStore))

            // Adding a remedy opens the picker from the remedies.
            Event.CreateRemedyRequested -> copy(effect = Effect.OpenNewInfluence(true))

            // Once saved, the list whose changes were saved is shown.
            is Event.ChangesSaved -> copy(effect = Effect.OpenSelectInfluence(event.remedies))
        }
    }

    /**
     * The given items replace the selection completely, and both lists are then ordered against
     * that same new selection.
     */
    private fun sortBySelection(items: List<SleepInfluence>): SleepInfluenceState {
        return copy(
            remedies = remedies.sortedWith(RemedySortComparator(items)),
            factors = factors.sortedWith(FactorSortComparator(items)),
            selectedItems = items
        )
    }

    /**
     * Objects carry no data and are matched by identity, while the classes carry the payload
     * reduce copies into state or effects.
     */
    sealed class Event {
        object PickerOpened : Event()
        object WeightDialogRequested : Event()
        object ResetEffect : Event()
        class PickerRequested(val remedies: Boolean) : Event()
        class ItemToggled(val item: SleepInfluence) : Event()
        class ItemInfoRequested(val item: SleepInfluence) : Event()
        class ItemsReordered(val items: List<SleepInfluence>) : Event()
        class RestRatingSelected(val rating: RestRating?, val disableIfSame: Boolean) : Event()
        class NotesChanged(val notes: String) : Event()
        class WeightChanged(val weight: Weight?, val enabled: Boolean) : Event()
        class SessionChanged(val session: Session2?) : Event()
        class FactorsChanged(val newFactors: List<SleepInfluence>) : Event()
        class RemediesChanged(val newRemedies: List<SleepInfluence>) : Event()
        class StoreOpenRequested(val openStore: Boolean) : Event()
        object CreateRemedyRequested : Event()
        class ChangesSaved(val remedies: Boolean) : Event()
    }

    /**
     * Each effect describes a single request to the view and is held in state until ResetEffect
     * clears it.
     */
    sealed class Effect {
        object None : Effect()
        class OpenNewInfluence(val isRemedyList: Boolean) : Effect()
        class OpenSelectInfluence(val isRemedyList: Boolean) : Effect()
        class InfluenceClicked(val sleepInfluence: SleepInfluence) : Effect()
        class OpenGymLink(val openStore: Boolean) : Effect()
        class ShowWeightDialog(val weight: Weight, val weightEnabled: Boolean) : Effect()
        class SetNotesText(val notes: String) : Effect()
    }
}
