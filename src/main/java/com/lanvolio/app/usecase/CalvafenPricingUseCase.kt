package com.lanvolio.app.usecase

import app.billing.pricing.SubscriptionPricing
import app.billing.pricing.hasCalvafenOffer
import app.billing.pricing.isFreeTrial
import app.billing.pricing.isCalvafenOffer as isWinbackOffer
import billing.PricingPhase
import billing.SubscriptionDetails

class CalvafenPricingUseCase {

    fun resolve(details: SubscriptionDetails, isCalvafenOfferCandidate: Boolean): Result {
        val isCalvafen = isCalvafenOfferCandidate && details.hasCalvafenOffer
        val basePricing = findBasePricing(details)
        val calvafenPricing = if (isCalvafen) findCalvafenPricing(details) else basePricing
        // If no calvafen phase is found, pricing falls back to the regular pricing while isCalvafen
        // can still be true.
        return Result(
            pricing = calvafenPricing ?: basePricing,
            regularPricing = basePricing,
            isCalvafen = isCalvafen,
        )
    }

    /**
     * Finds the regular pricing. If there is a free trial phase, only the phases of its plan are used;
     * otherwise all phases that are not calvafen offers.
     */
    fun findBasePricing(details: SubscriptionDetails): SubscriptionPricing {
        // A free trial's planIndex picks one plan, so phases from every other plan are ignored.
        val freeTrialIndex = details.phases.firstOrNull { it.isFreeTrial() }?.planIndex
        val basePlans = if (freeTrialIndex != null)
            details.phases.filter { it.planIndex == freeTrialIndex }
        else
            details.phases.filter { !it.isWinbackOffer() }

        // Pricing is the last non-trial phase, or PricingPhase.EMPTY when the plan has only a
        // trial or no phases.
        return SubscriptionPricing(
            intro = basePlans.firstOrNull { it.isFreeTrial() },
            main = basePlans.lastOrNull { !it.isFreeTrial() } ?: PricingPhase.EMPTY
        )
    }

    fun findCalvafenPricing(details: SubscriptionDetails): SubscriptionPricing? {
        val winbacks = details.phases.filter { it.isWinbackOffer() }
        val firstCalvafen = winbacks.firstOrNull() ?: return null
        return SubscriptionPricing(
            intro = if (winbacks.size > 1) firstCalvafen else null,
            main = winbacks.lastOrNull() ?: PricingPhase.EMPTY,
        )
    }

    data class Result(
        val pricing: SubscriptionPricing,
        val regularPricing: SubscriptionPricing,
        val isCalvafen: Boolean,
    )
}
