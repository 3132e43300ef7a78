package com.lanvolio.app.ui.results2.main

import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.pager.PagerState

class PageIndexCollector(
    private val callbacks: ResultsMainCallbacks,
    private val pagerState: PagerState,
) : FlowCollector<Int> {

    /**
     * The emitted value only triggers a report; pagerState.currentPage supplies the index.
     */
    override suspend fun emit(value: Int) {
        selectPage(value)
    }

    // Reports the pager's current page rather than the emitted value.
    private suspend fun selectPage(index: Int) {
        callbacks.onTabIndexSelected(pagerState.currentPage)
    }
}
