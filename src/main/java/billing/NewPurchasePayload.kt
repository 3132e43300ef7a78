/*
 * Pairs an optional order id and payload text with purchased product ids.
 */
package billing

data class NewPurchasePayload(val orderId: String?, val productIds: List<String>, val payload:String?)
