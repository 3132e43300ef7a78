/*
 * Wraps a flow of Int so that each collection wraps the downstream collector in a
 * FilteredCollector, which reads pagerState at every emission rather than once.
 */
package com.lanvolio.app.ui.results2.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.pager.PagerState

// Passes values on only while the pager has at least one page.
class FilteredFlow(
    private val source: Flow<Int>,
    private val pagerState: PagerState,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(FilteredCollector(collector, pagerState))
    }

    class FilteredCollector(private val collector: FlowCollector<Int>, private val pagerState: PagerState) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // The count is read fresh for each value, so a pager that gains pages later starts
            // passing values; values emitted while it is zero are dropped, not buffered.
            val pageCount = pagerState.pageCount
            if (pageCount > 0) {
                collector.emit(value)
            }
        }
    }
}
