/*
 * Keeps the FAQ screen state in a BehaviorSubject seeded with a default FaqState and exposes it
 * read-only through hide. Each click handler becomes an action that is reduced against the latest
 * state, and the result is emitted.
 */
package com.lanvolio.app.faq

import android.arch.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class FaqViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    private val stateSubject: BehaviorSubject<FaqState> = BehaviorSubject.create()

    val states: Observable<FaqState> = stateSubject.hide()

    init {
        stateSubject.onNext(FaqState())
    }

    private fun dispatch(vararg actions: FaqState.Action) {
        actions.forEach { action ->
            stateSubject.value!!.reduce(action).also {
                stateSubject.onNext(it)
            }
        }
    }

    fun onItemClick(item: FaqItem) {
        dispatch(FaqState.Action.ItemClick(item))
    }

    fun onBackClick() {
        dispatch(FaqState.Action.Back)
    }

    fun onCloseClick() {
        dispatch(FaqState.Action.Close)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
