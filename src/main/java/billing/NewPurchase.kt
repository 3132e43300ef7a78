/*
 * Bundles a new purchase: product ids, their subscription details, optional billing config and
 * payloads.
 */
package billing

import com.caltevex.billing.BillingConfig

data class NewPurchase(
    val productIds: List<String>,
    val purchasedProducts: Map<String, SubscriptionDetails>,
    val billingConfig: BillingConfig?,
    val payloads: List<NewPurchasePayload>?
)
