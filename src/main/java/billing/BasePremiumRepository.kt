/*
 * Keeps one shared premium status built from four inputs: a timestamp trigger, app resume signals,
 * the local premium source's status, and the subscription state a subclass supplies. That status
 * is paired with current purchases, keyed by known product, in a second shared flow. New purchases
 * are passed on only if they touch a tracked product. Both shared flows are built on first access
 * and start with their first subscriber. Later subscribers get the last value. Acknowledging
 * expiry may clear feature support and then bumps the timestamp so the status is recomputed.
 */
package billing

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import app.startup.AppLifecycleProvider
import time.duration.GlobalTimeSource

abstract class BasePremiumRepository(
    private val subscriptionKeys: Collection<ProductInfo>,
    private val billingDataSource: BillingDataSource,
    private val settings: FeatureSupport,
    private val appLifecycleProvider: AppLifecycleProvider,
    private val localPremiumSource: PremiumSource,
    extraTokensProvider: ExtraTokensProvider?,
    private val dispatcher: CoroutineDispatcher,
) : PremiumSource {

    companion object {}

    /**
     * If two products share an id, the last one wins.
     */
    private val subscriptionsByProductId: Map<String, ProductInfo> =
        subscriptionKeys.associateBy(ProductInfo::productId)

    private val productIds: Set<String> =
        subscriptionKeys.map(ProductInfo::productId).toSet()

    private val lifecycleEvents: Flow<Unit> = appLifecycleProvider.resumeSignals()

    /**
     * Starts at 0 so combine has a value at once. StateFlow drops equal values, so two bumps in
     * the same millisecond cause one recompute.
     */
    private val timeTrigger: MutableStateFlow<Long> = MutableStateFlow(0L)

    /**
     * Each lazy is built once. The data flow reads this state flow, so both share one upstream.
     */
    private val premiumStateLazy = lazy { buildPremiumState() }

    private val premiumDataLazy = lazy { buildPremiumDataFlow() }

    abstract fun isSubscribed(): Boolean

    /**
     * Supplies whether there is a subscription, paired with its entries. It is called once, when
     * the status flow is built.
     */
    abstract fun flowPremiumStates(): Flow<Pair<Boolean, Set<PremiumEntry>>>

    /**
     * Waits before the timestamp bump in dispatchExpiryAcknowledged. The default returns at once.
     */
    open suspend fun awaitAck() {}

    // region PremiumSource impl
    /** The store can sell once it has given the details of one of our products. */
    override suspend fun isBillingAvailable(): Boolean = productIds.any { billingDataSource.getProductDetails(it) != null }

    /**
     * The local source is asked first. If it says true, isSubscribed is not called.
     */
    override suspend fun isPremium(): Boolean =
        queryLocalPremium() || isPremiumActive()

    override fun getPremiumStateFlow(): SharedFlow<PremiumStatus> = getPremiumStateLazy()

    /**
     * The steps run in order. Support is cleared before the bump, so the recompute sees the new
     * isSupported value.
     */
    final override suspend fun dispatchExpiryAcknowledged() {
        localPremiumSource.dispatchExpiryAcknowledged()

        // Also true when no product details are known.
        val unresolved =
            productIds
                .mapNotNull(billingDataSource::getProductDetails)
                .all(PurchaseState::isUnresolved)

        if (unresolved) {
            settings.isSupported = false
        }

        awaitAck()
        updateTimestamp()
    }

    fun updateTimestamp() {
        timeTrigger.value = GlobalTimeSource.instance.currentTimeMillis()
    }
    // endregion

    // region helpers
    suspend fun queryLocalPremium(): Boolean = localPremiumSource.isPremium()

    fun isPremiumActive(): Boolean = isSubscribed()

    /**
     * The trigger and lifecycle values are ignored. They only force the latest settings and
     * subscription state to be read again. The result is shared in a new scope on the dispatcher,
     * starts with the first subscriber and replays one value.
     */
    private fun buildPremiumState(): SharedFlow<PremiumStatus> =
        combine(
            timeTrigger,
            lifecycleEvents,
            localPremiumSource.getPremiumStateFlow(),
            flowPremiumStates()
        ) { _, _, premiumState, (subscribed, entries) ->
            val supported = settings.isSupported
            val expiredButResolved = supported && !subscribed
            val activeFlag = premiumState is PremiumStatus.Active
            val entriesActive = premiumState is PremiumStatus.Pending

            // Entries from both sources are merged, and duplicates collapse in the set.
            val subStates = mutableSetOf<PremiumEntry>()
            subStates += premiumState.entries()
            subStates += entries

            val unified = subStates.toSet()

            // Branch order decides ties. For example, not subscribed, local Active and supported
            // gives Active with isExpired false, because activeFlag is tested before
            // expiredButResolved.
            when {
                subscribed -> PremiumStatus.Active(
                    isExpired = true,
                    entries = unified
                )

                activeFlag -> PremiumStatus.Active(
                    isExpired = false,
                    entries = unified
                )

                expiredButResolved -> PremiumStatus.Pending(
                    isExpired = true,
                    entries = unified
                )

                entriesActive -> PremiumStatus.Pending(
                    isExpired = false,
                    entries = unified
                )

                else -> PremiumStatus.Inactive(entries = unified)
            }
        }
            .distinctUntilChanged()
            .onEach { state ->
                val message = "PremiumState:$state"
                // The message string is built even when logging is off.
                if (BillingLog.isEnabled()) {
                    timber.log.Timber.tag("BasePremiumRepository").d(message)
                }
            }
            .shareIn(
                scope = CoroutineScope(dispatcher),
                started = SharingStarted.Lazily,
                replay = 1
            )

    private fun buildPremiumDataFlow(): SharedFlow<SubscriptionSummary> =
        flowPremiumData()
            .distinctUntilChanged()
            .shareIn(
                scope = CoroutineScope(dispatcher),
                started = SharingStarted.Lazily,
                replay = 1
            )

    /**
     * Each call makes a new combined flow. getPremiumDataFlow shares a single one.
     */
    fun flowPremiumData(): Flow<SubscriptionSummary> =
        combine(
            getPremiumStateFlow(),
            // Start with no purchases so the combined flow can emit right away.
            billingDataSource.purchasesFlow.onStart { emit(emptyMap()) }
        ) { premiumState, purchases ->
            val detailed = purchases.mapNotNull { (productId: String, subscription: SubscriptionDetails) ->
                runCatching { subscriptionsByProductId.getValue(productId) to subscription }.getOrNull()
            }

            SubscriptionSummary(
                premiumStatus = premiumState,
                subscriptionDetails = detailed.toMap()
            )
        }

    fun getPremiumStateLazy(): SharedFlow<PremiumStatus> = premiumStateLazy.value

    fun getPremiumDataFlow(): Flow<SubscriptionSummary> = premiumDataLazy.value
    // endregion

    // region flow helpers
    fun flowPurchaseEvents(): Flow<BillingState> = billingDataSource.purchaseEventsFlow

    fun flowSubscriptionPurchaseSuccessful(): Flow<NewPurchase> =
        SubscriptionPurchaseFlow(billingDataSource.flowNewPurchases(), this)

    /**
     * Each collect wraps the collector in the product filter.
     */
    private class SubscriptionPurchaseFlow(
        private val source: Flow<NewPurchase>,
        private val repo: BasePremiumRepository,
    ) : Flow<NewPurchase> {
        override suspend fun collect(collector: FlowCollector<NewPurchase>) {
            source.collect(PurchaseFilterCollector(collector, repo))
        }
    }

    private class PurchaseFilterCollector(
        private val downstream: FlowCollector<NewPurchase>,
        private val repo: BasePremiumRepository,
    ) : FlowCollector<NewPurchase> {
        override suspend fun emit(value: NewPurchase) {
            val productIds = value.productIds
            // A purchase with no product ids is dropped.
            if (productIds.isEmpty()) return

            // One tracked id is enough, and the whole purchase is emitted. For example, ["a","z"]
            // with "a" tracked passes unchanged.
            val hasTrackedProduct = productIds.any(repo.productIds::contains)
            if (hasTrackedProduct) {
                downstream.emit(value)
            }
        }
    }
    // endregion
}
