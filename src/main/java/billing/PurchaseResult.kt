package billing

import com.caltevex.billing.BillingConfig

/**
 * Sealed, so a when over the results needs no else branch.
 */
sealed interface PurchaseResult {
    data class OfferUnavailable(val billingConfig: BillingConfig): PurchaseResult
    data object Launched: PurchaseResult
    data class Failed(val code:Int?, val cause:Throwable):PurchaseResult
}
