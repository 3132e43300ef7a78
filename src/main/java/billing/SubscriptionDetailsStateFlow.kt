/*
 * Cold flow that converts each upstream map of ProductDetails into a map of SubscriptionDetails.
 * It keeps the keys and passes each value through SubscriptionDetailsMapper.
 */
package billing

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionDetailsStateFlow(
    private val upstream : Flow<Map<String, ProductDetails>>
) : Flow<Map<String, SubscriptionDetails>> {

    override suspend fun collect(collector: FlowCollector<Map<String, SubscriptionDetails>>) {
        upstream.collect { map ->
            val result = map.mapValues { (_, v) -> SubscriptionDetailsMapper.toSubscriptionDetails(v) }
            // The conversion runs once per upstream emission, so every upstream map yields exactly
            // one converted map.
            collector.emit(result)
        }
    }

}
