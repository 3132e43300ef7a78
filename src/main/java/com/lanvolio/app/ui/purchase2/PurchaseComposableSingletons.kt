/*
 * Builds the purchase UI outside the fragment: a `PurchaseScreen` fed with hand-made state, and a
 * bottom-sheet text block. `PurchaseScreenContent` makes a `PurchaseUiState` with the
 * `LegacyBreathFlow` purchase type and a single monthly subscription. It turns that product into a
 * `SubscriptionUiItem` through `CalvafenPricingUseCase.findBasePricing`. It pairs this state with
 * a listener whose callbacks do nothing, so the screen renders but reacts to no taps.
 * `BottomSheetContent` stacks a title and a message, spaced with theme tokens and centred
 * horizontally.
 */
package com.lanvolio.app.ui.purchase2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.premium.LanvoLioProduct
import com.lanvolio.app.usecase.CalvafenPricingUseCase
import app.fixtures.SubscriptionFixtures
import fixtures.subscriptionProduct
import app.purchase.SubscriptionUiItem
import app.resources4.StringRes
import theme.spacingLocal
import theme.typographyLocal

object PurchaseComposableSingletons {

    @Composable
    fun PurchaseScreenContent() {
        // `remember` runs this block only on first composition, so the state object and the
        // pricing lookup are not rebuilt on every recomposition.
        val state = remember {
            PurchaseUiState().apply {
                purchaseType = PurchaseUiState.PurchaseType.LegacyBreathFlow(origin = PurchaseOrigin.defaultOrigin())

                // Each (sku, fixture product) pair becomes one `SubscriptionUiItem` row with base
                // pricing from `findBasePricing`; with the single monthly pair shown, the screen
                // lists exactly one pricing item.
                products = listOf(
                    LanvoLioProduct.SubscriptionMonthly to SubscriptionFixtures.subscriptionProduct(productDetails = LanvoLioProduct.SubscriptionMonthly.productId),
                ).map { (sku, product) ->
                    SubscriptionUiItem(
                        sku = sku,
                        pricingField = CalvafenPricingUseCase().findBasePricing(product)
                    )
                }
            }
        }
        PurchaseScreen(
            state,
            object : PurchaseListener {
                override fun onCloseClicked() {
                }

                override fun onTermsClicked() {
                }

                override fun onPrivacyClicked() {
                }

                override fun onStartTrialClicked() {
                }

                override fun onPurchaseClicked() {
                }

                override fun onRedeemClicked() {
                }

                override fun onSelectedTypeChanged(type: PurchaseUiState.PurchaseType) {
                }

                override fun onPricingItemSelected(pricingItem: SubscriptionUiItem) {
                }

                override fun onRestoreClicked() {
                }

                override fun onScreenShown() {
                }
            },
        )
    }

    @Composable
    fun ColumnScope.BottomSheetContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(spacingLocal.current.regular),
        ) {
            Text(
                text = stringResource(StringRes.purchase_sheet_title),
                style = typographyLocal.current.title,
            )
            // The regular gap separates title from message, and the larger gap at the end leaves
            // extra room below the message.
            Spacer(modifier = Modifier.height(height = spacingLocal.current.regular))
            Text(
                text = stringResource(StringRes.purchase_sheet_message),
                style = typographyLocal.current.body,
            )
            Spacer(modifier = Modifier.height(height = spacingLocal.current.large))
        }
    }
}
