/*
 * Closed set of two purchase kinds, consumable and subscription, each holding an optional order
 * id, its product ids and a purchase time.
 */
package billing

sealed class Purchase2 {
    data class Consumable(
        val orderId: String?,
        val productIds: List<String>,
        val purchaseTime: Long,
    ) : Purchase2()

    data class Subscription(
        val orderId: String?,
        val productIds: List<String>,
        val purchaseTime: Long,
    ) : Purchase2()
}
