/*
 * Holds one snapshot of a user's premium flags and derives access answers from them. Most derived
 * properties read only the constructor values, but isExpiredBeyondGrace, isFirebaseLapsed,
 * isLapsed and isPremiumEntitled also read the current clock, so their answers can change between
 * calls on the same instance. getDefault returns one shared instance with every flag false and no
 * expiry or order id.
 */
package premium

import time.duration.GlobalTimeSource
import datetime.DateTime
import org.threeten.bp.ZoneId
import java.util.Date

data class LanvoLioPremiumStatus(
    val subscriptionPremium: Boolean,
    val subscriptionPremiumExpired: Boolean,
    val legacyPremium: Boolean,
    val legacyExtraFeaturesSubscriptionPremium: Boolean,
    val legacyExtraFeaturesSubscriptionPremiumExpired: Boolean,
    val firebaseSubscription: Boolean,
    val firebaseExpiryDate: DateTime?,
    val subscriptionOrderId: String?,
    val freeTrialAvailable: Boolean
) {
    companion object {
        // Minutes after the Firebase expiry date before it counts as expired
        const val expiryGraceMinutes = 20

        fun getDefault(): LanvoLioPremiumStatus {
            return DEFAULT
        }

        private val DEFAULT = LanvoLioPremiumStatus(
            subscriptionPremium = false,
            subscriptionPremiumExpired = false,
            legacyPremium = false,
            legacyExtraFeaturesSubscriptionPremium = false,
            legacyExtraFeaturesSubscriptionPremiumExpired = false,
            firebaseSubscription = false,
            firebaseExpiryDate = null,
            subscriptionOrderId = null,
            freeTrialAvailable = false
        )
    }

    /**
     * Computed once at construction. Unlike hasFullAccess, it counts legacyPremium.
     */
    val hasAnyPremium = subscriptionPremium || legacyPremium || legacyExtraFeaturesSubscriptionPremium || firebaseSubscription

    /**
     * subscriptionPremium wins over legacyPremium. A user with only Firebase or legacy-extras
     * premium still gets "free".
     */
    val tierName: String get() = when {
        subscriptionPremium -> "subscribed"
        legacyPremium -> "legacy_premium"
        else -> "free"
    }
    val isAnyPremium: Boolean
        get() = hasAnyPremium

    /**
     * True only when the Firebase flag is off and a stored expiry is more than the grace period in
     * the past.
     */
    fun isFirebaseLapsed(): Boolean = !firebaseSubscription && isExpiredBeyondGrace

    /**
     * False when there is no expiry date. Otherwise it adds 20 × 60 × 1000 = 1,200,000 ms, so an
     * expiry at 12:00 counts as lapsed only after 12:20 system time.
     */
    val isExpiredBeyondGrace: Boolean
        get() {
            val now = Date()
            val expiry = expiryDate ?: return false
            val expiryTime = expiry.time + (expiryGraceMinutes * 60 * 1000)
            return now.time > expiryTime
        }

    val isLapsed: Boolean
        get() = subscriptionPremiumExpired || legacyExtraFeaturesSubscriptionPremiumExpired || isFirebaseLapsed()

    /**
     * The Firebase flag counts only if its expiry is strictly after GlobalTimeSource's current
     * time, and a null expiry gives false. hasFullAccess, by contrast, trusts the flag alone.
     */
    val isPremiumEntitled: Boolean
        get() = subscriptionPremium || legacyExtraFeaturesSubscriptionPremium || (firebaseSubscription && firebaseExpiryDate?.isAfter(
            GlobalTimeSource.instance.currentDate().atZone(ZoneId.systemDefault())
        ) ?: false)
    val hasFullAccess: Boolean
        get() = subscriptionPremium || legacyExtraFeaturesSubscriptionPremium || firebaseSubscription

    val isPremiumAccessible: Boolean
        get() = hasFullAccess

    val isFree: Boolean
        get() = !hasAnyPremium

    val isLegacyOnly: Boolean
        get() = legacyPremium && !firebaseSubscription

    /**
     * Changing the zone keeps the same instant, so the resulting millis do not depend on the
     * system zone.
     */
    val expiryDate: Date?
        get() = firebaseExpiryDate?.withZoneSameInstant(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()?.let { Date(it) }
}
