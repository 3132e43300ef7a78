/*
 * Holds the editable state of a sleep session's remedies, factors, rest rating, notes and weight,
 * and writes that state back. Each user action or session load becomes one or more
 * SleepInfluenceState events. These are reduced one at a time onto the current value of a
 * BehaviorSubject, which observers read through state. refreshSession fills the state from a
 * session, or from earlier used items and the profile when there is none. Saving reads the latest
 * state once and writes either to that session or to settings and the profile.
 */
package com.lanvolio.app.ui.results.details.sleepinfluence

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.snore.models.DbChangeListener
import com.lanvolio.app.data.SleepInfluence
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.SleepInfluenceRepository
import com.lanvolio.app.repository.UserDataRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.setting.Weight
import com.lanvolio.app.util.GymAppLauncher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.shop.alert.ShouldShowNutraCheckUseCase

class SleepInfluenceViewModel(
        private val sleepInfluenceRepository: SleepInfluenceRepository,
        private val galvoNiaHelper: GymAppLauncher,
        private val userDataRepository: UserDataRepository,
        private val nutraCheckUseCase: ShouldShowNutraCheckUseCase
) : ViewModel() {

    /**
     * Only the Unit-returning saveChanges adds to this. Clearing it in onCleared disposes a save
     * still running, so its ChangesSaved event is then never sent.
     */
    val disposables = CompositeDisposable()

    /**
     * It is seeded in init, so value is never null afterwards. The non-null assertion in
     * sendEvents depends on that.
     */
    private val stateSubject = BehaviorSubject.create<SleepInfluenceState>()

    /**
     * hide() exposes a read-only Observable, so callers can watch states but cannot push their
     * own.
     */
    val state: Observable<SleepInfluenceState> = stateSubject.hide()

    init {
        stateSubject.onNext(SleepInfluenceState())
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    private fun sessionWeight(session: Session2?) =
            session?.weight

    /**
     * A session's own flag decides whenever a session exists. The profile's weightEnabled is used
     * only when the session is null.
     */
    private fun sessionHasWeight(session: Session2?): Boolean =
            session?.hasWeight() ?: userDataRepository.getMergedProfile().weightEnabled

    /**
     * With a session, its factor ids are resolved through the repository. Both paths yield a
     * HashSet, so duplicate entries collapse.
     */
    private suspend fun loadUsedFactors(session: Session2?): Set<SleepInfluence> {
        return session?.let {
            sleepInfluenceRepository.getFactorsByIds(it.factorIds).toHashSet()
        } ?: HashSet<SleepInfluence>().apply {
            // Without a session, fall back to the factors used before.
            addAll(sleepInfluenceRepository.getUsedFactors())
        }
    }

    private suspend fun loadUsedRemedies(session: Session2?): Set<SleepInfluence> {
        return session?.let {
            sleepInfluenceRepository.getRemediesByIds(it.remedyIds).toHashSet()
        } ?: HashSet<SleepInfluence>().apply {
            // Without a session, fall back to the remedies used before.
            addAll(sleepInfluenceRepository.getUsedRemedies())
        }
    }

    /**
     * refreshSession calls this from an IO thread while UI handlers call it elsewhere. The lock
     * keeps each read-reduce-emit from interleaving, so every event reduces onto the state the
     * previous one produced. Observers receive each intermediate state in argument order.
     */
    @Synchronized
    private fun sendEvents(vararg events: SleepInfluenceState.Event) {
        events.forEach { event ->
            stateSubject.value!!
                    .reduce(event)
                    .also { updatedState ->
                        stateSubject.onNext(updatedState)
                    }
        }
    }

    fun onRestRatingSelected(item: RestRating) {
        sendEvents(
                SleepInfluenceState.Event.RestRatingSelected(item, true)
        )
    }

    fun onAddFactorClicked() {
        sendEvents(
                SleepInfluenceState.Event.PickerOpened
        )
    }

    fun onInfluenceSelected(item: SleepInfluence) {
        // This item never shows item info and asks for the store instead. The flag is the negation
        // of isGymAppInstalled, e.g. installed gives false.
        if (item.isGalvoNia()) {
            sendEvents(
                    SleepInfluenceState.Event.StoreOpenRequested(!galvoNiaHelper.isGymAppInstalled())
            )
            return
        }
        sendEvents(
                SleepInfluenceState.Event.ItemInfoRequested(item)
        )
    }

    fun onInfluenceToggled(item: SleepInfluence) {
        // Same rule as in onInfluenceSelected: this item is never toggled and triggers a store
        // request instead.
        if (item.isGalvoNia()) {
            sendEvents(
                    SleepInfluenceState.Event.StoreOpenRequested(!galvoNiaHelper.isGymAppInstalled())
            )
            return
        }
        sendEvents(
                SleepInfluenceState.Event.ItemToggled(item)
        )
    }

    fun onAddRemedyClicked() {
        sendEvents(
                SleepInfluenceState.Event.CreateRemedyRequested
        )
    }

    fun onScreenClosed() {
        sendEvents(
                SleepInfluenceState.Event.ResetEffect
        )
    }

    /**
     * All repository reads finish in sequence before any event is sent. Observers therefore get
     * the whole batch only after loading completes. With a null session, notes become "" and the
     * used items come from the repository's earlier-used lists.
     */
    fun refreshSession(session: Session2?) = viewModelScope.launch(Dispatchers.IO) {
        val remedies = sleepInfluenceRepository.getCustomRemedies()
        val factors = sleepInfluenceRepository.getCustomFactors()
        val usedRemedies = loadUsedRemedies(session)
        val usedFactors = loadUsedFactors(session)
        val restRating = RestRating.findByRating(session?.restRating)
        val notes = session?.notes ?: ""
        val weight = sessionWeight(session)
        val weightEnabled = sessionHasWeight(session)

        sendEvents(
                SleepInfluenceState.Event.SessionChanged(session),
                SleepInfluenceState.Event.RemediesChanged(remedies),
                SleepInfluenceState.Event.FactorsChanged(factors),
                SleepInfluenceState.Event.ItemsReordered((usedRemedies + usedFactors).toList()),
                SleepInfluenceState.Event.RestRatingSelected(restRating, false),
                SleepInfluenceState.Event.NotesChanged(notes),
                SleepInfluenceState.Event.WeightChanged(weight, weightEnabled)
        )
    }

    /**
     * Nothing runs until subscription; take(1) then emits the subject's current value on the
     * subscribing thread. ignoreElements completes once doOnNext returns. An exception thrown
     * inside doOnNext reaches the subscriber as onError.
     */
    fun buildSaveCompletable(
            notes: String,
            settings: AppSettings,
            sessionManager: SessionManager,
            dbChangeListener: DbChangeListener
    ): Completable {
        // Saves the latest state once; the subject always holds a current value.
        return stateSubject.take(1)
                .doOnNext { state ->
                    val remediesIds = state.selectedRemedies
                            .mapNotNull { it.id }
                            .toHashSet()

                    val factorsIds = state.selectedFactors
                            .mapNotNull { it.id }
                            .toHashSet()

                    state.session?.also { session ->
                        session.remedyIds = remediesIds
                        session.factorIds = factorsIds
                        session.notes = notes
                        // When weight is disabled, the session stores null even if a weight was
                        // entered.
                        session.weight = if (state.weightEnabled) state.weight else null
                        // With no rating selected, 0 is saved.
                        session.restRating = state.selectedRestRating?.rating ?: 0
                        sessionManager.saveSession(session)
                        dbChangeListener.onSessionChanged(session.id.toLong())
                    } ?: run {
                        settings.setUsedRemedyIds(remediesIds)
                        settings.setUsedFactorIds(factorsIds)

                        userDataRepository.updateProfile {
                            it.withWeight(state.weight, state.weightEnabled)
                        }
                        state.selectedRestRating?.let { restRating ->
                            sessionManager.currentSession?.also { currentSession ->
                                currentSession.restRating = restRating.rating
                                sessionManager.saveSession(currentSession)
                            }
                        }
                    }
                    // This runs in both branches, with the filtered factor ids.
                    nutraCheckUseCase.onSetFactors(factorsIds)
                }
                .ignoreElements()

    }

    fun saveChanges(
            remedies: Boolean,
            notes: String,
            settings: AppSettings,
            sessionManager: SessionManager,
            dbChangeListener: DbChangeListener
    ) {
        // On success, ChangesSaved carries the remedies flag given by the caller. On error, the
        // stack trace is only printed and no event is sent.
        val disposable = buildSaveCompletable(notes, settings, sessionManager, dbChangeListener)
                .subscribe(
                        { sendEvents(SleepInfluenceState.Event.ChangesSaved(remedies)) },
                        Throwable::printStackTrace
                )
        disposables.add(disposable)
    }

    fun onWeightChanged(weight: Weight?, enabled: Boolean) {
        sendEvents(
                SleepInfluenceState.Event.WeightChanged(weight, enabled)
        )
        // The use case is notified after the state already holds the new weight.
        nutraCheckUseCase.onSetWeight()
    }

    // The notes screen's names for the calls above.
    fun observeState(): Observable<SleepInfluenceState> = state

    /**
     * Returns the Job from viewModelScope.launch, like refreshSession.
     */
    fun loadSession(session: Session2?) = refreshSession(session)

    fun onWeightClick() = sendEvents(SleepInfluenceState.Event.WeightDialogRequested)

    fun onSleepInfluenceSelect(item: SleepInfluence) = onInfluenceToggled(item)

    fun onSleepInfluenceLongClick(item: SleepInfluence) = onInfluenceSelected(item)

    fun onRestRatingSelect(item: RestRating) = onRestRatingSelected(item)

    /**
     * Sends the same event as onScreenClosed.
     */
    fun onEffectHandled() = sendEvents(SleepInfluenceState.Event.ResetEffect)

    /** The toolbar action adds a new influence. */
    fun onActionClick() = onAddRemedyClicked()

    /** Saves, then opens the selection of remedies or factors. */
    fun onDiscoverClick(
            remedies: Boolean,
            notes: String,
            settings: AppSettings,
            sessionManager: SessionManager,
            dbChangeListener: DbChangeListener
    ) = saveChanges(remedies, notes, settings, sessionManager, dbChangeListener)

    /**
     * This overload only builds the Completable. The caller must subscribe to it; it is not added
     * to disposables, and completion sends no ChangesSaved event.
     */
    fun saveChanges(
            notes: String,
            settings: AppSettings,
            sessionManager: SessionManager,
            dbChangeListener: DbChangeListener
    ): Completable = buildSaveCompletable(notes, settings, sessionManager, dbChangeListener)
}
