/*
 * Groups LanvoLioProduct entries into the product collections a SubscriptionCatalog holds, using
 * each product's activeOffer and legacyConsumable flags.
 */
package premium

import billing.ProductInfo
import com.lanvolio.app.premium.LanvoLioProduct

class SubscriptionCatalog(
    val offeredSubscriptions: Collection<ProductInfo>,
    val subscriptions: Collection<ProductInfo>,
    val legacyExtraFeaturesSubscriptions: Collection<ProductInfo>,
    val legacyConsumables: Collection<ProductInfo>
) {

    companion object {

        fun fromProducts(): SubscriptionCatalog {
            val allProducts = LanvoLioProduct.entries
            val offeredSubscriptions = allProducts.filter { it.activeOffer }.toSet()
            // This is a fixed single-product set, whatever flags the products carry.
            val legacyExtraFeaturesSubscriptions =
                setOf(LanvoLioProduct.SubscriptionCloudForLegacy)
            // This is the complement of legacyConsumables, so every product lands in exactly one
            // of the two. It stays a List, while the other groups are Sets.
            val subscriptions = allProducts.filter { !it.legacyConsumable }
            val legacyConsumables = allProducts.filter { it.legacyConsumable }.toSet()
                return SubscriptionCatalog(
                    offeredSubscriptions = offeredSubscriptions,
                    subscriptions = subscriptions,
                    legacyExtraFeaturesSubscriptions = legacyExtraFeaturesSubscriptions,
                    legacyConsumables = legacyConsumables
                )
        }

    }
}
