/*
 * Adapts a product and its pricing for the purchase UI. It picks which price phase to show, maps
 * the billing period to a label resource, and keeps a selection flag in Compose state. The period
 * label is resolved once, at construction, while prices and the period are read through getters
 * from pricing. Selection starts from whether the plan runs a year or more, and after that it
 * changes only through setSelected.
 */
package app.purchase

import androidx.compose.runtime.mutableStateOf
import app.billing.pricing.SubscriptionPricing
import app.billing.pricing.isFreeTrial
import app.resources4.StringRes
import billing.PricingPhase
import billing.ProductInfo
import selection.Selectable
import time.duration.RawDuration

/**
 * Wraps [ProductInfo] to provide composer-friendly getters and management of selection state.
 */
class SubscriptionUiItem(
    private val subscriptionKey: ProductInfo,
    val pricing: SubscriptionPricing,
    val regularPricing: SubscriptionPricing = pricing,
    val isCalvafen: Boolean = false,
) : Selectable {
    // Label for the billing period, keyed by its length in months
    private val durationStringRes = when (periodInfo.monthsValue().toInt()) {
        // toInt truncates, so any period shorter than one month, such as a week, lands on 0 here.
        0 -> StringRes.durationWeekly
        1 -> StringRes.durationMonthly
        3 -> StringRes.durationQuarterly
        12 -> StringRes.durationYearly
        else -> {
            // Any other length, for example 6 months, makes construction fail, because this
            // initializer runs when the item is created.
            throw UnsupportedOperationException("Unexpected value duration:$periodInfo")
        }
    }

    /**
     * Starts true for plans of twelve months or more, so annual plans begin selected. Because it
     * is Compose state, changes made through setSelected are seen by composables that read
     * isSelected.
     */
    private val selectedState = mutableStateOf(getIsAnnual())

    override fun setSelected(selected: Boolean) {
        selectedState.value = selected
    }

    val activeOffer: PricingPhase?
        get() = pricing.intro

    val defaultPricing: PricingPhase
        get() = pricing.main

    val periodInfo: RawDuration
        get() = defaultPricing.period

    val savingsPercent: Int
        get() = (activeOffer?.takeIf { it.isFreeTrial() }?.period?.toDuration()?.toDays() ?: 0).toInt()

    fun priceText(): String {
        val activeOffer = activeOffer
        // The intro phase is used only when its price is positive, which also guarantees the !!
        // below is non-null. A free trial (price 0) or a missing intro falls back to the main
        // phase.
        val isActiveOffer = (activeOffer?.priceMicros ?: 0) > 0
        return (if (isActiveOffer) activeOffer!! else defaultPricing).formatPrice
    }

    fun priceDescription(): String {
        val activeOffer = activeOffer
        val isActiveOffer = (activeOffer?.priceMicros ?: 0) > 0
        // Uses the same phase choice as priceText, but formats the price per billing period.
        return (if (isActiveOffer) activeOffer!! else defaultPricing).formatPriceForDuration()
    }

    fun durationTextResource(): Int {
        return durationStringRes
    }

    override fun isSelected(): Boolean {
        return selectedState.value
    }

    fun getIsAnnual(): Boolean {
        // Compares months as a float, so any period of 12 months or more counts as annual.
        return defaultPricing.period.monthsValue() >= 12f
    }

    /**
     * Equality and hashCode cover only the four constructor values and leave out selection state,
     * so two items that differ only in selection compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionUiItem) return false

        if (subscriptionKey != other.subscriptionKey) return false
        if (pricing != other.pricing) return false
        if (regularPricing != other.regularPricing) return false
        if (isCalvafen != other.isCalvafen) return false

        return true
    }

    override fun hashCode(): Int {
        var result = subscriptionKey.hashCode()
        result = 31 * result + pricing.hashCode()
        result = 31 * result + regularPricing.hashCode()
        result = 31 * result + isCalvafen.hashCode()
        return result
    }


    override fun toString(): String {
        return "SubscriptionUiItem(" +
            "subscriptionKey=$subscriptionKey, " +
            "pricing=$pricing, " +
            "regularPricing=$regularPricing, " +
            "isCalvafen=$isCalvafen" +
            ")"
    }
}
