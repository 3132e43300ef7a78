/*
 * A ViewModel that owns an RxJava CompositeDisposable and clears it in onCleared, once its owner
 * is finished with it.
 */
package com.lanvolio.app.statisticdetails

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

class StatisticsDetailsViewModel : ViewModel() {

    private var disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Releases any subscriptions held in disposables.
        disposables.clear()
    }
}
