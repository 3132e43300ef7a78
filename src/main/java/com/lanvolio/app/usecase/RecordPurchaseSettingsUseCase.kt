/*
 * Updates profile settings after a successful purchase, based on which pricing phases of the
 * purchased product match the offer ids in the billing config. A phase matches when both its
 * basePlanId and its offerId equal those of some offer identifier. If the config is missing, the
 * offer list is empty, the product is absent from purchasedProducts, or no phase matches, an error
 * is logged and settings are left unchanged.
 */
package com.lanvolio.app.usecase

import billing.NewPurchase
import app.prefs.ProfileSettings
import app.billing.pricing.isFreeTrial
import app.billing.pricing.isCalvafenOffer as isWinbackOffer
import timber.log.Timber

class RecordPurchaseSettingsUseCase(
    private val settings: ProfileSettings
) {
    fun recordPurchase(newPurchase: NewPurchase) {
        val config = newPurchase.billingConfig
        val offerIdentifiers = config?.offerIds ?: emptyList()
        // The product is looked up in purchasedProducts by the config's productId. The result is
        // null if the config, the product or the map entry is missing.
        val purchasedProduct = config?.product?.productId?.let { newPurchase.purchasedProducts[it] }

        if (config != null && offerIdentifiers.isNotEmpty() && purchasedProduct != null) {
            val allPhases = purchasedProduct.phases
            val activePurchaseOffers = allPhases.filter { pricingPhase ->
                offerIdentifiers.any { offerId ->
                    offerId.basePlanId == pricingPhase.basePlanId &&
                        offerId.offerId == pricingPhase.offerId
                }
            }

            if (activePurchaseOffers.isEmpty()) {
                Timber.e(
                    "RecordPurchaseSettingsUseCase: no phases matched the purchased offer " +
                        "(offerIds=$offerIdentifiers, productId=${config.product.productId}). " +
                        "Skipping settings update."
                )
                return
            }

            // Example: matched phases [free trial, isWinbackOffer] set both premiumFlag and
            // seenOnboarding, [free trial] alone changes neither flag, and a phase that is neither
            // sets only premiumFlag.
            val isCalvaFenOffer = activePurchaseOffers.any { it.isWinbackOffer() }
            val isOnboardingPurchase = activePurchaseOffers.any { it.isFreeTrial() }

            when {
                // A calvafen offer takes precedence, even if the matched phases also include a free
                // trial.
                isCalvaFenOffer -> {
                    // A calvafen purchase also marks onboarding as seen.
                    settings.premiumFlag = true
                    settings.seenOnboarding = true
                }
                // A free-trial purchase without a calvafen offer leaves premiumFlag untouched.
                !isOnboardingPurchase -> settings.premiumFlag = true
            }
            // Reset on every path that reaches the when, including a free-trial purchase that
            // changes no flag.
            settings.lastSyncTime = 0
        } else {
            Timber.e(
                "RecordPurchaseSettingsUseCase: missing data on successful purchase " +
                    "(billingConfig=$config, offerIds=$offerIdentifiers, " +
                    "productInPurchasedProducts=${purchasedProduct != null}). " +
                    "Skipping settings update."
            )
        }
    }
}
