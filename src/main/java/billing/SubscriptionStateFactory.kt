/*
 * Builds a SubscriptionPurchase state from a product id, purchase time and optional order id.
 * Because the object is a function type, invoke lets it be passed wherever such a factory is
 * expected.
 */
package billing

internal object SubscriptionStateFactory : (String, Long, String?) -> PurchaseState.SubscriptionPurchase {

    fun newSubscriptionState(
        productId : String,
        purchaseTime : Long,
        orderId : String?
    ) = PurchaseState.SubscriptionPurchase(productId, purchaseTime, orderId)

    override fun invoke(
        productId : String,
        purchaseTime : Long,
        orderId : String?
    ) = newSubscriptionState(productId, purchaseTime, orderId)

}
