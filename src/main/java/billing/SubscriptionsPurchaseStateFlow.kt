/*
 * Cold flow that takes each upstream map, replaces every value with dataSource.getProductDetails
 * for that key, and emits the result.
 */
package billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionsPurchaseStateFlow(
    private val upstream: Flow<Map<String, Any>?>,
    private val dataSource: PlayStoreBillingDataSource
) : Flow<Map<String, PurchaseState>?> {

    override suspend fun collect(collector: FlowCollector<Map<String, PurchaseState>?>) {
        upstream.collect { map ->
            val transformed = map?.mapValues { (sku, _) ->
                dataSource.getProductDetails(sku)
            }
            // A null upstream map passes through as null. Keys are kept and the original values
            // are discarded.
            collector.emit(transformed)
        }
    }

}
