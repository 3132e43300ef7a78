/*
 * Builds a subscription purchase screen in Compose: a scrolling list with a parallax header of
 * price options, an optional banner, feature rows and a legal footer, over a fixed footer holding
 * the purchase buttons. PurchaseSubscriptionContent pre-measures SubscribeOrRedeemFooter, which
 * carries the layout id "BottomBarId". It uses that height as the list's bottom padding so the
 * last items can scroll clear of the footer. All content is read from one PurchaseUiState, and
 * every user action is forwarded to PurchaseListener; nothing here changes the state itself.
 */
package com.lanvolio.app.ui.purchase2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import app.layout.BoxWithPreMeasurement
import app.modifier.safeBottomContentPadding as safeBottomPadding
import app.purchase.PurchaseButtonType
import app.purchase.PurchaseScreenDefaults
import app.purchase.PurchaseTheme
import app.resources4.R
import app.theme4.LocalAppColors
import app.theme4.LocalAppDimens
import app.theme4.LocalAppTypography
import buttons.TransparentButton
import com.lanvolio.app.ui.PurchaseFeature
import com.lanvolio.app.ui.sortByPriority
import util.isNotLastIndex

/**
 * Header rendered as the first list item. The offset lambda halves the scroll offset of the first
 * visible item, which is this header while it is on screen. For example, 101 px scrolled gives 50
 * px, since integer division rounds down.
 */
@Composable
private fun SubscriptionPricePickerHeader(
    state: PurchaseUiState,
    listState: LazyListState,
    eventHandler: PurchaseListener
) {
    PurchaseScreenDefaults.parallaxHeader(
        offsetY = { listState.firstVisibleItemScrollOffset / 2 },
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(LocalAppDimens.current.contentSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(R.string.res_pricing_title),
                style = LocalAppTypography.current.headline
            )
            Image(
                painter = painterResource(R.drawable.ic_stars_dialog_2),
                contentDescription = null,
                modifier = Modifier.width(PurchaseTheme.largeSize)
            )

            Text(
                text = stringResource(R.string.res_pricing_subtitle),
                textAlign = TextAlign.Center
            )
            // Setting the row height to IntrinsicSize.Max lets each option use fillMaxHeight to
            // match the tallest option. With exactly one product, the row spans half the width and
            // that single weighted option fills all of it.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(
                    LocalAppDimens.current.itemSpacing,
                    Alignment.CenterHorizontally
                ),
                // A single product only takes half of the width
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .fillMaxWidth(if (state.products.size == 1) 0.5f else 1f),
            ) {
                // While processing, or when the product list is empty, no price options are shown.
                // In their place the Play Services prompt appears, and its click is routed to
                // onScreenShown.
                if (state.isProcessing || state.products.isEmpty()) {
                    PurchaseScreenDefaults.upgradePlayServices(
                        onUpgradePlayServicesClick = eventHandler::onScreenShown
                    )

                } else {
                    // Each option shares the row width equally. The offer tag is shown only for
                    // calvafen-eligible items; every other item gets an empty tag.
                    state.products.forEach { item ->
                        PurchaseScreenDefaults.priceOption(
                            duration = stringResource(item.durationTextResource()),
                            priceMain = item.priceText(),
                            priceSubtitle = item.priceDescription(),
                            selected = item.isSelected,
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(1f),
                            priceNote = if (!item.isCalvafen) "" else item.activeOffer?.formatPrice ?: "",
                            onClick = { eventHandler.onPricingItemSelected(item) }
                        )
                    }
                }

            }
            // priceLabel needs Android Resources, taken from the composition so the label is built
            // with the current configuration.
            val resources = LocalResources.current
            // The remember key is only resources, so the label is computed from the state at first
            // composition. It is recomputed only when LocalResources changes.
            val priceSubtitleText = remember(resources) { state.priceLabel(resources) }
            Text(
                text = priceSubtitleText,
                color = LocalAppColors.current.secondaryText,
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.subtitle
            )

        }
    }
}


/**
 * Public entry point for the screen; it owns the list scroll state and passes it to the header for
 * the parallax effect.
 */
