/*
 * Maps the remote upgrade-screen bucket string to one of two fixed purchase-screen layouts, each
 * fixing which elements show; only VariantB supplies a custom upgrade-button text.
 */
package com.lanvolio.app.remoteconfig

import app.resources4.StringRes

enum class PurchaseScreenConfig(
    val freeTrialBannerVisible: Boolean,
    val redeemButtonVisible: Boolean,
    val continueWithLimitedFeaturesButtonVisible: Boolean,
) {
    VariantA(
        freeTrialBannerVisible = true,
        redeemButtonVisible = true,
        continueWithLimitedFeaturesButtonVisible = false,
    ),
    VariantB(
        freeTrialBannerVisible = false,
        redeemButtonVisible = false,
        continueWithLimitedFeaturesButtonVisible = true,
    ),
    ;

    companion object {
        /**
         * Only the exact value upgrade_b selects VariantB; empty, unknown or differently cased
         * strings fall back to VariantA.
         */
        fun fromValue(value: String): PurchaseScreenConfig = when (value) {
            "upgrade_b" -> VariantB
            else -> VariantA
        }
    }

    fun upgradeButtonTextResIdOrNull(): Int? = when (this) {
        VariantA -> null
        VariantB -> StringRes.upgradeButtonText
    }
}
