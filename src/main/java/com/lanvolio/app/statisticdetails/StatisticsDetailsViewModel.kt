package com.lanvolio.app.statisticdetails

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

class StatisticsDetailsViewModel : ViewModel() {

    private lateinit var disposables: CompositeDisposable

    override fun onCleared() {
        super.onCleared()
        // Throws if disposables was never assigned, as it is lateinit.
        disposables.clear()
    }
}
