/*
 * Converts a Play Billing ProductDetails into SubscriptionDetails by copying its identity fields
 * and turning every pricing phase of every subscription offer into one PricingPhase. A null input
 * yields SubscriptionDetails.EMPTY, while a product without a subscription offer list throws. Each
 * phase also records its offer's base plan, offer id and tags, plus its offer and phase positions.
 */
package billing

import com.android.billingclient.api.ProductDetails
import time.duration.RawDuration

object SubscriptionDetailsMapper {
    fun toSubscriptionDetails(productDetails: ProductDetails?): SubscriptionDetails {
        if (productDetails == null) {
            return SubscriptionDetails.EMPTY
        }

        val productId = productDetails.productId
        val productType = productDetails.productType
        val name = productDetails.name
        val description = productDetails.description
        // requireNotNull throws IllegalArgumentException with this message when the product has no
        // subscription offer list.
        val subscriptionOfferDetails = requireNotNull(productDetails.subscriptionOfferDetails) { "subscriptionOfferDetails is null" }

        // Phases are flattened in offer order, then phase order. For example, offers with two and
        // one phases give (planIndex, index) pairs of (0,0), (0,1) and (1,0).
        val phases = subscriptionOfferDetails.flatMapIndexed { offerIndex, offerDetail ->
            offerDetail.pricingPhases.pricingPhaseList.mapIndexed { phaseIndex, pricingPhase ->
                PricingPhase(
                    productId = productDetails.productId,
                    basePlanId = offerDetail.basePlanId,
                    offerId = offerDetail.offerId,
                    price = pricingPhase.formattedPrice,
                    priceMicros = pricingPhase.priceAmountMicros,
                    priceCurrencyCode = pricingPhase.priceCurrencyCode,
                    period = RawDuration.parse(pricingPhase.billingPeriod),
                    offerTags = offerDetail.offerTags,
                    planIndex = offerIndex,
                    index = phaseIndex
                )
            }
        }

        return SubscriptionDetails(
            productId = productId,
            productType = productType,
            name = name,
            description = description,
            phases = phases,
        )
    }
}
