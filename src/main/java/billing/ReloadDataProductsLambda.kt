/*
 * Suspend function that returns the consumable purchases queried through the connection it holds.
 */
package billing

import com.android.billingclient.api.Purchase

internal class ReloadDataProductsLambda(
    private val connection: BillingClientSuspendableConnection
) : suspend () -> List<Purchase> {

    override suspend operator fun invoke(): List<Purchase> {
        return connection.queryConsumablePurchases()
    }

}
