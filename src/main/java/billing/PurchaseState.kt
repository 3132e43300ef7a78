/*
 * Describes a product's purchase state as a sealed type: subscription and consumable purchases
 * hold the product id, purchase time and an optional order id, while unpurchased and unknown
 * states hold only the product id.
 */
package billing

/**
 * isUnresolved is true only for UnPurchasedState and UnknownPurchaseState, never for either purchased variant.
 */
sealed class PurchaseState {
    data class SubscriptionPurchase(
        val productId: String,
        val purchaseTime: Long,
        val orderId: String?
    ) : PurchaseState()

    data class ConsumablePurchase(
        val productId: String,
        val purchaseTime: Long,
        val orderId: String?
    ) : PurchaseState()

    data class UnPurchasedState(
        val productId: String
    ) : PurchaseState()

    data class UnknownPurchaseState(
        val productId: String
    ) : PurchaseState()

    val isUnresolved: Boolean
        get() = this is UnPurchasedState || this is UnknownPurchaseState
}