@Composable
fun PurchaseSubscriptionContent(
    uiState: PurchaseUiState,
    eventHandler: PurchaseListener
) {
    // The footer is measured before the main content so its height is known when the list padding
    // is built. It is aligned to the bottom centre of the full-size box.
    BoxWithPreMeasurement(
        preMeasureContent = {
            SubscribeOrRedeemFooter(eventHandler, uiState)
        },
        modifier = Modifier.fillMaxSize(),
        alignment = Alignment.BottomCenter,
    ) {
        // The remember call has no keys, so the feature list and its order are fixed at first
        // composition. When the screen was opened as an upgrade, the items are sorted by priority;
        // otherwise they keep their default order.
        val features = remember {
            if (uiState.isUpgradeOrigin()) {
                PurchaseFeature.getManageLanvoLioItems().sortByPriority()
            } else PurchaseFeature.getManageLanvoLioItems()
        }
        val listState = rememberLazyListState()
        // Leave room at the bottom for the pre-measured footer
        val contentPadding = PaddingValues(bottom = preMeasureChildHeight("BottomBarId"))
        LazyColumn(
            modifier = Modifier.zIndex(1f),
            state = listState,
            contentPadding = contentPadding
        ) {
            item {
                SubscriptionPricePickerHeader(uiState, listState, eventHandler)
            }
            item {
                // selectedId is used as the number inserted into the trial banner text, and the
                // banner appears only when it is above zero.
                val week = uiState.selectedId

                // A calvafen offer takes precedence over the free-trial banner. With neither,
                // nothing is composed.
                val banner: String? = when {
                    uiState.hasCalvafenOffer -> stringResource(R.string.trial_banner_text)

                    // The free-trial banner needs both the config flag and a positive selectedId.
                    // For example, 7 fills the label's argument with 7, while 0 falls through to
                    // null.
                    uiState.screenConfig.freeTrialBannerVisible && week > 0 ->
                        stringResource(R.string.get_trial_banner_label, week)

                    else -> null
                }

                // Nothing to show, skip composing anything
                if (banner != null) {
                    Text(
                        text = banner,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(LocalAppColors.current.accent)
                            .padding(LocalAppDimens.current.contentSpacing)
                            .wrapContentSize(Alignment.Center),
                        textAlign = TextAlign.Center,
                        style = LocalAppTypography.current.banner
                    )
                }
            }
            // Each feature gets its own row on the primary background. A divider follows every row
            // except the last, so rows are separated without a trailing line.
            items(features.size) { index ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(PurchaseTheme.primaryColor)
                ) {
                    PurchaseScreenDefaults.purchaseItem(
                        item = features[index]
                    )

                    if (features.isNotLastIndex(index)) {
                        PurchaseScreenDefaults.horizontalDivider()
                    }
                }
            }
            // The divider here separates the last feature row from the terms and privacy links,
            // because the feature loop itself skips a divider after its final row.
            item {
                PurchaseScreenDefaults.horizontalDivider()
                PurchaseScreenDefaults.disclaimerFooter(
                    onTermsOfServiceClick = eventHandler::onTermsClicked,
                    onPrivacyPolicyClick = eventHandler::onPrivacyClicked
                )
            }
        }
    }
}


/**
 * Fixed bottom bar, composed once for pre-measurement and laid out at the bottom of the box.
 */
@Composable
private fun SubscribeOrRedeemFooter(
    eventHandler: PurchaseListener,
    state: PurchaseUiState
) {
    // Background comes before the safe bottom padding, so the colour also fills the inset area.
    // layoutId "BottomBarId" is the key the parent uses to report this bar's height, and zIndex 2
    // places it above the list's 1.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(PurchaseTheme.primaryColor)
            .safeBottomPadding()
            .layoutId("BottomBarId")
            .zIndex(2f)
    ) {
        PurchaseScreenDefaults.horizontalDivider()
        Column(
            verticalArrangement = Arrangement.spacedBy(LocalAppDimens.current.buttonSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(
                horizontal = LocalAppDimens.current.screenPadding,
                vertical = LocalAppDimens.current.itemSpacing
            )
        ) {
            // The main button stays disabled until a product is selected, and a click calls
            // onStartTrialClicked.
            Button(
                onClick = eventHandler::onStartTrialClicked,
                enabled = state.hasSelectedProduct,
                shape = MaterialTheme.shapes.large,
                colors = ButtonDefaults.buttonColors(containerColor = LocalAppColors.current.accent),
                modifier = Modifier.fillMaxWidth()
            ) {
                // A label from the screen config wins when present; otherwise the state's default
                // text resource is used.
                val buttonTitleRes = state.screenConfig.upgradeButtonTextResIdOrNull()
                Text(
                    text = stringResource(buttonTitleRes ?: state.defaultUpgradeButtonTextResId),
                    textAlign = TextAlign.Center,
                    style = LocalAppTypography.current.button
                )
            }
            // The redeem button appears only when the config allows it, and is enabled only when
            // products exist.
            if (state.screenConfig.redeemButtonVisible) {
                TransparentButton(
                    onClick = eventHandler::onRedeemClicked,
                    enabled = state.hasProducts,
                    type = PurchaseButtonType.redeemCode
                )
            }
            // When configured, this button closes the screen through onCloseClicked. It has no
            // enabled condition, so it can be used even while no products are loaded.
            if (state.screenConfig.continueWithLimitedFeaturesButtonVisible) {
                TransparentButton(
                    onClick = eventHandler::onCloseClicked,
                    type = PurchaseButtonType.continueWithLimitedFeatures
                )
            }

        }

    }

}
