/*
 * Suspend function that logs each consumables purchase-state map, including null, at debug-info
 * level.
 */
package billing

internal class ConsumablesStateLogLambda : suspend (Map<String, PurchaseState>?) -> Unit {

    override suspend operator fun invoke(purchaseStates: Map<String, PurchaseState>?) {
        Logger2.debugInfo("PlayStoreBillingDataSource", "flowConsumablesPurchaseState:$purchaseStates")
    }

}
