/*
 * Defines the kinds of premium entry a summary can hold. Each subtype carries the data of one
 * entitlement source, and Legacy is a single data-less object.
 */
package premium

import billing.PremiumEntry
import datetime.DateTime

sealed class PremiumState : PremiumEntry {
    /**
     * The mapper ORs the subscription and legacy flags with live entries, but uses the
     * extra-features flag only when no LegacyExtraFeaturesSubscription entry exists.
     */
    data class CachedPremium(
        val subscription: Boolean,
        val legacy: Boolean,
        val extraFeaturesLegacySubscription: Boolean
    ) : PremiumState()


    data object Legacy : PremiumState()


    data class CrossPlatformCloudEnabled(
        val enabled: Boolean,
        val expiry: DateTime?
    ) : PremiumState()


    data class LegacyExtraFeaturesSubscription(
        val enabled: Boolean,
        val expired: Boolean
    ) : PremiumState()

    data class Subscription(
        val orderId: String?,
        val purchaseToken: String?
    ) : PremiumState()
}
