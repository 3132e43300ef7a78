/*
 * Builds a ConsumablePurchase state from a product id, purchase time and optional order id.
 * Because the object is a function type, invoke lets it be passed wherever such a factory is
 * expected.
 */
package billing

internal object ConsumableStateFactory : (String, Long, String?) -> PurchaseState.ConsumablePurchase {

    fun newConsumableState(productId : String, purchaseTime : Long, orderId : String?) =
        PurchaseState.ConsumablePurchase(productId, purchaseTime, orderId)

    override fun invoke(productId : String, purchaseTime : Long, orderId : String?) =
        newConsumableState(productId, purchaseTime, orderId)

}
