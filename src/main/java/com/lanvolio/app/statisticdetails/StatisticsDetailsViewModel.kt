package com.lanvolio.app.statisticdetails

import android.arch.lifecycle.ViewModel
import h.b.b.a_2

class StatisticsDetailsViewModel : ViewModel() {

    private lateinit var disposables: a_2

    override fun onCleared() {
        super.onCleared()
        // Throws if disposables was never assigned, as it is lateinit.
        disposables.c()
    }
}
