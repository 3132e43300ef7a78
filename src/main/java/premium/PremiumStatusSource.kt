/*
 * Exposes premium status and billing purchase events as flows, extending PremiumSource.
 */
package premium

import billing.NewPurchase
import billing.PremiumSource
import billing.PurchaseState
import billing.SubscriptionSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

interface PremiumStatusSource : PremiumSource {
    val statusFlow: Flow<LanvoLioPremiumStatus>
    fun flowBillingPurchaseStates(): Flow<List<PurchaseState>>
    /**
     * Suspends until statusFlow emits, then returns only that first value.
     */
    suspend fun getStatus(): LanvoLioPremiumStatus {
        return statusFlow.first()
    }
    fun flowSubscriptionPurchaseSuccessful(): Flow<NewPurchase>
    val subscriptionSummaryFlow: Flow<SubscriptionSummary>

}
