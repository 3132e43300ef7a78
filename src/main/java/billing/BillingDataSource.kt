/*
 * Declares a billing contract: PurchaseState lookups by product id, flows of product details,
 * cached details, subscription purchases and billing events, a launch call and a suspending
 * purchase call. Only flowNewPurchases has a default body, derived from purchaseEventsFlow, so
 * implementers supply everything else.
 */
package billing

import androidx.fragment.app.FragmentActivity
import com.caltevex.billing.BillingConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

interface BillingDataSource {
    fun start()
    fun getProductDetails(productId: String): PurchaseState?
    fun getPurchase(productId: String): PurchaseState?
    fun launchBillingFlow(activity: FragmentActivity)
    val productDetailsFlow: Flow<Map<String, PurchaseState>>
    val cachedProductDetailsFlow:Flow<Map<String, PurchaseState>>
    val purchasesFlow: Flow<Map<String, SubscriptionDetails>>
    /**
     * flowNewPurchases reads from this flow and keeps only PurchaseSuccessful events, dropping every
     * other BillingState.
     */
    val purchaseEventsFlow: Flow<BillingState>

    // Only the new-purchase events of purchaseEventsFlow, unwrapped.
    fun flowNewPurchases(): Flow<NewPurchase> =
        purchaseEventsFlow.filterIsInstance<BillingState.PurchaseSuccessful>().map { it.newPurchase }

        /**
         * The result is nullable, so callers must handle null as well as each PurchaseResult case.
         */
        @Suppress("SuspendFunctionOnCoroutineScope")
    suspend fun purchase(activity:FragmentActivity, billingConfig: BillingConfig): PurchaseResult?

    companion object

}
