/*
 * Keeps the sleep-influence editing screen's state in a BehaviorSubject and updates it by reducing
 * StateChange values one at a time into the current SleepInfluenceState. loadSession fills the
 * state from a session, or from settings defaults and the manager's full badge lists when the
 * session is null. User actions then apply further changes. save takes the current state once and
 * writes it either into the loaded session or into the settings passed to it; observers read
 * everything through `state`.
 */
package com.lanvolio.app.statisticdetails.sleepinfluence

import android.arch.lifecycle.ViewModel
import com.lanvolio.app.data.Badge
import app.snore.models.DbChangeListener
import com.lanvolio.app.data.Session
import com.lanvolio.app.data.SleepInfluenceManager
import com.lanvolio.app.service.Settings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.enums.WeightUnit
import com.lanvolio.app.statisticdetails.sleepinfluence.SleepInfluenceState.StateChange
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

class SleepInfluenceViewModel(private val sleepInfluenceManager: SleepInfluenceManager, private val settings: Settings) : ViewModel() {
    private val disposables = CompositeDisposable()

    /**
     * A BehaviorSubject holds the latest state, so applyChanges can read `value` synchronously.
     */
    private val stateSubject = BehaviorSubject.create<SleepInfluenceState>()

    val state: Observable<SleepInfluenceState> = stateSubject.hide()

    init {
        // Seeding an initial state here keeps the `value!!` in applyChanges from failing before
        // any load.
        stateSubject.onNext(SleepInfluenceState())
    }

    private fun applyChanges(vararg changes: StateChange) {
        for (change in changes) {
            // Each change is reduced from the state left by the previous one and emitted on its
            // own, so loadSession's nine changes reach observers as nine successive states.
            stateSubject.onNext(stateSubject.value!!.reduce(change))
        }
    }

    fun reset() {
        applyChanges(StateChange.Reset)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any save still pending from saveAndNotify.
        disposables.dispose()
    }

    fun loadSession(session: Session?) {
        val enabledRemedies = sleepInfluenceManager.enabledRemedies
        val enabledFactors = sleepInfluenceManager.enabledFactors
        val selectedRemedies: Set<Badge> = session.getSelectedRemedies()
        val selectedFactors: Set<Badge> = session.getSelectedFactors()
        // Both sets are joined by set union, so a badge that is equal in the remedies and the
        // factors appears only once in the list.
        val selectedBadges = (selectedRemedies + selectedFactors).toList()
        val sleepQuality = SleepQuality.fromValue(session?.quality)
        val notes = session?.notes.orEmpty()
        val rating = session.getRatingValue()
        val weightUnit = session.getWeightUnit()
        val flag = session.getFlagValue()
        applyChanges(StateChange.SessionLoaded(session),
            StateChange.EnabledRemedies(enabledRemedies),
            StateChange.EnabledFactors(enabledFactors),
            StateChange.SelectedBadges(selectedBadges),
            StateChange.Quality(sleepQuality, false),
            StateChange.Notes(notes),
            StateChange.Rating(rating),
            StateChange.WeightUnit(weightUnit),
            StateChange.Flag(flag))
    }

    fun setWeight(rating: Int, unit: WeightUnit) {
        applyChanges(StateChange.Rating(rating), StateChange.WeightUnit(unit))
    }

    fun setOption(value: Boolean) {
        applyChanges(StateChange.Flag(value))
    }

    fun selectRemedy(item: Badge) {
        applyChanges(StateChange.RemedySelected(item))
    }

    fun removeRemedy(item: Badge) {
        applyChanges(StateChange.RemedyRemoved(item))
    }

    fun setQuality(item: SleepQuality) {
        applyChanges(StateChange.Quality(item, true))
    }

    fun clearRating() {
        applyChanges(StateChange.ClearRating)
    }

    fun clearFactors() {
        applyChanges(StateChange.ClearFactors)
    }

    // Writes the current state into the loaded session, or into the default settings when there is none.
    fun save(notes: String, settings: Settings, sessionManager: SessionManager, dbChangeListener: DbChangeListener): Completable = stateSubject.take(1)
        .doOnNext {
            // Only badge ids are stored; duplicate ids collapse in the set.
            val remedies = it.selectedRemedies.map { r -> r.id }.toSet()
            val factors = it.selectedFactors.map { f -> f.id }.toSet()
            val session = it.session
            if (session != null) {
                session.remedies = remedies
                session.factors = factors
                session.notes = notes
                session.rating = it.rating
                session.weightUnit = it.weightUnit
                session.flag = it.flag
                // A missing quality is stored as 0.
                session.quality = it.quality?.value ?: 0
                sessionManager.saveSession(session)
                dbChangeListener.notifySessionChanged(session.id)
            } else {
                // These calls use the `settings` argument, which shadows the constructor property.
                settings.saveRemedies(remedies)
                settings.saveFactors(factors)
                settings.saveRating(it.rating, it.weightUnit)
                settings.saveFlag(it.flag)
                // Without a loaded session, a new session is created only when a quality was
                // chosen, and it receives only that quality.
                it.quality?.let { q ->
                    val newSession = sessionManager.newSession()
                    newSession.quality = q.value
                    sessionManager.saveSession(newSession)
                }
            }
        }
        .ignoreElements()

    fun saveAndNotify(toast: Boolean, notes: String, settings: Settings, sessionManager: SessionManager, dbChangeListener: DbChangeListener) {
        // take(1) on the BehaviorSubject completes immediately after the current state, so Saved
        // is applied only after the write has succeeded; errors are only printed.
        save(notes, settings, sessionManager, dbChangeListener)
            .subscribe({ applyChanges(StateChange.Saved(toast)) }, { it.printStackTrace() })
            .addTo(disposables)
    }
    
    /**
     * A loaded session with a null rating gives 0, not the settings default.
     */
    private fun Session?.getRatingValue(): Int = this?.let { it.rating ?: 0 } ?: settings.defaultRating

    /**
     * For a loaded session, a null rating forces KG even if weightUnit is set, and a rating with a
     * null unit also gives KG. Only a null session falls back to settings.weightUnit.
     */
    private fun Session?.getWeightUnit(): WeightUnit = this?.let { s -> s.rating?.let { s.weightUnit ?: WeightUnit.KG } ?: WeightUnit.KG } ?: settings.weightUnit

    private fun Session?.getFlagValue(): Boolean = this?.let { it.flag } ?: settings.defaultFlag

    /**
     * A session yields only the active badges that match its stored ids. A null session selects
     * every remedy the manager lists, and each result is copied into a new HashSet.
     */
    private fun Session?.getSelectedRemedies(): Set<Badge> = this?.let { HashSet(sleepInfluenceManager.activeRemedies(it.remedies)) } ?: HashSet(sleepInfluenceManager.remedies)

    private fun Session?.getSelectedFactors(): Set<Badge> = this?.let { HashSet(sleepInfluenceManager.activeFactors(it.factors)) } ?: HashSet(sleepInfluenceManager.factors)

}
