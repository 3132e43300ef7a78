/*
 * Holds one FAQ state in a BehaviorSubject seeded with the default state. Each handler turns a UI
 * call into an event, and dispatch reduces it against the current value and emits the result. The
 * screen observes getStates, acts on the navigation, then calls onNavigationHandled.
 */
package com.lanvolio.app.ui.more.faq

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class FaqViewModel(
) : ViewModel() {

  private val disposables: CompositeDisposable = CompositeDisposable()

  /**
   * A BehaviorSubject replays its latest state, so a new subscriber gets the current screen at
   * once.
   */
  private val stateSubject: BehaviorSubject<FaqState> = BehaviorSubject.create()
  /**
   * hide() stops observers from casting back and pushing states.
   */
  private val states: Observable<FaqState> = stateSubject.hide()

  init {
    stateSubject.onNext(FaqState())
  }

  override fun onCleared() {
    super.onCleared()
    disposables.dispose()
  }

  fun getStates() = states

  fun onBackPressed() {
    dispatch(FaqState.FaqEvent.BackPressedEvent)
  }

  private fun dispatch(vararg events: FaqState.FaqEvent) {
    // Events are reduced in order, each from the state the previous one emitted.
    events.forEach {
      val state = stateSubject.value!!.reduce(it)
      stateSubject.onNext(state)
    }
  }

  fun onFaqClicked(item: Faq) {
    dispatch(FaqState.FaqEvent.FaqClickedEvent(item))
  }

  fun onHomeClicked() {
    dispatch(FaqState.FaqEvent.HomeClickedEvent)
  }

  /** The screen has made the state's page change. */
  fun onNavigationHandled() {
    dispatch(FaqState.FaqEvent.NavigationHandledEvent)
  }
}
