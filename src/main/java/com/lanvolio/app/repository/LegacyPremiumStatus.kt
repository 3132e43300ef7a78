/*
 * Converts the current PremiumStatus flags into the older single-value status, whose key strings
 * match the enum names.
 */
package com.lanvolio.app.repository

import premium.PremiumStatus

internal enum class LegacyPremiumStatus(val key: String) {
    FREE("FREE"), LEGACY_NO_CLOUD("LEGACY_NO_CLOUD"), LEGACY_WITH_CLOUD("LEGACY_WITH_CLOUD"), LEGACY_FREE_CLOUD("LEGACY_FREE_CLOUD"), SUBSCRIPTION("SUBSCRIPTION")
}

/**
 * Maps new [PremiumStatus] to old one ([LegacyPremiumStatus])
 */
internal fun legacyStatusOf(premiumStatus: PremiumStatus): LegacyPremiumStatus {
    return resolveLegacyStatus(premiumStatus)
}

private fun resolveLegacyStatus(premium: PremiumStatus): LegacyPremiumStatus {
    // Checks run in order, so subscriptionPremium wins over all others and the extra-features flag
    // beats the Firebase subscription. Example: legacyPremium and firebaseSubscription both true
    // gives LEGACY_FREE_CLOUD, while firebaseSubscription alone gives SUBSCRIPTION.
    return when {
        premium.subscriptionPremium -> LegacyPremiumStatus.SUBSCRIPTION
        premium.legacyPremium && premium.legacyExtraFeaturesSubscriptionPremium -> LegacyPremiumStatus.LEGACY_WITH_CLOUD
        premium.legacyPremium && premium.firebaseSubscription -> LegacyPremiumStatus.LEGACY_FREE_CLOUD
        premium.legacyPremium -> LegacyPremiumStatus.LEGACY_NO_CLOUD
        premium.firebaseSubscription -> LegacyPremiumStatus.SUBSCRIPTION
        else -> LegacyPremiumStatus.FREE
    }
}
