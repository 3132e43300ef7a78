/*
 * Acknowledges each given purchase over the data source's connection, reloads purchases, then
 * emits a purchase-success event built from the same list and clears the pending config. It runs
 * as a suspend lambda on a CoroutineScope but does not use the scope it receives.
 */
package billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope

internal class AcknowledgeAndReloadLambda(
    private val purchases: List<Purchase>,
    private val dataSource: PlayStoreBillingDataSource
) : suspend CoroutineScope.() -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            purchases.forEach { currentPurchase ->
                dataSource.connected.acknowledge(currentPurchase)
            }
            dataSource.reloadPurchases(dataSource.connected)
        } catch (e: BillingApiException) {
            // A BillingApiException from any acknowledge or from the reload stops the remaining
            // acknowledgements, emits an Error event and is logged. The success event below is
            // still emitted afterwards.
            dataSource.events.tryEmit(BillingState.Error(e.code, "${e.action}:${e.message}"))
            Logger2.debug("PlayStoreBillingDataSource", "acknowledgeAndReload", e)
        }
        val productIds = dataSource.collectProductIdsOf(purchases)
        val activeProducts = dataSource.activeProductsFor(purchases)
        val billingConfig = dataSource.getPendingConfig()
        val newPurchasePayloads = purchases.map {
            NewPurchasePayload(
                purchaseToken = it.b(),
                productIds = it.products,
                obfuscatedAccountId = it.a()?.a()
            )
        }
        val newPurchase = NewPurchase(
            productIds = productIds,
            activeProducts = activeProducts,
            billingConfig = billingConfig,
            newPurchasePayloads = newPurchasePayloads
        )
        dataSource.events.tryEmit(BillingState.PurchaseSuccessful(newPurchase))
        // The pending config is cleared only after it has been read into newPurchase and sent.
        dataSource.setPendingConfig(null)
    }

}
