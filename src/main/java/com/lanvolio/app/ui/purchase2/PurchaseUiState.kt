/*
 * Holds the purchase screen's Compose state and the values derived from it. products, purchaseType
 * and screenConfig are mutable state set from outside. The derivedStateOf properties recompute
 * from products through the private compute extensions, which keeps the subtitle, flags and
 * discount in step with the product list. analyticsEvent maps the purchase type to a screen
 * analytics name, and for subscriptions it also uses the origin. Editable debug state comes by
 * delegation from DebugUiState.
 */
package com.lanvolio.app.ui.purchase2

import app.analytics.ScreenAnalytics
import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.remoteconfig.PurchaseScreenConfig
import app.debug.ui.DebugUiState
import datetime.DateTime
import logging.Logger2
import app.purchase.SubscriptionUiItem
import app.resources4.StringRes

/**
 * Yields the savingsPercent of the first selected product, or 0 when no product is selected, and
 * selectedId carries this value.
 */
private fun PurchaseUiState.computeSelectedId(): Int = products.firstOrNull { it.isSelected }?.savingsPercent ?: 0

private fun PurchaseUiState.computeHasCalvafenOffer() = products.any { it.isCalvafen }

private fun PurchaseUiState.computeHasSelectedProduct() = products.any { it.isSelected }

private fun PurchaseUiState.computeHasProducts(): Boolean = products.isNotEmpty()

/**
 * A positive selectedId, such as 20 from a selected product saving 20, picks the savings subtitle,
 * while 0 picks the default one.
 */
private fun PurchaseUiState.computeSubtitleRes() =
    if (selectedId > 0) StringRes.subtitleWithSavings else StringRes.subtitleDefault

private fun PurchaseUiState.computeCalvafenDiscountPercent(): Int {
    val calvafenItem = products.firstOrNull { it.isCalvafen }
    if (calvafenItem == null) {
        Logger2.warn("calvafenDiscountPercent: calvafen item is null — discount will show as 0%%")
        return 0
    }
    // Prices are in micros. For example, regular 10,000,000 and calvafen 7,500,000 give 2,500,000 ×
    // 100 / 10,000,000 = 25.
    val regularPrice: Long = calvafenItem.regularPricing.main.priceMicros
    // An intro price counts only when it is above zero; otherwise the item's main price is used.
    val calvafenPrice: Long = calvafenItem.pricing.intro?.priceMicros?.takeIf { it > 0 }
        ?: calvafenItem.pricing.main.priceMicros
    // A zero regular price returns 0 rather than dividing by zero.
    return if (regularPrice > 0L) ((regularPrice - calvafenPrice) * 100L / regularPrice).toInt() else 0
}

@Stable
class PurchaseUiState :
    DebugUiState.EditableDebugUiState by DebugUiState.EditableDebugUiState.create() {
    var isProcessing by mutableStateOf(false)
    var isSubscribed by mutableStateOf(false)
    var debugShowUpgradePlayStore by mutableStateOf(false)
    /** The purchase button's text when the screen config gives none. */
    val defaultUpgradeButtonTextResId: Int get() = StringRes.upgrade_now
    /**
     * Because it is wrapped in derivedStateOf, readers recompose only when the computed value
     * changes, not on every products update.
     */
    val selectedId: Int by derivedStateOf { computeSelectedId() }

    var purchaseType by mutableStateOf<PurchaseType?>(null)
    var products by mutableStateOf<List<SubscriptionUiItem>>(emptyList())
    val subtitleRes: Int by derivedStateOf { computeSubtitleRes() }

    val hasProducts: Boolean by derivedStateOf { computeHasProducts() }
    val hasSelectedProduct: Boolean by derivedStateOf { computeHasSelectedProduct() }
    val hasCalvafenOffer: Boolean by derivedStateOf { computeHasCalvafenOffer() }
    val calvafenDiscountPercent: Int by derivedStateOf { computeCalvafenDiscountPercent() }

    /**
     * Defaults to entries in declaration order, which is not the order given by
     * LegacyContentPage.pages.
     */
    var contentPages by mutableStateOf<List<LegacyContentPage>>(LegacyContentPage.entries)

    var screenConfig by mutableStateOf(PurchaseScreenConfig.VariantA)

    var error by mutableStateOf<DateTime?>(null)

    /**
     * Joins the two label strings with a bullet flanked by narrow no-break spaces, so the
     * separator stays attached to its neighbours when the text wraps.
     */
    fun priceLabel(resources: Resources): String =
        "${resources.getText(StringRes.priceLabelStart)}\u202F\u2022\u202F${resources.getText(
            StringRes.priceLabelEnd,
        )}"

    /** The subscription terms under the plans: the price label. */
    fun termsText(context: Context): String = priceLabel(context.resources)

    val analyticsEvent: ScreenAnalytics?
        get() = when (purchaseType) {
            is PurchaseType.LegacyBreathFlow -> ScreenAnalytics("upgrade_breathflow_legacy_user")

            is PurchaseType.Calvafen -> ScreenAnalytics("upgrade_calvafen")
            is PurchaseType.CalvafenFeatures -> ScreenAnalytics("upgrade_calvafen_features")

            is PurchaseType.Subscription -> when {
                // Subscriptions opened from one of the three breath-focused origins get their own
                // analytics name, and any other origin falls back to the baseline name.
                isUpgradeOrigin() -> ScreenAnalytics("upgrade_breath_focused")
                else -> ScreenAnalytics("upgrade_baseline_breathflow")
            }

            // No analytics event is reported until purchaseType is set.
            null -> null
        }

    sealed class PurchaseType(open val origin: PurchaseOrigin) {
        data class LegacyBreathFlow(override val origin: PurchaseOrigin) : PurchaseType(
            origin
        )

        data class Subscription(
            override val origin: PurchaseOrigin,
        ) : PurchaseType(origin)

        data class Calvafen(override val origin: PurchaseOrigin) : PurchaseType(origin)

        data class CalvafenFeatures(override val origin: PurchaseOrigin) :
            PurchaseType(origin)
    }

    enum class LegacyContentPage {
        BreathFlow,
        BreathingDisturbances,
        BreathingRate,
        AudioBackup,
        ;

        companion object {
            /**
             * Builds a new list on each read, in an order that puts AudioBackup first.
             */
            val pages: List<LegacyContentPage>
                get() = listOf(AudioBackup, BreathFlow, BreathingDisturbances, BreathingRate)
        }
    }

    // Whether the purchase origin is one of the breath-focused entry points
    fun isUpgradeOrigin(): Boolean {
        // A null purchaseType leaves origin null, which is then compared by equality with each of
        // the three breath-focused origins.
        val origin = purchaseType?.origin
        return origin == PurchaseOrigin.breathFocusedPrimary() ||
            origin == PurchaseOrigin.breathFocusedSecondary() ||
            origin == PurchaseOrigin.breathFocusedTertiary()
    }
}
