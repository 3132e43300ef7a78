/*
 * Emits a single Unit at index 0 into a collector, giving a flow one initial value.
 */
package billing

import kotlinx.coroutines.flow.FlowCollector

fun interface StartFirstIndexEmitter {
    suspend operator fun invoke(
        collector: FlowCollector<IndexedValue<Unit>>
    )
}

fun startFirstIndexEmitter(): StartFirstIndexEmitter = StartFirstIndexEmitter {
  it.emit(IndexedValue(0, Unit))
}
