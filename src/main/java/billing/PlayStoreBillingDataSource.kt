/*
 * Connects to the Play Store billing service through a suspendable connection wrapper, reloads
 * purchases and product details, and publishes them as state flows plus a stream of billing
 * events. start() collects app resume signals and runs syncLoop, which connects, reloads, waits on
 * the retry policy and calls restart() once the connection is found closed. reloadData fills the
 * subscription, in-app and product-details state; the getters and flows read that state, and
 * purchase() uses the loaded product details to launch the purchase flow. pendingConfig carries
 * the config of a launched purchase until the purchases listener reports its result and clears it.
 */
package billing

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.billing.findOfferPair
import app.startup.AppLifecycleProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.caltevex.billing.BillingConfig
import com.caltevex.billing.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import time.duration.GlobalTimeSource
import util.hexHashCode
import kotlin.math.abs
import kotlin.properties.Delegates
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Connects to the Play Store billing service provided by [context] and exposes purchases,
 * product details and billing events as flows.
 */
open class PlayStoreBillingDataSource(
    private val context: Context,
    private val config: BillingConfig2,
    private val appLifecycleProvider: AppLifecycleProvider,
    scope: CoroutineScope
) : BillingDataSource {

    init {
        require(scope.isActive) { "scope is not active!" }
    }

    private var billingClientApi: BillingClient by Delegates.notNull()
    private var billingClientConnection: BillingClientSuspendableConnection by Delegates.notNull()

    /**
     * Job() is created without a parent, so cancelScope() cancels this Job only and leaves the
     * caller's scope running; the init check above runs against the caller's scope.
     */
    private val scope = scope + Job()

    /**
     * Built during construction from config's public key; reloadPurchases uses it to split queried
     * purchases into signature-verified and rejected ones.
     */
    private val security = createSecurity()

    private var productDetails = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())
    /**
     * Null means no successful load yet, and purchaseState then reports UnknownPurchaseState; an
     * empty map means loaded with nothing purchased.
     */
    private val subscriptionPurchases = MutableStateFlow<Map<String, Purchase>?>(null)
    private val inAppPurchases = MutableStateFlow<Map<String, Purchase>?>(null)

    /**
     * No replay, so events emitted while nobody collects are lost; tryEmit never suspends and
     * returns false when the eight extra slots are full behind a slow collector.
     */
    private val events = MutableSharedFlow<BillingState>(
        extraBufferCapacity = 8
    )

    private val connectedState = MutableStateFlow(false)

    /**
     * The lambda reads lastUpdated each time it is called, so the retry policy sees the time of
     * the latest successful reload rather than the value at construction.
     */
    private val retryDelay = createWaitingRetry(config.retryStep.inWholeMilliseconds) { lastUpdated }

    var lastUpdated = 0L
        private set

    var pendingConfig: BillingConfig? = null
        private set

    private var connected = false

    /**
     * Routes the outcome of a launched purchase: cancellation and error results carry
     * pendingConfig and its product info, then clear it so a later callback is not tied to the
     * same config.
     */
    private val purchasesListener = PurchasesUpdatedListener {
        billingResult, purchases ->
        val code = billingResult.responseCode
        Logger2.info(TAG, "onPurchasesUpdated code:$code, purchases:${purchases?.joinToString(transform = Purchase::toString)}")
        if (code == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            handlePurchases(purchases)
        } else if (code == BillingClient.BillingResponseCode.OK) {
            Logger2.info(TAG, "onPurchasesUpdated OK without purchases, ignored")
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            events.tryEmit(BillingState.PurchaseCancelled(pendingConfig, pendingConfig?.let { productInfoFor(it) }))
            pendingConfig = null
        } else {
            events.tryEmit(BillingState.PurchaseError(code, pendingConfig, pendingConfig?.let { productInfoFor(it) }))
            pendingConfig = null
        }
    }

    /**
     * Reloads data first so the state flows already hold the new purchase when PurchaseSuccessful
     * is emitted, then clears pendingConfig.
     */
    private fun handlePurchases(purchases: List<Purchase>) {
        scope.launch {
            reloadCurrentConnection()
            events.tryEmit(BillingState.PurchaseSuccessful(NewPurchase(purchases.purchasedProductIds(), purchases.toPurchasedProductDetails(), pendingConfig,
                purchases.map { NewPurchasePayload(it.orderId, it.products, it.accountIdentifiers?.obfuscatedAccountId) })))
            pendingConfig = null
        }
    }

    /**
     * Creates the [BillingClient] and its connection for this [BillingDataSource].
     */
    init {
        initBillingClient()
    }

    /**
     * Called from init and again by restart(), replacing both the client and its connection; the
     * connection field is assigned before the client field.
     */
    private fun initBillingClient() {
        val client = buildBillingClient()
        billingClientConnection = createConnection(client)
        billingClientApi = client
        connectedState.value = !billingClientConnection.isFeatureSupported()
    }

    /**
     * Re-maps the whole product-details map on each change, keyed by product id.
     */
    override val purchasesFlow: Flow<Map<String, SubscriptionDetails>>
        get() = productDetails.map { details -> details.mapValues { SubscriptionDetailsMapper.toSubscriptionDetails(it.value) } }

    override fun launchBillingFlow(activity: FragmentActivity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    override fun flowNewPurchases(): Flow<NewPurchase> {
        return super.flowNewPurchases()
    }

    /**
     * Start watching the app lifecycle and sync the subscription and product details
     * through the current connection.
     */
    override fun start() {
        // The connection is captured here, so the completion handler disconnects this connection
        // even after restart() has installed a new one.
        val connection = billingClientConnection
        val startScope = this@PlayStoreBillingDataSource.scope
        startScope.launch {
            // onStart emits once so the first sync runs right away without waiting for a resume;
            // collectLatest cancels a running syncLoop when a new resume signal arrives.
            appLifecycleProvider.resumeSignals()
                .filter { !connected }
                .onStart { connected = false; emit(Unit) }
                .collectLatest { _ ->
                    syncLoop(connection)
                }
        }.invokeOnCompletion { connection.disconnect() }
    }

    /**
     * Null until the first fully successful reload; abs keeps the result non-negative if the clock
     * moves back, e.g. lastUpdated 1000 and now 4500 gives 3.5 seconds.
     */
    private fun timeSinceLastUpdate(): Duration? {
        if (lastUpdated != 0L) {
            return abs(GlobalTimeSource.currentTimeMillis() - lastUpdated).toDuration(DurationUnit.MILLISECONDS)
        }
        return null
    }

    /**
     * Main loop for synchronizing billing information with the Play Store backend.
     *
     * Waits for the retry policy between rounds and restarts when the connection is lost.
     */
    private suspend fun syncLoop(connection: BillingClientSuspendableConnection) {
        // Identifies this connection in the logs so rounds on an old and a new connection can be
        // told apart after restart.
        val connectionId = connection.hexHashCode
        try {
            Logger2.info(TAG, "syncLoop start, connection:$connectionId")
            while (true) {
                Logger2.info(TAG, "syncLoop syncing, connection:$connectionId")
                try {
                    if (!connection.isConnected) {
                        connection.connect()
                        // Emitted only when this round had to connect, not on rounds that find the
                        // connection already open.
                        events.tryEmit(BillingState.Connected)
                    }

                    Logger2.info(TAG, "connected, connection:$connectionId")

                    val feature = connection.isFeatureSupported()
                    connectedState.update { !connection.isFeatureSupported() }
                    events.tryEmit(BillingState.FeaturesSupportCheck(feature))
                    reloadData(connection)
                } catch (e: BillingApiException) {
                    events.tryEmit(BillingState.Error(e.code, "${e.action}:${e.message}"))
                    Logger2.debugInfo(TAG, "Unable to execute '${e.action}'! resultCode:${e.code}, message:${e.message}")
                } catch (e: Throwable) {
                    Logger2.error(TAG, e)
                    throw e
                }
                Logger2.info(TAG, "syncLoop awaitNextRetry")
                retryDelay.awaitDelay()
                // Checked only after the wait, so a dropped connection is noticed at most one
                // retry interval late; the delay is reset so the new connection starts from the
                // first step.
                val disconnected = !connection.isConnected
                if (disconnected) {
                    events.tryEmit(BillingState.Disconnected)
                    Logger2.info(TAG, "syncLoop disconnected, connection:$connectionId")
                    retryDelay.reset()
                    Logger2.info(TAG, "syncLoop restart")
                    restart()
                    return
                }
            }
        } finally {
            Logger2.info(TAG, "syncLoop exit, connection:$connectionId")
        }
    }

    suspend fun reloadCurrentConnection() {
        reloadData(billingClientConnection)
    }

    /**
     * Reload purchases and product information.
     */
    private suspend fun reloadData(connection: BillingClientSuspendableConnection) {
        // Subscriptions, in-app purchases and product details are loaded in separate try blocks,
        // so a failure in one still lets the others update; a failed part keeps its previous
        // state-flow value.
        val errors = mutableListOf<BillingApiException>()
        try {
            val subscriptions = reloadPurchases(connection, "subscriptions") { connection.querySubscriptionPurchases() }
            events.tryEmit(BillingState.Subscriptions(subscriptions.mapValues { it.value.toSubscriptionRecord() }))
            subscriptionPurchases.value = subscriptions
        } catch (e: BillingApiException) {
            events.tryEmit(BillingState.Error(e.code, "subscriptions:$e"))
            Logger2.error(e.action, e)
            errors.add(e)
        }
        try {
            val purchases = reloadPurchases(connection, "inAppPurchases") { connection.queryConsumablePurchases() }
            events.tryEmit(BillingState.Consumables(purchases.mapValues { it.value.toInAppRecord() }))
            inAppPurchases.value = purchases
        } catch (e: BillingApiException) {
            events.tryEmit(BillingState.Error(e.code, "inAppPurchases:$e"))
            Logger2.error(e.action, e)
            errors.add(e)
        }
        try {
            val products = connection.queryProductDetails(config.offeredProducts)
            // A null result updates nothing and counts as neither success nor error.
            if (products != null) {
                val productDetailsMap = products.associateBy { it.productId }
                Logger2.info(TAG, "Loaded products:[${productDetailsMap.keys.joinToString()}]")
                events.tryEmit(BillingState.SubscriptionDetails(productDetailsMap.values.map { SubscriptionDetailsMapper.toSubscriptionDetails(it) }))
                productDetails.value = productDetailsMap
            }
        } catch (e: BillingApiException) {
            events.tryEmit(BillingState.Error(e.code, "queryProductDetails:$e"))
            Logger2.error(e.action, e)
            errors.add(e)
        }
        // lastUpdated moves only when all three parts succeed; for example, if both purchase
        // queries fail, one MultipleActions exception with code Int.MIN_VALUE carries both
        // messages, while a single failure is rethrown unchanged.
        if (errors.isEmpty()) {
            lastUpdated = GlobalTimeSource.currentTimeMillis()
        } else {
            if (errors.size == 1) {
                throw errors.first()
            }
            throw BillingApiException("MultipleActions", code = Int.MIN_VALUE, message = errors.joinToString(transform = BillingApiException::toString))
        }
    }

    /**
     * Only signature-verified purchases are acknowledged and returned; rejected ones are logged by
     * product id and dropped.
     */
    private suspend fun reloadPurchases(
        connection: BillingClientSuspendableConnection,
        tag: String,
        block: suspend () -> List<Purchase>
    ): Map<String, Purchase> {
        val queriedPurchases = block()
        val (valid, invalid) = queriedPurchases.partition { it.isPurchaseVerified(security) }
        Logger2.info(TAG, "Loaded $tag: valid:[${valid.flatMap { it.products }.joinToString()}], invalid:[${invalid.flatMap { it.products }.joinToString()}]")
        for (purchase in valid) {
            if (!purchase.isAcknowledged) {
                connection.acknowledge(purchase)
            }
        }

        return valid.indexPurchasesByProduct()
    }

    /**
     * Keeps PURCHASED entries and indexes each under every product it contains; for purchase A
     * with products x and y followed by B with y, the result is x to A and y to B, because toMap
     * keeps the last pair per key.
     */
    private fun List<Purchase>.indexPurchasesByProduct(): Map<String, Purchase> {
        return this.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { purchase -> purchase.products.map { productId -> productId to purchase } }
            .toMap()
    }

    private fun List<Purchase>.purchasedProductIds(): List<String> {
        return map { it.products }.flatten().distinct()
    }

    /**
     * Includes only purchased products whose details are already loaded; a purchase of x and z
     * with details for x alone gives a map holding x.
     */
    private fun List<Purchase>.toPurchasedProductDetails(): Map<String, SubscriptionDetails> {
        val productIds = purchasedProductIds().toSet()
        return productDetails.value
            .filterKeys { it in productIds }
            .map { (productId, details) -> productId to SubscriptionDetailsMapper.toSubscriptionDetails(details) }
            .toMap()
    }

    private fun Purchase.isPurchaseVerified(security: PurchaseSecurity): Boolean {
        return security.verifyPurchase(originalJson, signature)
    }

    /**
     * Returns the [PurchaseState] of the subscription with the given [productId].
     */
    override fun getProductDetails(productId: String): PurchaseState {
        return purchaseState(productId, subscriptionPurchases.value, SubscriptionStateFactory)
    }

    /**
     * Returns the [PurchaseState] of the in-app product with the given [productId].
     */
    override fun getPurchase(productId: String): PurchaseState {
        return purchaseState(productId, inAppPurchases.value, ConsumableStateFactory)
    }

    private fun purchaseState(
        productId: String,
        purchases: Map<String, Purchase>?,
        stateFactory: (String, Long, String?) -> PurchaseState
    ): PurchaseState {
        if (purchases != null) {
            return purchases[productId].stateFor(productId, purchases, stateFactory)
        }
        return PurchaseState.UnknownPurchaseState(productId)
    }

    /**
     * PURCHASED yields the factory's state with purchase time and order id; a missing entry in a
     * loaded map means not purchased; anything else is unknown.
     */
    private fun Purchase?.stateFor(
        productId: String,
        activePurchases: Map<String, Purchase>?,
        stateFactory: (String, Long, String?) -> PurchaseState
    ): PurchaseState {
        return when {
            this?.purchaseState == Purchase.PurchaseState.PURCHASED -> {
                stateFactory(productId, purchaseTime, orderId)
            }
            this == null && activePurchases != null -> PurchaseState.UnPurchasedState(productId)
            else -> PurchaseState.UnknownPurchaseState(productId)
        }
    }


    private fun Purchase.toInAppRecord() = Purchase2.Consumable(
        orderId,
        products,
        purchaseTime
    )
    private fun Purchase.toSubscriptionRecord() = Purchase2.Subscription(
        orderId,
        products,
        purchaseTime
    )

    /**
     * mapValues calls getProductDetails, which reads the state flow's current value rather than
     * the emitted map; the leading empty map gives collectors a value before the first load.
     */
    override val productDetailsFlow: Flow<Map<String, PurchaseState>>
        get() = subscriptionPurchases
            .map { purchases -> purchases.orEmpty().mapValues { getProductDetails(it.key) } }
            .onStart { emit(emptyMap()) }


    /**
     * Cancelling the scope ends the job launched by start(), whose completion handler disconnects
     * the old connection, before a new client and connection are built and start() runs again.
     */
    open fun restart() {
        cancelScope()
        initBillingClient()
        start()
    }

    private fun cancelScope() {
        scope.coroutineContext.cancel()
    }

    /**
     * Consumable products are rejected with an exception instead of a result, so callers must
     * handle that throw separately from PurchaseResult.
     */
    override suspend fun purchase(activity: FragmentActivity, billingConfig: BillingConfig): PurchaseResult {
        return when (billingConfig.product) {
            is Product.Subscription -> {
                launchSubscriptionFlow(activity, billingConfig)
            }
            is Product.Consumable -> {
                throw UnsupportedOperationException("Only subscriptions supported now!")
            }
        }
    }

    /**
     * Returns a cached version of the purchased items available to the user.
     *
     * The list might not contain the latest changes.
     */
    override val cachedProductDetailsFlow: Flow<Map<String, PurchaseState>>
        get() = inAppPurchases
            .map { purchases -> purchases.orEmpty().mapValues { getPurchase(it.key) } }
            .onStart { emit(emptyMap()) }

    /**
     * Returns a Flow of billing events.
     */
    override val purchaseEventsFlow: Flow<BillingState>
        get() = events

    /**
     * Uses only the product half of the matched pair; returns null when no product and offer match
     * the config.
     */
    private fun productInfoFor(billingConfig: BillingConfig): SubscriptionDetails? {
        val details = findProductAndOffer(billingConfig)
        return details?.first?.let { SubscriptionDetailsMapper.toSubscriptionDetails(it) }
    }

    private fun findProductAndOffer(billingConfig: BillingConfig): Pair<ProductDetails, ProductDetails.SubscriptionOfferDetails>? {
        return this@PlayStoreBillingDataSource.productDetails.value.findOfferPair(billingConfig)
    }

    private suspend fun launchSubscriptionFlow(activity: FragmentActivity, billingConfig: BillingConfig): PurchaseResult {
        try {
            // A closed connection is replaced via restart() and awaited; a BillingApiException
            // while waiting becomes a FailedResult instead of propagating.
            if (!billingClientConnection.isConnected) {
                restart()
                billingClientConnection.awaitConnection()
            }
        } catch (e: BillingApiException) {
            return PurchaseResult.FailedResult(e.code, e)
        }
        // Matches against details loaded so far, so an offer not yet loaded yields
        // OfferUnavailableResult even if the store has it.
        val (productDetails, offerDetails) = findProductAndOffer(billingConfig)
            ?: return PurchaseResult.OfferUnavailableResult(billingConfig)

        return try {
            billingClientConnection.launchSubscriptionBillingFlow(activity, productDetails, offerDetails, billingConfig.payload)
            // Set only after the launch call returns without throwing, so a failed launch leaves
            // any earlier pendingConfig in place.
            pendingConfig = billingConfig
            PurchaseResult.LaunchedResult
        } catch (e: BillingApiException) {
            PurchaseResult.FailedResult(e.code, e)
        }
    }

    /**
     * Runs during construction, like createSecurity and createConnection, so an override executes
     * before a subclass's own properties are initialized; the listener attached here delivers
     * every purchase result to purchasesListener.
     */
    open fun buildBillingClient(): BillingClient {
        return BillingClient.newBuilder(context)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build())
            .setListener(purchasesListener)
            .build()
    }

    open fun createSecurity(): PurchaseSecurity {
        return PurchaseSecurity(config.base64EncodedPublicKey)
    }

    open fun createConnection(client: BillingClient): BillingClientSuspendableConnection {
        return BillingClientSuspendableConnection(client)
    }

    companion object {
        private const val TAG = "PlayStoreBillingDataSource"
    }
}
