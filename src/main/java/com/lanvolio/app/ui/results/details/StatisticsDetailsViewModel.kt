/*
 * Keeps the sleep-details screen state as one StatisticsDetailsState held in a BehaviorSubject,
 * and turns each UI event into an Action that is reduced into the next state. Loading a session
 * gathers its remedies and factors from the manager, or every known one when the session is null,
 * and dispatches them as a single list. Observers subscribe to the state stream, which replays the
 * latest state to each new subscriber.
 */
package com.lanvolio.app.ui.results.details

import android.arch.lifecycle.ViewModel
import com.lanvolio.app.data.InfluenceItem
import com.lanvolio.app.data.SleepFactor
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.data.SleepSession
import com.lanvolio.app.ui.results.details.sleepinfluence.AddInfluenceButton
import com.lanvolio.app.ui.results.details.sleepinfluence.InfluenceSectionHeader
import com.lanvolio.app.ui.results.details.sleepinfluence.SleepInfluenceAdapter.ClickLocation
import com.lanvolio.app.ui.results.details.sleepinfluence.SleepQuality
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class StatisticsDetailsViewModel(
    private val sleepInfluenceManager: SleepInfluenceManager
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * BehaviorSubject keeps the latest state, so dispatch can read value and a late subscriber
     * gets the current state at once.
     */
    private val stateSubject = BehaviorSubject.create<StatisticsDetailsState>()
    val state: Observable<StatisticsDetailsState> = stateSubject.hide()

    init {
        // Seeding an initial state here is what lets dispatch use value!! without a null check.
        stateSubject.onNext(StatisticsDetailsState())
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    fun loadSession(session: SleepSession?) {
        // Remedies come first in the list, then factors; joining the two sets with + keeps only
        // one copy of a SleepFactor found in both.
        dispatch(
                StatisticsDetailsState.Action.SessionLoaded(
                        stats = (loadRemedies(session) + loadFactors(session)).toList(),
                        session = session
                )
        )
    }

    fun onInfluenceSelected(influence: InfluenceItem) =
            dispatch(StatisticsDetailsState.Action.InfluenceSelected(influence))

    fun onItemClick(item: InfluenceItem, clickLocation: ClickLocation) {
        // Only a factor's icon click gets its own action; clicks on a factor row, a quality row or
        // a header switch selection off, while the add button switches it on.
        when (item) {
            is SleepFactor -> when (clickLocation) {
                ClickLocation.ITEM -> dispatch(StatisticsDetailsState.Action.ToggleSelection(false))
                ClickLocation.ICON -> dispatch(StatisticsDetailsState.Action.FactorIconClicked(item))
            }
            is SleepQuality -> dispatch(StatisticsDetailsState.Action.ToggleSelection(false))
            is AddInfluenceButton -> dispatch(StatisticsDetailsState.Action.ToggleSelection(true))
            is InfluenceSectionHeader -> dispatch(StatisticsDetailsState.Action.ToggleSelection(false))
        }
    }

    fun onTimeChanged(newTime: StatisticsDetailsState.TimeRange) =
            dispatch(StatisticsDetailsState.Action.TimeChanged(newTime))

    fun onReset() = dispatch(StatisticsDetailsState.Action.Reset)

    fun onClear() = dispatch(StatisticsDetailsState.Action.Clear)

    fun onNoneSelected() {
        dispatch(StatisticsDetailsState.Action.TimeChanged(StatisticsDetailsState.TimeRange.None))
    }

    private fun dispatch(vararg actions: StatisticsDetailsState.Action) {
        for (action in actions) {
            // Each action is reduced against the state the previous one produced, so several
            // actions apply in the order given.
            stateSubject.onNext(stateSubject.value!!.reduce(action))
        }
    }

    fun onDismiss() = dispatch(StatisticsDetailsState.Action.Dismiss)

    fun onToggleOff() = dispatch(StatisticsDetailsState.Action.ToggleSelection(false))

    fun onNext() = dispatch(StatisticsDetailsState.Action.Next)

    fun onBack() = dispatch(StatisticsDetailsState.Action.Back)

    private fun loadFactors(session: SleepSession?): Set<SleepFactor> {
        return if (session != null) {
            // Putting the results in a HashSet collapses entries that are equal SleepFactor
            // values.
            HashSet(
                    sleepInfluenceManager.getFactors(session.factorIds)
            )
        } else {
            // A null session means no filtering, so every factor the manager knows is offered.
            HashSet<SleepFactor>().apply { addAll(sleepInfluenceManager.allFactors) }
        }
    }

    private fun loadRemedies(session: SleepSession?): Set<SleepFactor> {
        return if (session != null) {
            HashSet(
                    sleepInfluenceManager.getRemedies(session.remedyIds)
            )
        } else {
            HashSet<SleepFactor>().apply { addAll(sleepInfluenceManager.allRemedies) }
        }
    }
}
