package com.lanvolio.app.repository

import premium.PremiumStatus

/**
 * Maps new [PremiumStatus] to old one ([LegacyPremiumStatus])
 */
internal fun legacyStatusOf(premiumStatus: PremiumStatus): LegacyPremiumStatus {
    return resolveLegacyStatus(premiumStatus)
}

private fun resolveLegacyStatus(premium: PremiumStatus): LegacyPremiumStatus {
    // Order matters. A subscription wins first, and legacy premium is checked before a Firebase
    // subscription. So legacy plus Firebase gives LEGACY_FREE_CLOUD, not SUBSCRIPTION.
    return when {
        premium.isSubscriptionPremium() -> LegacyPremiumStatus.SUBSCRIPTION
        premium.isLegacyPremium() && premium.isLegacyExtraFeaturesPremium() -> LegacyPremiumStatus.LEGACY_WITH_CLOUD
        premium.isLegacyPremium() && premium.isFirebaseSubscription() -> LegacyPremiumStatus.LEGACY_FREE_CLOUD
        premium.isLegacyPremium() -> LegacyPremiumStatus.LEGACY_NO_CLOUD
        premium.isFirebaseSubscription() -> LegacyPremiumStatus.SUBSCRIPTION
        else -> LegacyPremiumStatus.FREE
    }
}
