package com.caltevex.billing

import billing.PricingPhase
import kotlinx.serialization.Serializable

@Serializable
class BillingConfig(val product: Product, val offerIds: List<OfferIdentifier>? = null, val payload: String? = null) {
    val productId = product.productId

    companion object {
        /**
         * Always builds a subscription with exactly one offer identifier, taken from the phase's
         * base plan and offer.
         */
        fun fromPricingPhase(pricingPhase: PricingPhase, payload: String? = null) = BillingConfig(
            Product.Subscription(pricingPhase.productId),
            listOf(OfferIdentifier(pricingPhase.basePlanId, pricingPhase.offerId)),
            payload
        )
    }

    /**
     * Returns true if [other] is a [BillingConfig] with the same product, offer ids and payload.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BillingConfig) {
            return false
        }
        if (product != other.product) {
            return false
        }
        // List equality compares elements in order, and a null list is never equal to an empty
        // one.
        if (offerIds != other.offerIds) {
            return false
        }
        if (payload != other.payload) {
            return false
        }
        return true
    }

    /**
     * Returns a hash code value for this object.
     */
    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, so equal configs always hash alike.
        // productId is left out because it is derived from product.
        var result = product.hashCode()
        // Null fields hash to 0, which stays consistent with equals treating null as equal only to
        // null.
        result = 31 * result + (offerIds?.hashCode() ?: 0)
        result = 31 * result + (payload?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns a string representation of this object.
     */
    override fun toString(): String {
        return "BillingConfig(product=$product, offerIds=$offerIds, payload=$payload)"
    }
}
