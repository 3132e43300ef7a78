package billing

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.caltevex.billing.Product
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine

class BillingClientSuspendableConnection(
    private val billingClient: BillingClient
) {

    companion object

    /**
     * Will be notified with a billing client connection summary result
     *
     * @see [connectionListener]
     */
    var connectionContinuation: CancellableContinuation<BillingResult>? =
        null

    /**
     * Completed when the billing service disconnects; [connect] replaces it
     * with a new, non-completed `Deferred` once it has completed
     *
     * @see [disconnect]
     */
    var disconnectedDeferred: CompletableDeferred<Unit> =
        CompletableDeferred()

    /**
     * Completed when setup finishes while the client is ready; replaced with
     * a new, non-completed `Deferred` after a disconnection or on [connect]
     *
     * @see [isConnected]
     */
    var connectedDeferred: CompletableDeferred<Unit> =
        CompletableDeferred()

    /**
     * Receives the setup results and disconnections of [billingClient]
     */
    val connectionListener = object : BillingClientStateListener {

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            BillingLog.log("BillingClientSuspendableConnection", "onBillingSetupFinished:$billingResult")

            // A result telling that a connection is still being set up is ignored
            if (
                billingResult.responseCode == 5 &&
                billingResult.debugMessage.contains("in the process of connecting")
            ) return

            // Setup can finish while the client is not ready. Only a ready client completes
            // connectedDeferred, so awaitConnection keeps waiting otherwise.
            if (isConnected) connectedDeferred.complete(Unit)
            // Resuming a continuation that was already resumed throws; runCatching keeps that
            // exception from leaving the listener.
            runCatching {
                connectionContinuation?.resume(billingResult)
                connectionContinuation = null
            }
        }

        override fun onBillingServiceDisconnected() {
            disconnectedDeferred.complete(Unit)
            // It is replaced only when completed, so callers already waiting on an uncompleted
            // deferred keep their instance. Later awaitConnection calls suspend until the next
            // ready setup.
            if (connectedDeferred.isCompleted) connectedDeferred = CompletableDeferred()
        }

    }

    /**
     * @see [connectionListener]
     */
    suspend fun connect() {
        // A connect call still suspended is cancelled with an IllegalStateException, so only the
        // newest caller receives the next setup result.
        connectionContinuation?.cancel(IllegalStateException("New connection attempt!"))
        connectionContinuation = null
        val result = suspendCancellableCoroutine<BillingResult> { continuation ->
            connectionContinuation = continuation
            // The deferreds are reset before startConnection, so a callback that arrives at once
            // completes the fresh ones and not stale completed ones.
            if (connectedDeferred.isCompleted) connectedDeferred = CompletableDeferred()
            if (disconnectedDeferred.isCompleted) disconnectedDeferred = CompletableDeferred()
            billingClient.startConnection(connectionListener)
        }
        (result to Unit).requireOk("connect")
    }

    /**
     * @see [connectionListener]
     */
    fun disconnect() {
        billingClient.endConnection()
        // The listener is called directly, so disconnect updates both deferreds the same way a
        // service disconnection does.
        connectionListener.onBillingServiceDisconnected()
    }

    /**
     * @see [connectedDeferred]
     * @see [BillingClient.isReady]
     */
    val isConnected: Boolean
        get() = billingClient.isReady

    /**
     * This returns at once if the current connectedDeferred has completed. Otherwise it suspends
     * until a setup finishes with the client ready.
     */
    suspend fun awaitConnection() {
        connectedDeferred.await()
    }

    /**
     * Throws [BillingApiException] when not connected or when the query fails.
     */
    suspend fun queryProductDetails(
        products: List<Product>
    ): List<ProductDetails>? {
        ensureConnected()

        val productQueryList = products.map { it.toQueryProductParams() }
        val result = billingClient.queryProductDetails(
            QueryProductDetailsParams.newBuilder().setProductList(productQueryList).build()
        )
        // The details list can be null even with a zero response code, and the nullable return
        // passes that through.
        return (result.billingResult to result.productDetailsList).requireOk("queryProductDetails")
    }

    /**
     * Returns true when all required features are supported, otherwise logs
     * the support of each feature.
     */
    fun isFeatureSupported(): Boolean {
        val supportedFeatures = listOf(
            "subscriptions",
            "fff"
        ).associateWith { billingClient.isFeatureSupported(it).responseCode == 0 }
        // This is true only when every listed feature reports response code 0.
        val status = supportedFeatures.all { it.value }
        if (status.not()) {
            BillingLog.logIfEnabled(
                "BillingClientSuspendableConnection",
                "supportedFeatures:${
                    supportedFeatures.entries.toList().joinToString(transform = { e ->
                        e.toString()
                    })
                }"
            )
        }
        return status
    }

    /**
     * Launches the billing flow for the given subscription offer.
     *
     * Throws [BillingApiException] when not connected or when the launch fails.
     */
    fun launchSubscriptionBillingFlow(
        activity: FragmentActivity,
        productDetails: ProductDetails,
        offer: ProductDetails.SubscriptionOfferDetails,
        payload: String?
    ) {
        ensureConnected()
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offer.offerToken)
                .build()
        )
        BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .run {
                // Without a payload the builder is built unchanged.
                val params = (if (payload != null) setObfuscatedAccountId(payload) else this).build()
                (billingClient.launchBillingFlow(activity, params) to Unit)
                    .requireOk("launchSubscriptionBillingFlow")
            }
    }

    /**
     * Queries the in-app purchases.
     */
    suspend fun queryConsumablePurchases(): List<Purchase> {
        ensureConnected()
        val result = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build()
        )
        return (result.billingResult to result.purchasesList).requireOk("queryInAppPurchases")
    }

    /**
     * Queries the subscription purchases.
     */
    suspend fun querySubscriptionPurchases(): List<Purchase> {
        ensureConnected()
        val result = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                .build()
        )
        return (result.billingResult to result.purchasesList).requireOk("querySubscriptionPurchases")
    }

    /**
     * Throws BillingApiException when not connected or when the acknowledgement fails.
     */
    suspend fun acknowledge(purchase: Purchase) {
        ensureConnected()

        (billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        ) to Unit).requireOk("acknowledge")
    }

    /**
     * Throws [BillingApiException] when the billing client is not ready.
     */
    private fun ensureConnected() {
        // Readiness is read from the client at call time, not from connectedDeferred.
        if (!isConnected) {
            BillingLog.log("BillingClientSuspendableConnection", "Not connected => throwing exception")
            throw BillingApiException(
                action = "requireConnected",
                code = -1,
                message = "billingClient not connected"
            )
        }
    }

}

/**
 * Logs the result of [operation] and returns its data, or throws [BillingApiException]
 * when the response code is not OK.
 */
private inline fun <T> Pair<BillingResult, T>.requireOk(operation: String): T {
    val (billingResult, data) = this
    // The result is logged before the check, so failed calls are logged too.
    BillingLog.logIfEnabled(
        "BillingClientSuspendableConnection",
        "$operation, result:[$billingResult] data:$data"
    )
    // Any nonzero code throws, and the data is returned only after a zero code.
    if (billingResult.responseCode != 0) {
        throw BillingApiException(operation, billingResult.responseCode, billingResult.debugMessage)
    }
    return data
}
