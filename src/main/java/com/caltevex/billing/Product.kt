/*
 * Models a store product as a serializable consumable or subscription keyed by its product ID, and
 * converts either kind into a single product entry for a billing-client product-details query.
 */
package com.caltevex.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.serialization.Serializable

@Serializable
public sealed class Product {
    public abstract val productId: String

    @Serializable
    public data class Consumable(override val productId: String) : Product()

    @Serializable
    public data class Subscription(override val productId: String) : Product()


    public fun toQueryProductParams(): QueryProductDetailsParams.Product {
        return QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(
                when (this) {
                    is Subscription -> BillingClient.ProductType.SUBS
                    is Consumable -> BillingClient.ProductType.INAPP
                }
            )
            .build()
    }
}
