/*
 * Builds a full-screen list of calvafen purchase features over a gradient background, with a
 * footer holding the upgrade button fixed at the bottom. CalvafenFeaturesScreen passes
 * CalvafenFeaturesFooter to BoxWithPreMeasurement, aligned to the bottom center. It then pads the
 * scrolling list by the height it reads for the "BottomBarId" child, so that string key ties the
 * two functions together. No click is handled here: close and system back go to onPurchaseClicked,
 * the footer button goes to onStartTrialClicked, and the disclaimer links go to the terms and
 * privacy handlers of the PurchaseListener.
 */
package app.calvafen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import app.layout.BoxWithPreMeasurement
import app.modifier.safeBottomContentPadding
import app.purchase.PurchaseScreenDefaults
import app.purchase.PurchaseTheme
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.theme4.LocalColors
import app.theme4.LocalSpacing
import app.theme4.LocalTypography
import com.caltevex.compose2.VerticalSpacer
import com.lanvolio.app.ui.PurchaseFeature
import com.lanvolio.app.ui.purchase2.PurchaseListener
import com.lanvolio.app.ui.purchase2.PurchaseUiState
import util.isNotLastIndex

@Composable
fun CalvafenFeaturesScreen(state: PurchaseUiState, eventHandler: PurchaseListener) {
    // System back is routed to onPurchaseClicked, the same handler the close button at the top
    // calls, so both ways out of the screen behave alike.
    BackHandler {
        eventHandler.onPurchaseClicked()
    }

    val listItems = PurchaseFeature.calvafenFeatures()
    // Only the first calvafen-eligible product is used. If none is eligible, the price band is left
    // out.
    val selectedProduct = state.products.firstOrNull { it.isCalvafen }

    // The footer lambda is passed apart from the content so that its height can be read inside the
    // content through preMeasureChildHeight, and BottomCenter alignment keeps it at the bottom of
    // the screen.
    BoxWithPreMeasurement(
        {
            CalvafenFeaturesFooter(eventHandler, state.hasSelectedProduct)
        },
        modifier = Modifier.fillMaxSize().background(CalvafenColors.gradientBrush),
        alignment = Alignment.BottomCenter,
    ) {
        // Children of this Box stack in declaration order, so the close button declared after the
        // LazyColumn draws over the top of the list.
        Box(modifier = Modifier.fillMaxSize()) {
            // The list is padded at the bottom by the measured height of the footer
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = preMeasureChildHeight("BottomBarId"))
            ) {
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(
                            top = LocalSpacing.current.headerTopPadding,
                            bottom = LocalSpacing.current.verticalPadding
                        ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        VerticalSpacer(LocalSpacing.current.iconSpacing)
                        // A null contentDescription marks the header image as decorative, so
                        // accessibility services skip it.
                        Image(
                            painter = painterResource(DrawableIds.calvafenHeader),
                            contentDescription = null,
                            modifier = Modifier.size(PurchaseTheme.smallSize)
                        )
                        VerticalSpacer(LocalSpacing.current.iconSpacing)
                        Text(
                            text = stringResource(StringRes.calvafenFeaturesTitle),
                            color = LocalColors.current.textPrimary,
                            textAlign = TextAlign.Center,
                            style = LocalTypography.current.headline
                        )
                    }
                }

                // Each feature row gets a divider below it except the last, so three features give
                // two dividers. The divider that opens the disclaimer item then separates the last
                // feature from the disclaimer.
                items(listItems.size) { idx ->
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        PurchaseScreenDefaults.purchaseItem(listItems[idx])
                        if (listItems.isNotLastIndex(idx)) {
                            PurchaseScreenDefaults.horizontalDivider()
                        }
                    }
                }

                item {
                    PurchaseScreenDefaults.horizontalDivider()
                    PurchaseScreenDefaults.disclaimerFooter(
                        { eventHandler.onTermsClicked() },
                        { eventHandler.onPrivacyClicked() }
                    )
                }

                // Both parts of this item are optional. The price band needs a calvafen-eligible
                // product, and the countdown needs a non-null state.error, whose value is passed
                // as the expiry. With neither, the item renders nothing.
                item {
                    selectedProduct?.let { price ->
                        CalvafenPriceBand(calvafenItem = price)
                    }
                    state.error?.let { endDate ->
                        VerticalSpacer(LocalSpacing.current.sectionSpacing)
                        CalvafenCountdownSection(expiry = endDate)
                    }
                }
            }

            // statusBarsPadding keeps the close button below the status bar inset, and the extra
            // padding offsets it from the corner.
            Box(
                modifier = Modifier.align(Alignment.TopStart)
                    .statusBarsPadding()
                    .padding(LocalSpacing.current.verticalPadding)
            ) {
                IconButton(onClick = { eventHandler.onPurchaseClicked() }) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    }
}

@Composable
fun CalvafenFeaturesFooter(eventHandler: PurchaseListener, enabled: Boolean) {
    // The layoutId must match the "BottomBarId" key read by measuredHeight in
    // CalvafenFeaturesScreen, or the list gets no bottom padding and its last rows sit under this
    // footer. zIndex 2 keeps the footer drawn above the scrolling list.
    Column(
        modifier = Modifier.fillMaxWidth().background(PurchaseScreenDefaults.dimmedSubItemColor)
            .safeBottomContentPadding()
            .layoutId("BottomBarId").zIndex(2f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider at the top edge of the footer separates it from the list rows that scroll
        // behind it.
        PurchaseScreenDefaults.horizontalDivider()
        Column(
            modifier = Modifier.padding(
                horizontal = LocalSpacing.current.horizontalPadding,
                vertical = LocalSpacing.current.verticalPadding
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val termLabel = stringResource(StringRes.upgradeNow)
            // The button stays disabled while state.hasSelectedProduct is false. Once it is
            // enabled, a click is forwarded to onStartTrialClicked with no other local handling.
            buttons.PrimaryButton(
                onClick = { eventHandler.onStartTrialClicked() },
                text = termLabel,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalColors.current.buttonContainer
                ),
                enabled = enabled
            )
        }
    }
}
