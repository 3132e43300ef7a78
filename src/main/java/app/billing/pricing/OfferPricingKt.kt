/*
 * Matches a subscription's pricing phases against the offers enabled in the billing configuration,
 * and flags phases whose offer ID starts with a fixed prefix. selectPricing keeps, in their
 * original order, the phases whose base plan and offer both equal a configured entry.
 */
package app.billing.pricing

import billing.PricingPhase
import billing.SubscriptionDetails
import com.caltevex.billing.BillingConfig

val SubscriptionDetails.hasCalvafenOffer: Boolean
    get() = phases
        .any { it.isCalvafenOffer() }

/**
 * A phase counts as a free trial only when its price is exactly zero micros.
 */
fun PricingPhase.isFreeTrial(): Boolean = priceMicros == 0L

/**
 * A null offerId is never a calvafen offer.
 */
fun PricingPhase.isCalvafenOffer(): Boolean = offerId?.startsWith("calvafen") == true


fun SubscriptionDetails.selectPricing(billingConfig: BillingConfig): SubscriptionPricing? {
    val activeOffers = billingConfig.offerIds
    // A null or empty offer list gives null, not a pricing with no phases.
    if (activeOffers.isNullOrEmpty()) return null
    val selectedPhases = phases.filter { phase ->
        activeOffers.any {
            it.basePlanId == phase.basePlanId && it.offerId == phase.offerId
        }
    }
    if (selectedPhases.isEmpty()) return null

    // With more than one matching phase, the first one is the introductory phase.
    val introPhase = selectedPhases.firstOrNull()
    val main = selectedPhases.lastOrNull() ?: PricingPhase.EMPTY
    // One match becomes main with no intro; with three matches the middle phase is dropped.
    val intro = if (selectedPhases.size > 1) introPhase else null
    return SubscriptionPricing(intro = intro, main = main)
}
