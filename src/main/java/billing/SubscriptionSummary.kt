/*
 * Summarises a premium status and its per-product subscription details. The status flags are read
 * once at construction, and the details are split by each product's hiddenOffer flag.
 */
package billing

import datetime.DateTime

class SubscriptionSummary(
    val premiumStatus: PremiumStatus,
    val subscriptionDetails: Map<ProductInfo, SubscriptionDetails>
) {
    val premiumActive = premiumStatus.isActive()
    val premiumLifetime = premiumStatus.isLifetime()
    val premiumRenewing = premiumStatus.isRenewing()
    val premiumPending = premiumStatus.isPending()

    val visibleSubscriptionDetails =
        subscriptionDetails.filterKeys { !it.hiddenOffer }

    val hiddenSubscriptionDetails =
        subscriptionDetails.filterKeys { it.hiddenOffer }

    /**
     * Picks the largest non-null details among the status entries that are DetailsProvider, and
     * returns null when none has details.
     */
    fun selectBestOffer(): DateTime? =
        premiumStatus.entries()
            .filterIsInstance<DetailsProvider>()
            .filter { it.details != null }
            .maxByOrNull { it.details!! }
            ?.details
}
