/*
 * Billing settings: encoded public key, offered products, and retry and sync durations, defaulting
 * to 15 minutes and 4 hours.
 */
package billing

import com.caltevex.billing.Product
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

class BillingConfig2(
    val base64EncodedPublicKey: String,
    val offeredProducts: List<Product>,
    val retryStep: Duration = 15.minutes,
    val syncInterval: Duration = 4.hours
)
