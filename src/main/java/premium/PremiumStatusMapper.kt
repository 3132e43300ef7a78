/*
 * Turns a SubscriptionSummary into a LanvoLioPremiumStatus. It takes the first entry of each
 * PremiumState subtype from the summary's premium status and merges them with the cached flags.
 * The extension function only forwards to the mapper.
 */
package premium

import billing.SubscriptionSummary
import app.extensions.truncateTo24

fun SubscriptionSummary.toPremiumStatus(): LanvoLioPremiumStatus = PremiumStatusMapper.fromPremiumData(this)

object PremiumStatusMapper {

    @JvmStatic
    fun fromPremiumData(premiumData: SubscriptionSummary): LanvoLioPremiumStatus {
        val ps = premiumData.premiumStatus
        val entries = ps.entries()
        // Only the first entry of each type is read, so duplicates are ignored.
        val cachedPremiumEntry = entries.filterIsInstance<PremiumState.CachedPremium>().firstOrNull()
        val legacyExtraFeaturesEntry = entries.filterIsInstance<PremiumState.LegacyExtraFeaturesSubscription>().firstOrNull()
        val crossPlatformCloudEntry = entries.filterIsInstance<PremiumState.CrossPlatformCloudEnabled>().firstOrNull()
        val subscriptionEntry = entries.filterIsInstance<PremiumState.Subscription>().firstOrNull()


        // Legacy extras use the live entry's enabled value first. For example, an entry with
        // enabled=false overrides a cached true. The order id is shortened by truncateTo24, and
        // the free trial is false when there are no visible subscription details.
        return LanvoLioPremiumStatus(
            subscriptionPremium = (subscriptionEntry != null) || (cachedPremiumEntry?.subscription == true),
            subscriptionPremiumExpired = ps.expired,
            legacyPremium = entries.any { it is PremiumState.Legacy } || (cachedPremiumEntry?.legacy) ?: false,
            legacyExtraFeaturesSubscriptionPremium = (legacyExtraFeaturesEntry?.enabled
                ?: cachedPremiumEntry?.extraFeaturesLegacySubscription) ?: false,
            legacyExtraFeaturesSubscriptionPremiumExpired = (legacyExtraFeaturesEntry?.expired) ?: false,
            firebaseSubscription = (crossPlatformCloudEntry?.enabled) ?: false,
            firebaseExpiryDate = (crossPlatformCloudEntry?.expiry),
            subscriptionOrderId = subscriptionEntry?.orderId?.truncateTo24(),
            freeTrialAvailable = premiumData.visibleSubscriptionDetails.values.any { it.hasFreePhase() }
        )
    }
}
