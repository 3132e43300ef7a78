package purchase

import billing.ProductInfo

/** A store product with the offer flags the paywall reads. */
interface PurchaseProduct : ProductInfo {
    val activeOffer: Boolean
    val isDefault: Boolean
}
