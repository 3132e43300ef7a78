/*
 * Wraps a flow of Boolean pairs so that every collection sees only pairs whose two values differ,
 * filtered through FilteredFlowCollector.
 */
package com.lanvolio.app.ui.results2.audioplayer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FilteredFlow(
    private val source: Flow<Pair<Boolean, Boolean>>
) : Flow<Pair<Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Boolean>>) {
        return source.collect(FilteredFlowCollector(collector))
    }
}
