package com.lanvolio.app.ui.results2.main

import kotlinx.coroutines.flow.FlowCollector
import r0.i1_2

class PageIndexCollector(
    private val callbacks: ResultsMainCallbacks,
    private val pagerState: i1_2,
) : FlowCollector<Int> {

    /**
     * The emitted value only triggers a report; pagerState.A() supplies the index.
     */
    override suspend fun emit(value: Int) {
        selectPage(value)
    }

    // Reports the pager's current page rather than the emitted value.
    private suspend fun selectPage(index: Int) {
        callbacks.onTabIndexSelected(pagerState.A())
    }
}
