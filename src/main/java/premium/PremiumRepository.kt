/*
 * Derives premium entitlement from billing purchase maps, and falls back to cached flags in
 * ProfileSettings when a map is null or a product's state is unknown. flowPremiumStates combines
 * the cached product details, the live product details and the extra-features flag. It refreshes
 * hasLegacyPremium and runs computePremiumState, then for each distinct result it makes
 * isSupported and hasSubscribedLegacyExtraFeatures sticky and passes on the order id. isSubscribed
 * answers synchronously, product by product, through isProductEntitled. These settings flags are
 * shared state: the flow writes them, and later computations and isSubscribed read them.
 */
package premium

import app.prefs.ProfileSettings
import app.startup.AppLifecycleProvider
import billing.BasePremiumRepository
import billing.BillingDataSource
import billing.ExtraTokensProvider
import billing.PremiumEntry
import billing.PremiumSource
import billing.PurchaseState
import billing.PurchaseState.ConsumablePurchase
import billing.PurchaseState.SubscriptionPurchase
import billing.SubscriptionSummary
import com.lanvolio.app.usecase.CurrentOrderIdUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.flow.FlowSettings.Companion.stateFlowOf
import timber.log.Timber

/**
 * Premium repository that derives premium tokens from billing purchase states,
 * falling back to the cached flags in [ProfileSettings] while billing data is unavailable.
 */
