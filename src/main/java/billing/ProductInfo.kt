/*
 * Minimal product contract: a product id and a hiddenOffer flag.
 */
package billing

interface ProductInfo {
val productId:String
    val hiddenOffer:Boolean
}
