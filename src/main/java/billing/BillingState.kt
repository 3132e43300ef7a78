/*
 * Models each billing event as one sealed type, so a when over BillingState can cover connection
 * changes, loaded subscriptions and consumables, product details, a feature check and purchase
 * outcomes exhaustively.
 */
package billing

import com.caltevex.billing.BillingConfig

sealed class BillingState {
    data object Connected : BillingState()

    data object Disconnected : BillingState()

    data class Subscriptions(val data: Map<String, Purchase2.Subscription>) : BillingState()

    /**
     * Fully qualified because the nested SubscriptionDetails class shadows
     * billing.SubscriptionDetails inside this sealed class.
     */
    data class SubscriptionDetails(val data: List<billing.SubscriptionDetails>) : BillingState()

    data class Consumables(val data: Map<String, Purchase2.Consumable>) : BillingState()

    data class FeaturesSupportCheck(val supported: Boolean) : BillingState()

    /**
     * Config and details are nullable, so a cancellation can be reported when neither is known.
     */
    data class PurchaseCancelled(
        val billingConfig: BillingConfig?,
        val subscriptionDetails: billing.SubscriptionDetails?
    ) :
        BillingState()

    data class PurchaseError(
        val code: Int,
        val billingConfig: BillingConfig?,
        val subscriptionDetails: billing.SubscriptionDetails?
    ) : BillingState()

    data class PurchaseSuccessful(val newPurchase: NewPurchase) : BillingState()

    data class Error(val code: Int, val context: String) : BillingState()
}
