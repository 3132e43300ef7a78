package billing

import kotlinx.coroutines.flow.FlowCollector

fun filteredFlowCollector(
  billing: PlayStoreBillingDataSource,
  collector: FlowCollector<IndexedValue<Unit>>
): FlowCollector<IndexedValue<Unit>> = FlowCollector {
  // Without the flag set, values pass only once lastSynced has reached the sync interval
  if (!billing.connectRef) {
    val ts = billing.lastSynced
    // A null lastSynced also drops the value, and dropped values are never replayed.
    if (ts == null || ts < billing.billingConfig.syncInterval) return@FlowCollector
  }

  collector.emit(it)
}
