/*
 * Pairs the chosen main pricing phase with an optional introductory phase.
 */
package app.billing.pricing

import billing.PricingPhase

data class SubscriptionPricing(
    val intro: PricingPhase?,
    val main: PricingPhase,
)
