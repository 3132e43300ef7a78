/*
 * Drives a purchase screen: it keeps the latest premium data from the repository, turns it into
 * pricing items and a purchase type on `uiState`, and sends navigation and purchase requests
 * through `eventChannel`. Two coroutines started in `init` do the work. One rebuilds pricing from
 * each premium update. The other reacts to billing outcomes by logging analytics, recording the
 * purchase and sending a success event. The `billingInProgress` flag is shared between these
 * collectors, `onStartTrialClicked` and `onLaunchBillingResult`. While it is set, premium updates
 * cannot replace the list the user is buying from.
 */
package com.lanvolio.app.ui.purchase2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltevex.billing.BillingConfig
import com.caltevex.billing.Product
import com.lanvolio.app.analytics.PurchaseAnalytics
import com.lanvolio.app.analytics.logPurchase
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.premium.LanvoLioProduct
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import com.lanvolio.app.usecase.RecordPurchaseSettingsUseCase
import com.lanvolio.app.usecase.ShouldShowUpsellUseCase
import com.lanvolio.app.usecase.CalvafenPricingUseCase
import app.util2.SuspendableUserActions
import billing.BillingState
import billing.ProductInfo
import billing.PurchaseResult
import billing.SubscriptionDetails
import billing.SubscriptionSummary
import dates.ofInstant as toDateTime
import app.events.EventChannel
import app.events.EventChannels
import premium.PremiumRepository
import premium.toPremiumStatus
import app.prefs.SettingsStore
import app.purchase.SubscriptionUiItem
import selection.setAllChecked
import time.duration.GlobalTimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class PurchaseViewModel(
    private val args: PurchaseViewModelArgs,
    private val settings: SettingsStore,
    private val lanvoLioPremiumRepository: PremiumRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analytics: PurchaseAnalytics,
    private val subscriptionPricingUseCase: CalvafenPricingUseCase,
    private val isCalvafenOfferCandidateUseCase: ShouldShowUpsellUseCase,
    private val recordPurchaseSettingsUseCase: RecordPurchaseSettingsUseCase,
) : ViewModel(),
    PurchaseListener {

    /**
     * Keyed launcher behind `launchOnce`: while an action for a key is still running, another
     * start with that key is refused.
     */
    private val scopedLauncher = SuspendableUserActions()

    val uiState = PurchaseUiState()
    val eventChannel: EventChannel<PurchaseEvent> = EventChannels.create()

    /**
     * Latest premium summary, stored on every emission. It is null until the first one arrives, so
     * `onSelectedTypeChanged` does nothing and `launchBilling` throws until then.
     */
    private var premiumData: SubscriptionSummary? = null

    /**
     * Set by `onStartTrialClicked`. Cleared on cancel, on error and on `onLaunchBillingResult`
     * outcomes other than a launched flow.
     */
    private var billingInProgress = false

    init {
        analytics.logUpgradeView(args.purchaseOrigin)
        uiState.isSubscribed = settings.hasSubscribedPaidPremium
        uiState.contentPages = args.contentPages
        uiState.screenConfig = remoteConfigRepository.getUpgradeScreenVariant()

        // `onEach` stores each summary before the in-progress check, so `premiumData` stays
        // current even while a rebuild is skipped.
        viewModelScope.launch {
            lanvoLioPremiumRepository.getPremiumDataFlow()
                .onEach { premiumData = it }
                .collect { newPremiumData ->
                    // Don't replace the pricing UI while a purchase is in progress.
                    if (billingInProgress) return@collect
                    val subscription = newPremiumData.toPremiumStatus()
                    try {
                        // A legacy-only status shows the fixed two-product legacy offer; any other
                        // status shows the regular pricing list.
                        if (subscription.isLegacyOnly) showLegacyPricing(newPremiumData)
                        else showCurrentPricing(newPremiumData)
                    } catch (e: Throwable) {
                        // Failures here, such as a legacy product missing from the details map,
                        // are only logged, and the collector keeps listening.
                        timber.log.Timber.tag("PurchaseViewModel").e(e, "Unable to init content")
                    }
                }
        }
        viewModelScope.launch {
            lanvoLioPremiumRepository.flowPurchaseEvents()
                .collect { purchaseEvent ->
                    when {
                        // Log failed / cancelled state change
                        purchaseEvent is BillingState.PurchaseCancelled -> {
                            billingInProgress = false
                            analytics.logSubscriptionEvent(purchaseEvent)
                        }

                        // Log failed / cancelled state change
                        purchaseEvent is BillingState.PurchaseError -> {
                            billingInProgress = false
                            analytics.logFeatureEvent(purchaseEvent, args.purchaseFeature)
                        }

                        // Completed purchase happens here
                        purchaseEvent is BillingState.PurchaseSuccessful -> {
                            // The purchase is recorded before the success event goes out, so
                            // whatever handles that event sees the saved state.
                            recordPurchaseSettingsUseCase.recordPurchase(purchaseEvent.newPurchase)

                            // `fullSubscription` is true only when the current purchase type
                            // equals `Subscription` or `Calvafen` built with this screen's origin.
                            eventChannel.send(
                                PurchaseEvent.PurchaseSuccess(
                                    fullSubscription = uiState.purchaseType == PurchaseUiState.PurchaseType.Subscription(args.purchaseOrigin) || uiState.purchaseType == PurchaseUiState.PurchaseType.Calvafen(args.purchaseOrigin),
                                    origin = args.purchaseOrigin
                                )
                            )
                            // Legacy purchases are logged under the legacy breath-flow origin and
                            // never as an article flow. Other purchases use the screen's origin,
                            // and the article flag depends on whether that origin equals
                            // `PurchaseOrigin.article()`.
                            when (uiState.purchaseType) {
                                is PurchaseUiState.PurchaseType.LegacyBreathFlow -> analytics.logPurchase(
                                    purchaseResult = purchaseEvent,
                                    isArticleFlow = false,
                                    origin = PurchaseOrigin.legacyBreathFlow(),
                                )

                                else -> analytics.logPurchase(
                                    purchaseResult = purchaseEvent,
                                    isArticleFlow = args.purchaseOrigin == PurchaseOrigin.article(),
                                    origin = args.purchaseOrigin
                                )
                            }
                        }
                    }
                }
        }
    }

    override fun onScreenShown() {
        eventChannel.send(PurchaseEvent.UpdatePlayServices)
    }

    /**
     * Single choice: tapping the selected item does nothing, and any other tap clears every item
     * before selecting the tapped one.
     */
    override fun onPricingItemSelected(pricingItem: SubscriptionUiItem) {
        if (pricingItem.isSelected) return
        uiState.products.setAllChecked(false)
        pricingItem.isSelected = true
    }

    /**
     * Changes only the purchase type. No billing flow starts here.
     */
    override fun onPurchaseClicked() {
        uiState.purchaseType = PurchaseUiState.PurchaseType.Calvafen(args.purchaseOrigin)
    }

    override fun onRestoreClicked() {
        uiState.purchaseType = PurchaseUiState.PurchaseType.CalvafenFeatures(args.purchaseOrigin)
    }

    override fun onSelectedTypeChanged(type: PurchaseUiState.PurchaseType) {
        try {
            when (type) {
                is PurchaseUiState.PurchaseType.Subscription -> {
                    // Each branch that needs premium data returns quietly if none has arrived.
                    // This branch keeps the purchase type chosen by `showCurrentPricing`, which
                    // may be `Calvafen` rather than `Subscription`.
                    val premiumData = premiumData ?: return
                    showCurrentPricing(premiumData)
                }

                is PurchaseUiState.PurchaseType.Calvafen -> {
                    val premiumData = premiumData ?: return
                    showCurrentPricing(premiumData)
                    // Set after `showCurrentPricing`, so the requested type overrides the one that
                    // function chose.
                    uiState.purchaseType = type
                }

                is PurchaseUiState.PurchaseType.CalvafenFeatures -> {
                    uiState.purchaseType = type
                }

                is PurchaseUiState.PurchaseType.LegacyBreathFlow -> {
                    val premiumData = premiumData ?: return
                    showLegacyPricing(premiumData)
                }
            }
        } catch (e: Throwable) {
            timber.log.Timber.tag("PurchaseViewModel").e(e, "debugInitScreen($type)")
        }
    }

    fun showCurrentPricing(premiumData: SubscriptionSummary) {
        // Product ids come from remote config. If the config is null, or none of its ids match,
        // the filter leaves nothing and the visible details are used instead.
        val subProducts = remoteConfigRepository.getSubscriptionProducts()?.mapTo(LinkedHashSet()) { it.productId } ?: emptySet()
        val subscriptionPricing = premiumData.subscriptionDetails
            .filterKeys { it.productId in subProducts }
            .ifEmpty { premiumData.visibleSubscriptionDetails }
        val subscription = premiumData.toPremiumStatus()
        val subscriptionCalvafenCandidate = isCalvafenOfferCandidateUseCase.shouldShowUpsell(subscription)
        // Sorted by the period of each product's last phase, ascending; `compareValues` orders a
        // null period first.
        uiState.products = buildPricingItems(subscriptionPricing.toList().sortedWith(ExpiryComparator()), subscriptionCalvafenCandidate)
        uiState.purchaseType = if (subscriptionCalvafenCandidate) {
            // Zero means the offer has never been shown, so the first-shown time is stored once
            // and later calls keep it.
            if (settings.calvafenOfferFirstShownAtEpochMillis == 0L) {
                settings.calvafenOfferFirstShownAtEpochMillis = GlobalTimeSource.currentTimeMillis()
            }

            // The offer end is the first-shown time plus the remote duration. For example,
            // 1,000,000 ms plus a 48 h duration (172,800,000 ms) gives 173,800,000 ms, which is
            // converted to a date-time and stored in `uiState.error`.
            val offerMillis = settings.calvafenOfferFirstShownAtEpochMillis + remoteConfigRepository.getCalvafenOfferDuration().inWholeMilliseconds
            uiState.error = offerMillis.toDateTime()
            PurchaseUiState.PurchaseType.Calvafen(args.purchaseOrigin)
        } else PurchaseUiState.PurchaseType.Subscription(args.purchaseOrigin)
    }

    fun showLegacyPricing(premiumData: SubscriptionSummary) {
        val legacyOfferProduct = listOf(
            LanvoLioProduct.SubscriptionCloudForLegacy,
            LanvoLioProduct.Subscription12m_40_7d_wb,
        )
        // `getValue` throws if either legacy product has no details, so both callers wrap this
        // call in try/catch.
        val legacyPricing = legacyOfferProduct.map { it to premiumData.subscriptionDetails.getValue(it) }
        // Marks the first legacy item as selected after `buildPricingItems` has applied its own
        // selection rule.
        uiState.products = buildPricingItems(legacyPricing, false).apply {
            firstOrNull()?.isSelected = true
        }
        uiState.purchaseType = PurchaseUiState.PurchaseType.LegacyBreathFlow(args.purchaseOrigin)
    }

    override fun onCloseClicked() {
        analytics.logUpgradeScreenDismissed()
        eventChannel.send(PurchaseEvent.Back)
    }

    override fun onTermsClicked() {
        eventChannel.send(PurchaseEvent.TermsAndServices)
    }

    override fun onStartTrialClicked() {
        // Without a selected item, perhaps because pricing has not loaded, the tap is logged and
        // the flag stays unchanged.
        val purchaseItem = uiState.products.firstOrNull { it.isSelected }
        if (purchaseItem == null) {
            timber.log.Timber.tag("PurchaseViewModel").w("onUpgradeNowClicked ignored: no pricing item selected (products not loaded?)")
            return
        }
        // Set before launching, so a premium update arriving during the purchase cannot rebuild
        // the list.
        billingInProgress = true
        // If an earlier tap's action still holds this key, the request is not sent again. The 500
        // ms delay keeps the key held past quick repeated taps.
        launchOnce("onUpgradeNowClicked") {
            eventChannel.send(PurchaseEvent.Purchase(BillingConfig.fromPricingPhase(purchaseItem.defaultPricing, args.purchaseOrigin.value)))
            // Hold the key a little longer so repeated taps are ignored.
            delay(500)
        }
    }

    override fun onPrivacyClicked() {
        eventChannel.send(PurchaseEvent.PrivacyPolicy)
    }

    override fun onRedeemClicked() {
        eventChannel.send(PurchaseEvent.RedeemCode)
    }

    /**
     * A launched flow keeps `billingInProgress` set until a cancel, error or success arrives from
     * `flowPurchaseEvents`. Every other outcome clears it here.
     */
    fun onLaunchBillingResult(result: PurchaseResult?) {
        when (result) {
            // No billing source could start a flow: nothing was bought.
            null -> billingInProgress = false

            is PurchaseResult.LaunchedResult -> {
            }

            is PurchaseResult.OfferUnavailableResult -> {
                billingInProgress = false
                timber.log.Timber.tag("PurchaseViewModel").w("Billing offer unavailable: ${result.billingConfig.product.productId}")
            }

            is PurchaseResult.FailedResult -> {
                billingInProgress = false
                timber.log.Timber.tag("PurchaseViewModel").e(result.cause, "Launch billing flow failed (code=${result.code})")
            }
        }
    }

    fun launchBilling(productId: String) {
        // Throws `IllegalArgumentException` if no premium data has arrived. `first` throws if no
        // `LanvoLioProduct` has this product id.
        val premiumData = requireNotNull(premiumData) { "premiumData" }
        val (product, subscriptionDetails) = LanvoLioProduct.entries.first { it.productId == productId }.let { product ->
            // Without Play's details for the code's product, it ends as an unavailable offer does.
            product to (premiumData.subscriptionDetails[product] ?: return onLaunchBillingResult(PurchaseResult.OfferUnavailableResult(BillingConfig(Product.Subscription(productId)))))
        }
        // Uses the main phase of the base pricing. Unlike `onStartTrialClicked`, no origin value
        // is passed to `BillingConfig.fromPricingPhase`.
        val defaultPricing = subscriptionPricingUseCase.findBasePricing(subscriptionDetails).main
        eventChannel.send(PurchaseEvent.Purchase(BillingConfig.fromPricingPhase(defaultPricing)))
    }

    /**
     * Builds one item per pair in the given order. Any annual item becomes selected. If the result
     * is not exactly one selected item, only the last item is selected: two annual items, or none,
     * both end with the last item selected. An empty list selects nothing.
     */
    fun buildPricingItems(
        pairs: List<Pair<ProductInfo, SubscriptionDetails>>,
        isCalvafenOfferCandidate: Boolean,
    ): MutableList<SubscriptionUiItem> {
        return mutableListOf<SubscriptionUiItem>().apply {
            pairs.forEach { (productInfo, details) ->
                subscriptionPricingUseCase.resolve(details, isCalvafenOfferCandidate).run {
                    add(SubscriptionUiItem(productInfo, pricing, regularPricing, isCalvafen))
                }
            }
            this.forEach { pricing ->
                pricing.isSelected = pricing.isSelected || pricing.getIsAnnual()
            }
            if (count { it.isSelected } != 1) {
                setAllChecked(false)
                lastOrNull()?.isSelected = true
            }
        }
    }

    /**
     * Orders products by the period of their last pricing phase; a product with no phases has a
     * null period and sorts first.
     */
    private class ExpiryComparator : Comparator<Pair<ProductInfo, SubscriptionDetails>> {
        override fun compare(o1: Pair<ProductInfo, SubscriptionDetails>, o2: Pair<ProductInfo, SubscriptionDetails>): Int = compareValues(o1.second.phases.lastOrNull()?.period, o2.second.phases.lastOrNull()?.period)
    }

    /**
     * Returns the result of `tryStart`, so callers can tell whether the action started or was
     * refused because its key is busy.
     */
    fun ViewModel.launchOnce(key: Any, action: suspend CoroutineScope.() -> Unit): Boolean = with(scopedLauncher) { tryStart(key, action) }

    companion object
}
