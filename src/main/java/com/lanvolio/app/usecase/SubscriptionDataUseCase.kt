/*
 * Builds a live view of the user's subscription by combining the purchase-state, premium-status
 * and subscription-summary flows, recomputing on each emission from any of them. Free and
 * legacy-only statuses return early. Otherwise the first subscription purchase supplies the
 * product id, that product's phases in the summary give the period label and the expiry, and the
 * user type becomes TRIAL while an offer is active or else the status tier name. Emissions whose
 * type cannot be resolved become null and are removed by filterNotNull.
 */
package com.lanvolio.app.usecase

import billing.PurchaseState
import billing.SubscriptionSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.Period
import org.threeten.bp.ZoneOffset
import org.threeten.bp.temporal.ChronoUnit
import premium.PremiumStatusSource
import time.duration.RawDuration

class SubscriptionDataUseCase(
    private val premiumRepository: PremiumStatusSource,
) {
    data class SubscriptionData(
        val userType: UserType,
        val productId: String? = null,
        val subscriptionPeriod: SubscriptionPeriod? = null,
        val subscriptionExpiresAt: LocalDateTime? = null,
    ) {
        enum class UserType(val id: String) {
            TRIAL("trial"),
            LEGACY_PREMIUM("legacy_premium"),
            SUBSCRIBED("subscribed"),
            FREE("free");

            companion object {
                /**
                 * Returns null for a null or unmatched id.
                 */
                fun fromId(id: String?): UserType? = UserType.values().find { it.id == id }
            }
        }

        enum class SubscriptionPeriod(val id: String) {
            WEEKLY("weekly"),
            MONTHLY("monthly"),
            YEARLY("yearly");

            companion object {
                fun fromId(id: String?): SubscriptionPeriod? = SubscriptionPeriod.values().find { it.id == id }
            }
        }
    }

    fun flowSubscriptionData(): Flow<SubscriptionData> = combine(
        premiumRepository.flowBillingPurchaseStates(),
        premiumRepository.statusFlow,
        premiumRepository.subscriptionSummaryFlow,
    ) { purchases, status, summary ->
        if (status.isFree) {
            return@combine SubscriptionData(userType = SubscriptionData.UserType.FREE)
        }
        // Only the first subscription purchase is considered; a blank product id becomes null.
        val activeProductId = purchases
            .firstNotNullOfOrNull { it as? PurchaseState.SubscriptionPurchase }
            ?.productId
            ?.takeIf { it.isNotBlank() }

        if (status.isLegacyOnly) {
            return@combine SubscriptionData(
                userType = SubscriptionData.UserType.LEGACY_PREMIUM,
                productId = activeProductId,
            )
        }

        // Phases whose unit toPeriod cannot convert are dropped; no matching summary entry leaves
        // this null.
        val activePeriods: List<Period>? = summary.subscriptionDetails.entries
            .firstOrNull { it.key.productId == activeProductId }
            ?.value
            ?.phases
            ?.mapNotNull { toPeriod(it.period) }

        // Expiry is the purchase time in UTC advanced by every phase period of the product
        val expiryDateTime = run {
            val purchase = purchases.firstNotNullOfOrNull { it as? PurchaseState.SubscriptionPurchase } ?: return@run null
            val purchaseInstant = purchase.purchaseTime
            val purchaseDateTime = Instant.ofEpochMilli(purchaseInstant).atOffset(ZoneOffset.UTC)
            // Example: purchase at 2:00 UTC with phases P1W and P1Y gives expiry one week plus one
            // year later at 2:00 UTC.
            if (activePeriods == null) return@run null
            activePeriods.fold(purchaseDateTime) { acc, period -> acc.plus(period) }
        }

        // Weeks and days count as zero months, so [P1W, P1M] yields monthly, while ties such as
        // [P7D, P1W] keep the first.
        val subscriptionPeriod = activePeriods
            ?.maxByOrNull { it.toTotalMonths() }
            ?.let { toPeriodId(it) }

        // An active offer overrides the tier; an unknown tier name makes the whole emission null
        // and it is dropped.
        val finalizedUserType = when {
            summary.isActiveAt() -> SubscriptionData.UserType.TRIAL
            else -> SubscriptionData.UserType.fromId(status.tierName)
        } ?: return@combine null

        SubscriptionData(
            userType = finalizedUserType,
            productId = activeProductId,
            subscriptionPeriod = SubscriptionData.SubscriptionPeriod.fromId(subscriptionPeriod),
            subscriptionExpiresAt = expiryDateTime?.toLocalDateTime(),
        )
    }
        .filterNotNull()

    /**
     * False when there is no best offer; the default now uses the system clock and zone.
     */
    fun SubscriptionSummary.isActiveAt(now: LocalDateTime = LocalDateTime.now()): Boolean =
        selectBestOffer()?.toLocalDateTime()?.isAfter(now) ?: false

    /**
     * Checked largest unit first; Period.ofWeeks(2) is 14 days, so it maps to weekly, while 3 days
     * gives null.
     */
    private fun toPeriodId(period: Period): String? = when {
        period.years >= 1 -> "yearly"
        period.months >= 1 -> "monthly"
        period.days >= 7 -> "weekly"
        else -> null
    }

    /**
     * Units other than these four give null and are skipped by the caller's mapNotNull.
     */
    private fun toPeriod(duration: RawDuration): Period? = when (duration.unit) {
        ChronoUnit.YEARS -> Period.ofYears(duration.amount)
        ChronoUnit.MONTHS -> Period.ofMonths(duration.amount)
        ChronoUnit.WEEKS -> Period.ofWeeks(duration.amount)
        ChronoUnit.DAYS -> Period.ofDays(duration.amount)
        else -> null
    }
}
