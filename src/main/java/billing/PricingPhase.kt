package billing

import time.duration.RawDuration
import util.hasAtMostDecimals
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.absoluteValue

data class PricingPhase(
    /**
     * Retrieves the identifier for the product.
     */
    val productId: String,

    /**
     * Retrieves the unique base plan identifier for this pricing phase.
     */
    val basePlanId: String?,

    /**
     * Retrieves the unique offer identifier for this pricing phase.
     */
    val offerId: String?,

    /**
     * Retrieves the formatted price of the item, including its currency sign.  The
     * price does not include tax.
     */
    val price: String,

    /**
     * Returns price in micro-units, where 1,000,000 micro-units equal one unit of the
     * currency.  For example, if price is "€7.99", price_amount_micros is "7990000".
     * This value represents the localized, rounded price for a particular currency.
     */
    val priceMicros: Long,

    /**
     * Returns an ISO 4217 currency code for price.  For example, if price is
     * specified in British pounds sterling, price_currency_code is "GBP".
     */
    val priceCurrencyCode: String,

    /**
     * The billing period of payment for this phase.
     */
    val period: RawDuration,

    /**
     * The list of unique identifiers specified by the developer for different eligibilities of subscription.
     */
    val offerTags: List<String>,

    /**
     * The zero-based index of the pricing phase's parent base plan in the subscription's plan list.
     */
    val planIndex: Int,

    /**
     * The zero-based index of the pricing phase in the base plan's list of phases.
     */
    val index: Int,
) {
    fun formatPriceForDuration(duration: RawDuration = period): String {
        // Converts micros to currency units per month. For example, 59,990,000 micros over a
        // 12-month duration gives about 5.00.
        val microsPerMonth = priceMicros.toDouble() / 1_000_000 / duration.monthsValue()
        // If monthsValue() is zero, the division yields Infinity or NaN. Neither passes this
        // check, so the result is an empty string.
        return if (microsPerMonth.absoluteValue <= Double.MAX_VALUE)
            formatAmount(microsPerMonth, MAX_INTEGER_PART_FOR_MONTHLY_PRICE)
        else
            ""
    }

    val formatPrice: String
        get() = formatAmount(priceMicros.toDouble() / 1_000_000, MAX_INTEGER_PART)

    fun formatAmount(amount: Double, noFractionLimit: Double): String {
        // Amounts at or above the limit drop all fraction digits. For example, 1200.50 against 1e3
        // is shown with no decimals.
        val fractionDigits = if (amount >= noFractionLimit) {
            // no decimals
            0
        } else if (amount.hasAtMostDecimals(2)) {
            0
        } else {
            2
        }

        val formatter = NumberFormat.getCurrencyInstance()
        if (priceCurrencyCode.isNotEmpty())
            // An unknown code makes getInstance throw. The error is swallowed and the locale's
            // default currency is kept.
            runCatching { formatter.currency = Currency.getInstance(priceCurrencyCode) }

        formatter.maximumFractionDigits = fractionDigits
        return formatter.format(amount)
    }

    companion object {
        /**
         * Limits are in whole currency units: 1000 for a full price and 50 for a monthly price.
         */
        private const val MAX_INTEGER_PART = 1e3
        private const val MAX_INTEGER_PART_FOR_MONTHLY_PRICE = 5e1

        /**
         * Placeholder phase; index -1 means no plan or phase.
         */
        val EMPTY = PricingPhase(
            productId = "",
            basePlanId = "",
            offerId = "",
            price = "",
            priceMicros = 0L,
            priceCurrencyCode = "XYZ",
            period = RawDuration.zero(),
            offerTags = listOf(),
            planIndex = -1,
            index = -1,
        )
    }
}
