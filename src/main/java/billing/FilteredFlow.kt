/*
 * Wraps a source flow so that each collection sends values through filteredFlowCollector, which
 * drops them unless connectRef is set or lastSynced has reached syncInterval.
 */
package billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun filteredFlow(
  billing: PlayStoreBillingDataSource,
  source: Flow<IndexedValue<Unit>>
): Flow<IndexedValue<Unit>> = object : Flow<IndexedValue<Unit>> {
  override suspend fun collect(collector: FlowCollector<IndexedValue<Unit>>) {
    source.collect(filteredFlowCollector(billing, collector))
  }
}
