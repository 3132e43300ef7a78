/*
 * Enumerates the store products the app can sell, each with its store product id and flags for
 * offers, default selection and legacy consumables. The companion builds one id-to-entry map
 * lazily on first lookup, and both lookup functions read through it.
 */
package com.lanvolio.app.premium

import purchase.PurchaseProduct

/**
 * Only the four Legacy entries set legacyConsumable; the other flags come from PurchaseProduct.
 */
enum class LanvoLioProduct(override val productId: String, override val activeOffer: Boolean = false, override val hiddenOffer: Boolean = false, override val isDefault: Boolean = false, val legacyConsumable: Boolean = false) :
    PurchaseProduct {
    Legacy8("com.lanvolio.premium8", legacyConsumable = true),
    Legacy4("com.lanvolio.premium4", legacyConsumable = true),
    Legacy("com.lanvolio.premium", legacyConsumable = true),
    Legacy50Off("com.lanvolio.premium.50off", legacyConsumable = true),
    /**
     * This entry shares its id with Subscription12m_12, so looking up "12m_subscription12" returns
     * Subscription12m_12 and never this entry; SubscriptionMonthly and Subscription1m_12 pair up
     * the same way.
     */
    SubscriptionAnnual("12m_subscription12"),
    SubscriptionMonthly("1m_subscription12"),

    Subscription12m_12("12m_subscription12"),

    Subscription3m_12("3m_subscription12"),

    Subscription1m_12("1m_subscription12"),

    Subscription12m_8("12m_subscription8"),

    Subscription3m_8("3m_subscription8"),

    Subscription1m_8("1m_subscription8"),

    RedeemCodeOffer_1("12m_subscription12_halfprice", activeOffer = true, hiddenOffer = true),
    RedeemCodeOffer_2("12m_subscription_offer1m", activeOffer = true, hiddenOffer = true),
    RedeemCodeOffer_3("12m_subscription_offer2m", activeOffer = true, hiddenOffer = true),
    RedeemCodeOffer_4("12m_subscription_offer3m", activeOffer = true, hiddenOffer = true),
    RedeemCodeOffer_5("12m_subscription_offer6m", activeOffer = true, hiddenOffer = true),
    SubscriptionCloudForLegacy("12m_cloudbackup", activeOffer = true, hiddenOffer = true),
    Subscription12m_12_7d("12m_subscription12_7d", activeOffer = true),
    Subscription3m_12_7d("3m_subscription12_7d"),
    Subscription1m_12_7d("1m_subscription12_7d", activeOffer = true),

    /**
     * Both this entry and Subscription12m_50_7d set isDefault.
     */
    Subscription12m_40_7d_wb("12m_subscription40_7d_wb", activeOffer = true, isDefault = true),

    Subscription12m_50_7d("12m_subscription50_7d", activeOffer = true, hiddenOffer = true, isDefault = true),

    Subscription1m_50_7d("1m_subscription50_7d", activeOffer = true, hiddenOffer = true),
    ;

    companion object {
        // Products sharing a product id resolve to the last declared entry.
        private val mapPerProductId: Map<String, LanvoLioProduct> by lazy { entries.associateBy { it.productId } }

        /**
         * Throws NoSuchElementException for an unknown id, where findByProductId returns null
         * instead.
         */
        fun getValue(productId: String): LanvoLioProduct = getProductMap().getValue(productId)

        fun findByProductId(productId: String): LanvoLioProduct? = getProductMap()[productId]

        fun getProductMap(): Map<String, LanvoLioProduct> = mapPerProductId
    }

}