open class PremiumRepository(
    private val config: SubscriptionCatalog,
    private val billingDataSource: BillingDataSource,
    private val settings: ProfileSettings,
    private val updateHasEverPaidPremiumUseCase: CurrentOrderIdUseCase,
    appLifecycleProvider: AppLifecycleProvider,
    localPremiumSource: PremiumSource = PremiumSource.create(),
    extraTokensProvider: ExtraTokensProvider? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BasePremiumRepository(
    subscriptionKeys = config.offeredSubscriptions,
    billingDataSource = billingDataSource,
    settings = settings,
    appLifecycleProvider = appLifecycleProvider,
    localPremiumSource = localPremiumSource,
    extraTokensProvider = extraTokensProvider,
    dispatcher = dispatcher,
), PremiumStatusSource {

    /**
     * Subscriptions are checked against product details and legacy consumables against purchases,
     * and each product falls back to a cached flag through isProductEntitled when its state is
     * null or unknown.
     */
    override fun isSubscribed(): Boolean {
            val hasSubscription = config.subscriptions.any { isProductEntitled(it.productId, billingDataSource.getProductDetails(it.productId)) }
            val ownsConsumable = config.legacyConsumables.any { isProductEntitled(it.productId, billingDataSource.getPurchase(it.productId)) }
            return hasSubscription || ownsConsumable
        }

    /**
     * Clears the cached extra-features flag before the base wait. Until a live extra-features
     * SubscriptionPurchase is seen, computePremiumState with null subscriptions reports the
     * feature off, so the sticky write in flowPremiumStates cannot set the flag again.
     */
    override suspend fun awaitAck() {
        settings.hasSubscribedLegacyExtraFeatures = false
        super.awaitAck()
    }

    open fun computePremiumState(
        subscriptions: Map<String, PurchaseState>?,
        consumables: Map<String, PurchaseState>?,
    ): Pair<Boolean, Set<PremiumState>> {
        // With a non-null map, only live SubscriptionPurchase entries for extra-features products
        // count, and a null map reads the cached flag instead.
        val hasLegacyExtraFeatures = subscriptions?.let {
            config.legacyExtraFeaturesSubscriptions.any { s -> it[s.productId] is SubscriptionPurchase }
        } ?: settings.hasSubscribedLegacyExtraFeatures
        // Skips extra-features products, so orderId and isSubscribed come only from other
        // SubscriptionPurchase entries, and the first match in the map's iteration order wins.
        val nonConsumableSubscription = subscriptions
            ?.filterKeys { !isSubscriptionProduct(it) }
            ?.values
            ?.firstNotNullOfOrNull { it as? SubscriptionPurchase }
        val orderId: String? = nonConsumableSubscription
            ?.orderId
        val isSubscribed = nonConsumableSubscription != null
        // Checks only the value type, not whether the key is a configured consumable.
        val hasLegacyConsumable =
            !consumables.isNullOrEmpty() && consumables.values.any { it is ConsumablePurchase }

        // Example: subscriptions = null, consumables = {} and isSignedIn true give isPremium true
        // with no live purchase, so CachedPremium is added below. Once both maps are non-null, the
        // sign-in flag no longer matters.
        val isPremium =
            (isSubscribed || hasLegacyConsumable ||
                    ((subscriptions == null || consumables == null) && settings.isSignedIn))

        val states = buildSet {
            // CachedPremium marks a positive result that rests at least partly on cached settings,
            // and it carries the three cached flags as they stand at this moment.
            if (isPremium && ((subscriptions == null) || (consumables == null))) {
                add(
                    PremiumState.CachedPremium(
                        settings.isSupported,
                        settings.hasLegacyPremium,
                        settings.hasSubscribedLegacyExtraFeatures
                    )
                )
            }
            if (isSubscribed) {
                add(PremiumState.Subscription(orderId, null))
            }
            if (hasLegacyConsumable) {
                add(PremiumState.Legacy)
            }
            // Always added. The second value is true only when no extra-features purchase was
            // found but hasSubscribedLegacyExtraFeatures is cached.
            add(
                PremiumState.LegacyExtraFeaturesSubscription(
                    hasLegacyExtraFeatures,
                    !hasLegacyExtraFeatures && settings.hasSubscribedLegacyExtraFeatures
                )
            )
        }

        return isPremium to states
    }

    private fun isProductEntitled(
        productId: String,
        purchaseState: PurchaseState?,
    ): Boolean {
        val cacheEmpty = purchaseState is PurchaseState.UnknownPurchaseState || (purchaseState == null)
        val isSubscription = isSubscriptionProduct(productId)
        val isConsumable = isConsumableProduct(productId)
        // Branch order matters. A null or UnknownPurchaseState maps to a cached flag: an
        // extra-features product takes hasSubscribedLegacyExtraFeatures before the consumable
        // check, and any other non-consumable product falls to isSupported. With a known state,
        // the last two true branches together accept a SubscriptionPurchase for any product, while
        // a ConsumablePurchase counts only for a configured consumable.
        return when {
            isSubscription && cacheEmpty -> settings.hasSubscribedLegacyExtraFeatures
            isConsumable && cacheEmpty -> settings.hasLegacyPremium
            !isSubscription && cacheEmpty -> settings.isSupported
            isConsumable && purchaseState is ConsumablePurchase -> true
            isSubscription && purchaseState is SubscriptionPurchase -> true
            !isSubscription && purchaseState is SubscriptionPurchase -> true
            else -> false
        }
    }

    private fun isSubscriptionProduct(productId: String) =
        config.legacyExtraFeaturesSubscriptions.any { it.productId == productId }

    private fun isConsumableProduct(productId: String) =
        config.legacyConsumables.any { it.productId == productId }

    /**
     * Each read of the getter builds a new flow from getPremiumDataFlow, mapped through
     * PremiumStatusMapper and logged on every emission.
     */
    override val statusFlow: Flow<PremiumStatus> get() = getPremiumDataFlow().map { PremiumStatusMapper.fromPremiumData(it) }
        .onEach { Timber.tag("NoctaPremiumRepo").d(it.toString()) }

    /**
     * The qualified super picks the PremiumStatusSource implementation, not any inherited through
     * BasePremiumRepository.
     */
    override suspend fun getStatus(): PremiumStatus = super<PremiumStatusSource>.getStatus()

    /**
     * Takes SubscriptionPurchase values from the cached details and ConsumablePurchase values from
     * the live details, and a null map becomes an empty list. combine emits only after both
     * sources have emitted, and subscriptions come first in the joined list.
     */
    override fun flowBillingPurchaseStates(): Flow<List<PurchaseState>> {
        val productDetails = billingDataSource.cachedProductDetailsFlow.map { it?.values?.filterIsInstance<SubscriptionPurchase>() ?: emptyList() }
        val purchases: Flow<List<ConsumablePurchase>> = billingDataSource
            .productDetailsFlow.map { it?.values?.filterIsInstance<ConsumablePurchase>() ?: emptyList() }
        return combine(
            productDetails,
            purchases
        ) { a, b -> a + b }
    }

    /**
     * Each read returns a new getPremiumDataFlow.
     */
    override val subscriptionSummaryFlow: Flow<SubscriptionSummary> get() = getPremiumDataFlow()

    /**
     * The cached details become the subscriptions map of computePremiumState and the live details
     * its consumables map. Since the extra-features flag is also a combine input, the write to it
     * at the end of this chain can trigger one more recomputation.
     */
    override fun flowPremiumStates(): Flow<Pair<Boolean, Set<PremiumEntry>>> {
        return combine(
            billingDataSource.cachedProductDetailsFlow,
            billingDataSource.productDetailsFlow,
            settings.stateFlowOf { hasSubscribedLegacyExtraFeatures }
        ) { productDetailsFlow1, purchaseStatesFlow, _ ->
            productDetailsFlow1 to purchaseStatesFlow // the flag flow only triggers a recomputation
        }.onEach { (_, purchaseStatesFlow) ->
            settings.hasLegacyPremium = when {
                // Runs before the map step, so computePremiumState and isProductEntitled read the
                // updated hasLegacyPremium. A null map keeps the previous value.
                purchaseStatesFlow != null -> purchaseStatesFlow.any { (productId, purchaseState) ->
                    isConsumableProduct(productId) && purchaseState is ConsumablePurchase
                }
                else -> settings.hasLegacyPremium
            }
        }.map { (productDetailsFlow1, purchaseStatesFlow) ->
            computePremiumState(
                productDetailsFlow1,
                purchaseStatesFlow
            )
        }
            .distinctUntilChanged()
            .onEach { (_, premiumStates) ->
                settings.isSupported =
                    !settings.isSupported && premiumStates.filterIsInstance<PremiumState.Subscription>().firstOrNull() != null
                            || settings.isSupported
                // Reduces to hasSubscribedLegacyExtraFeatures or an enabled LegacyExtraFeatures state, just as setSupported
                // above reduces to premiumFlag or a Subscription state. These writes run only when
                // distinctUntilChanged lets a new result through.
                settings.hasSubscribedLegacyExtraFeatures = !settings.hasSubscribedLegacyExtraFeatures && premiumStates.filterIsInstance<PremiumState.LegacyExtraFeaturesSubscription>().firstOrNull()?.enabled == true
                        || settings.hasSubscribedLegacyExtraFeatures
                // orderId is null when there is no Subscription state or that state has no order
                // id. The use case is called on every distinct result, null included.
                val orderId = premiumStates.filterIsInstance<PremiumState.Subscription>().firstOrNull()?.orderId
                updateHasEverPaidPremiumUseCase.updateOrderId(orderId)
            }
    }

}
