/*
 * Suspend function that returns the subscription purchases queried through the connection it
 * holds.
 */
package billing

import com.android.billingclient.api.Purchase

internal class ReloadDataPurchasesLambda(
    private val connection: BillingClientSuspendableConnection
) : suspend () -> List<Purchase> {

    override suspend operator fun invoke(): List<Purchase> {
        return connection.querySubscriptionPurchases()
    }

}
