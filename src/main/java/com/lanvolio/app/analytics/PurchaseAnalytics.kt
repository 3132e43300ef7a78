/*
 * Default analytics methods that turn billing results and upgrade-screen actions into events on
 * the inherited `logger`. `logPurchase` checks that the purchase has a single product with usable
 * pricing, resolves its dependencies from Koin, and logs on a background coroutine. Cancellations
 * and purchase errors both pass through `logSubscriptionDetails`, which logs an unsuccessful
 * purchase only when pricing can be selected. The other methods log plain named events.
 */
package com.lanvolio.app.analytics

import app.billing.pricing.selectPricing
import app.scope.AppScope
import billing.BillingState
import billing.PricingPhase
import billing.SubscriptionDetails
import com.caltevex.billing.BillingConfig
import com.lanvolio.app.premium.LanvoLioProduct
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.RemoteSettingsStore
import com.lanvolio.app.ui.PurchaseFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.annotation.KoinInternalApi

interface PurchaseAnalytics : AnalyticsTracker, KoinComponent {

    fun logUpgradeView(origin: PurchaseOrigin) {
        // The bundle block runs with `AnalyticsTracker` in scope so its `addPurchaseOrigin` helper
        // can add the origin to the bundle.
        logger.logEventWithBundle("view_upgrade") { with(AnalyticsTracker) { addPurchaseOrigin(origin) } }
    }

    fun logSubscriptionStatusView(type: String) {
        logger.logEventWithBundle("view_subscription_status") { putString("type", type) }
    }

    @OptIn(KoinInternalApi::class)
    fun logPurchase(
        event: BillingState.PurchaseSuccessful,
        hasPreviousSubscriptionExpired: Boolean,
        origin: PurchaseOrigin,
    ) {
        // Nothing is logged when the purchase holds no products, or more than one.
        val details = event.newPurchase.purchasedProducts.values.singleOrNull() ?: return

        // A missing billing config, no selected pricing, or a main phase equal to
        // `PricingPhase.EMPTY` each end the call without logging.
        val pricingPhase =
            event.newPurchase.billingConfig
                ?.let { details.selectPricing(it) }
                ?.main
                .let { if (it == PricingPhase.EMPTY) null else it } ?: return

        // The implementer's own Koin scope is used when it has one; otherwise the root scope is
        // used. Both lookups run on the caller's thread before the launch, so a missing definition
        // throws here rather than inside the coroutine.
        val isScopeComponent = this is KoinScopeComponent
        val scope =
            if (isScopeComponent) (this as KoinScopeComponent).scope else getKoin().scopeRegistry.rootScope
        val sessionRepository =
            scope.get<SessionRepository>()
        val remoteSettingsStore =
            scope.get<RemoteSettingsStore>()

        // The call returns before the event is logged. The settings read and the session count
        // query run on the IO dispatcher.
        AppScope.scope.launch(Dispatchers.IO) {
            // Product type is the part of the yearly product id after "subscription"; empty if that fails
            val subscriptionProductType =
                remoteSettingsStore.subscriptionProductIds
                    .year
                    .let {
                        try {
                            val subscriptionTypePrefix = "subscription"
                            // For a yearly id `yr_subscription_b`, `indexOf` gives 3, so the start
                            // index is 3 + 12 = 15 and the result is `_b`. An out-of-range index
                            // throws and is caught as "".
                            it.substring(
                                it.indexOf(subscriptionTypePrefix) + subscriptionTypePrefix.length,
                                it.length,
                            )
                        } catch (_: Throwable) {
                            ""
                        }
                    }
            // The months value comes from the main phase's period amount. The free-trial days are
            // 7 whenever any free phase exists. Redeemable is true only when the product is found
            // and has a hidden offer; an unknown id gives false.
            logger.logSubscriptionNew(
                type = if (hasPreviousSubscriptionExpired) "renew_expired" else "new",
                sessionCount = sessionRepository.getSessionCount().toInt(),
                months = pricingPhase.period.amount.toInt(),
                origin = origin,
                priceTier = subscriptionProductType,
                freeTrialDays = if (details.hasFreePhase()) 7 else 0,
                isRedeemableCode =
                    LanvoLioProduct
                        .findByProductId(details.productId)
                        ?.hiddenOffer == true,
            )
        }
    }

    fun logSubscriptionEvent(event: BillingState.PurchaseCancelled) {
        // Logs only when both the config and the details are present, with an empty feature name
        // and response code 1.
        event.billingConfig?.let { billingConfig ->
            event.subscriptionDetails?.let { subscriptionDetails ->
                logSubscriptionDetails(
                    billingConfig = billingConfig,
                    subscriptionDetails = subscriptionDetails,
                    featureName = "",
                    responseCode = 1,
                )
            }
        }
    }

    fun logFeatureEvent(
        event: BillingState.PurchaseError,
        featureName: PurchaseFeature?,
    ) {
        // The same null checks apply as for cancellations; the feature's enum name and the event's
        // code are passed through.
        event.billingConfig?.let { billingConfig ->
            event.subscriptionDetails?.let { subscriptionDetails ->
                logSubscriptionDetails(
                    billingConfig = billingConfig,
                    subscriptionDetails = subscriptionDetails,
                    featureName = featureName?.name,
                    responseCode = event.code,
                )
            }
        }
    }

    fun logSubscriptionDetails(
        billingConfig: BillingConfig,
        subscriptionDetails: SubscriptionDetails,
        featureName: String?,
        responseCode: Int,
    ) {
        val currentPricing = subscriptionDetails.selectPricing(billingConfig)
        // Nothing is logged when no pricing is selected or it has no main phase; the price is
        // passed as micros, unconverted.
        currentPricing?.main?.let { pricing ->
            logger.logPurchaseUnsuccessful(
                itemId = billingConfig.productId,
                itemName = featureName.orEmpty(),
                price = pricing.priceMicros,
                currency = pricing.priceCurrencyCode,
                error = responseCode,
                isRedeemableCode =
                    LanvoLioProduct
                        .findByProductId(subscriptionDetails.productId)
                        ?.hiddenOffer == true,
            )
        }
    }

    fun logUpgradeScreenDismissed() {
        logger.logEventWithBundle("upgrade_screen_dismissed")
    }

    fun logPurchaseComplete(origin: String?) {
        logger.logEventWithBundle("purchase_complete") {
            // The origin key is added only for a non-null origin.
            origin?.let { putString("origin", it) }
        }
    }
}

/**
 * The purchase screen's form of [PurchaseAnalytics.logPurchase]: a purchase there is a new subscription; an article's
 * flow is told apart by its origin ([PurchaseOrigin.article]), which the event carries.
 */
fun PurchaseAnalytics.logPurchase(
    purchaseResult: BillingState.PurchaseSuccessful,
    isArticleFlow: Boolean,
    origin: PurchaseOrigin,
) = logPurchase(event = purchaseResult, hasPreviousSubscriptionExpired = false, origin = origin)
