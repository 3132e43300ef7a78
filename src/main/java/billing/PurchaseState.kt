package billing

/**
 * isUnresolved is true only for UnPurchased and Unknown, never for either purchased variant.
 */
sealed class PurchaseState {
    data class Subscription(
        val productId: String,
        val purchaseTime: Long,
        val orderId: String?
    ) : PurchaseState()

    data class Consumable(
        val productId: String,
        val purchaseTime: Long,
        val orderId: String?
    ) : PurchaseState()

    data class UnPurchased(
        val productId: String
    ) : PurchaseState()

    data class Unknown(
        val productId: String
    ) : PurchaseState()

    val isUnresolved: Boolean
        get() = this is UnPurchased || this is Unknown
}
