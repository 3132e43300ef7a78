/*
 * Purchase outcomes: unavailable offer with its config, launched, or failed with an optional code
 * and cause.
 */
package billing

import com.caltevex.billing.BillingConfig

sealed interface PurchaseResult {
    data class OfferUnavailableResult(val billingConfig: BillingConfig): PurchaseResult
    data object LaunchedResult: PurchaseResult
    data class FailedResult(val code:Int?, val cause:Throwable):PurchaseResult
}
