package app.billing

import com.android.billingclient.api.ProductDetails
import com.caltevex.billing.BillingConfig

/**
 * Finds the matching offer details for a given product and billing config.
 * Returns null if the product is not found in the map or no matching offer exists.
 */
fun Map<String, ProductDetails>.findOfferPair(
    billingConfig: BillingConfig,
): Pair<ProductDetails, ProductDetails.SubscriptionOfferDetails>? {
    // Null when the product is absent or has no subscription offers.
    val details = this[billingConfig.product.productId] ?: return null
    val offers = details.subscriptionOfferDetails ?: return null

    // Identifiers are tried in list order, and the first one whose offerId and basePlanId both
    // match an offer wins. An empty list yields null.
    val matchingOffer = when (val offerId = billingConfig.offerIds) {
        // No offer identifiers — prefer an offer that has an offer id, else the first offer
        null -> offers.firstOrNull { it.offerId != null }
            ?: offers.firstOrNull()

        else -> offerId
            .firstNotNullOfOrNull { identifier ->
                offers.firstOrNull { it.offerId == identifier.offerId && it.basePlanId == identifier.basePlanId }
            }
    }

    return matchingOffer?.let { Pair(details, it) }
}
