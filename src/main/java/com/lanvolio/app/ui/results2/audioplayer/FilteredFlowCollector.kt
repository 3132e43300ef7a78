/*
 * Forwards a pair only when its values differ: (true, false) passes, while (true, true) and
 * (false, false) are dropped without notice.
 */
package com.lanvolio.app.ui.results2.audioplayer

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlowCollector(
    private val collector: FlowCollector<Pair<Boolean, Boolean>>
) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        if (value.first != value.second) {
            collector.emit(value)
        }
    }
}
