/*
 * Renders a purchase screen: a header whose feature pager advances by itself, a savings banner, a
 * plan section with one price option, terms and a buy button, and an info bottom sheet.
 * PurchaseScreenLegacyBreathFlowContent takes the first two products from PurchaseUiState as the
 * shown item and the item it is compared with. It passes both to SaveText and BottomSection, which
 * report taps to PurchaseListener. One PagerState is shared by the auto-scroll effect and
 * TopSection, and one SheetState by the info icon, which shows the sheet, and WhyPayBottomSheet,
 * which hides it.
 */
package com.lanvolio.app.ui.purchase2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.floor

import buttons.AppButton
import buttons.appButtonColors
import widget.HorizontalPagerIndicator
import overlays.ScreenOverlays
import app.purchase.PurchaseScreenDefaults
import app.purchase.PurchaseTheme
import app.purchase.SubscriptionUiItem
import resources.R
import components.WeightSpacer as FlexibleSpacer
import com.caltevex.compose2.VerticalSpacer
import app.theme4.AppTheme
import theme.LocalAppColors
import theme.LocalAppDimensions
import theme.LocalAppTypography

/**
 * Banner with the savings percentage of item against compareItem, filled into the
 * purchase_save_percent string.
 */
@Composable
private fun SaveText(
    item: SubscriptionUiItem?,
    compareItem: SubscriptionUiItem?
) {
    // Keyed on both items, so the percentage is only recomputed when either item changes.
    val savePercent = remember(item, compareItem) {
        // With no item the format argument is an empty string, so the banner still shows the
        // string's fixed text.
        if (item == null) {
            ""
        } else {
            // A missing compareItem passes null, and savingPercent then returns an empty string as
            // well.
            savingPercent(item.defaultPricing.priceMicros, compareItem?.defaultPricing?.priceMicros)
        }
    }
    Text(
        text = stringResource(id = R.string.purchase_save_percent, savePercent),
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.saveBannerBackground)
            .padding(AppTheme.dimensions.spacingSmall)
            .wrapContentHeight(Alignment.Top),
        textAlign = TextAlign.Center,
        style = LocalAppTypography.current.label
    )
}

/**
 * Plan section placed under the banner. As a ColumnScope extension its children join the caller's
 * column directly rather than a new layout.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.BottomSection(
    state: PurchaseUiState,
    sheetState: SheetState,
    showDetails: Boolean,
    item: SubscriptionUiItem?,
    compareItem: SubscriptionUiItem?,
    eventHandler: PurchaseListener
) {
    // Scope tied to this composable, needed because SheetState.show() suspends and can't run in a
    // click lambda.
    val scope = rememberCoroutineScope()
    VerticalSpacer(LocalAppDimensions.current.spacingLarge)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalAppDimensions.current.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.purchase_plans_title),
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.heading
        )
        // The icon opens the info sheet; the parent composes the sheet only once the state reports
        // it visible.
        Icon(
            painter = painterResource(id = R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier
                .zIndex(1f)
                .size(LocalAppDimensions.current.spacingExtraLarge)
                .clickable { scope.launch { sheetState.show() } },
            tint = PurchaseTheme.iconTint
        )
    }
    Spacer(modifier = Modifier.height(LocalAppDimensions.current.spacingHuge))
    // A tappable price option is shown only when details are on and there is an item to offer.
    // Since the parent turns details off while processing with an item present, that case falls to
    // the else branch.
    if (showDetails && item != null) {
        PurchaseScreenDefaults.priceOption(
            { eventHandler.onPricingItemSelected(item) },
            stringResource(id = item.durationTextResource()),
            item.priceText(),
            stringResource(id = R.string.purchase_option_label),
            true,
            Modifier
                .height(IntrinsicSize.Max)
                .height(PurchaseTheme.optionHeight)
                .padding(horizontal = LocalAppDimensions.current.spacingMedium),
            compareItem?.priceText() ?: ""
        )
    } else {
        // Fallback tied to onScreenShown instead of a pricing callback, used whenever no price
        // option can be shown.
        PurchaseScreenDefaults.upgradePlayServices(
            eventHandler::onScreenShown,
            Modifier.padding(horizontal = LocalAppDimensions.current.spacingMedium)
        )
    }
    Spacer(modifier = Modifier.height(LocalAppDimensions.current.spacingSmall))
    // The terms text comes from the state and needs the Context to build it, so it is read here
    // rather than in the parent.
    Text(
        text = state.termsText(LocalContext.current),
        modifier = Modifier.padding(horizontal = LocalAppDimensions.current.spacingMedium),
        color = LocalAppColors.current.secondaryText,
        textAlign = TextAlign.Center,
        style = LocalAppTypography.current.caption
    )
    // The buy button follows the same flag; with details on, isProcessing can only be true when
    // the first product is missing, so that is the only case where the button shows its loading
    // state.
    if (showDetails) {
        FlexibleSpacer()
        VerticalSpacer(AppTheme.dimensions.spacingExtraLarge)
        AppButton(
            onClick = eventHandler::onPurchaseClicked,
            text = stringResource(id = R.string.purchase_upgrade_now),
            modifier = Modifier
                .padding(horizontal = LocalAppDimensions.current.spacingMedium)
                .fillMaxWidth(),
            colors = appButtonColors(LocalAppColors.current.buttonBackground),
            textAlign = TextAlign.Center,
            isLoading = state.isProcessing
        )
    }
    VerticalSpacer(AppTheme.dimensions.spacingExtraLarge)
}

/**
 * Header block: title, feature pager and page indicator on the header background, padded below the
 * status bar.
 */
@Composable
private fun TopSection(
    pagerState: PagerState,
    state: PurchaseUiState,
    onUserInteracted: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(LocalAppColors.current.headerBackground)
            .statusBarsPadding()
            .padding(top = LocalAppDimensions.current.spacingMedium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.purchase_legacy_header),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.title
        )

        // The pager and the indicator read the same PagerState, so the indicator follows swipes
        // and the automatic scrolling alike.
        PremiumFeaturePager(
            pagerState = pagerState,
            list = state.contentPages,
            modifier = Modifier.pointerInput(Unit) {
                // A touch on the pager stops the automatic paging
                awaitPointerEventScope {
                    val event = awaitPointerEvent()
                    // Any pointer reported as pressed in the event counts, whether the finger is
                    // still down or has just come down.
                    if (event.changes.any { it.pressed }) {
                        onUserInteracted()
                    }
                }
            }
        )

        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier.padding(AppTheme.dimensions.spacingExtraSmall)
        )
    }
}

/**
 * Modal sheet with the explanation content. Dismissing it, by swipe or by tapping outside,
 * animates the shared state to hidden.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WhyPayBottomSheet(
    sheetState: SheetState,
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()
    // hide() suspends, so dismissal runs in this composable's coroutine scope.
    ModalBottomSheet(
        onDismissRequest = { scope.launch { sheetState.hide() } },
        modifier = modifier,
        sheetState = sheetState
    ) {
        WhyPayContent()
    }
}

/**
 * Maps each page index to one of the four fixed feature pages.
 */
@Composable
private fun PremiumFeaturePager(
    pagerState: PagerState,
    list: List<PurchaseUiState.LegacyContentPage>,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is appended after fillMaxSize, so the pointer handler from TopSection
    // covers the full pager area.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxSize()
            .then(modifier)
    ) { page ->
        when (list[page]) {
            // The index is safe as long as this list is the same one whose size sets the pager's
            // page count, as the parent does with uiState.contentPages.
            PurchaseUiState.LegacyContentPage.BreathFlow -> {
                PremiumFeature(
                    iconId = R.drawable.graph_breathflow,
                    title = stringResource(id = R.string.purchase_legacy_title_breathflow),
                    description = stringResource(id = R.string.purchase_legacy_text_breathflow)
                )
            }
            PurchaseUiState.LegacyContentPage.BreathingDisturbances -> {
                PremiumFeature(
                    iconId = R.drawable.graph_disturbances,
                    title = stringResource(id = R.string.purchase_legacy_title_disturbances),
                    description = stringResource(id = R.string.purchase_legacy_text_disturbances)
                )
            }
            PurchaseUiState.LegacyContentPage.BreathingRate -> {
                PremiumFeature(
                    iconId = R.drawable.graph_breathing_rate,
                    title = stringResource(id = R.string.purchase_legacy_title_breathing_rate),
                    description = stringResource(id = R.string.purchase_legacy_text_breathing_rate)
                )
            }
            PurchaseUiState.LegacyContentPage.AudioBackup -> {
                PremiumFeature(
                    iconId = R.drawable.upload_to_cloud,
                    title = stringResource(id = R.string.purchase_cloud_backup_title),
                    description = stringResource(id = R.string.purchase_cloud_backup_description)
                )
            }
        }
    }
}

/**
 * One feature page: fixed-height image, title and description, centred.
 */
@Composable
private fun PremiumFeature(
    iconId: Int,
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier.height(PurchaseTheme.featureImageHeight)
        )

        Text(
            text = title,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth(),
            style = LocalAppTypography.current.title
        )

        Spacer(modifier = Modifier.height(LocalAppDimensions.current.spacingSmall))

        // minLines = 2 reserves two lines of height even for one-line descriptions, so pages keep
        // the same text block height.
        Text(
            text = description,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = LocalAppDimensions.current.spacingMedium),
            minLines = 2,
            style = LocalAppTypography.current.body
        )
    }
}

/**
 * Entry composable; it holds the pager, sheet and interaction state, and runs the auto-scroll.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PurchaseScreenLegacyBreathFlowContent(
    uiState: PurchaseUiState,
    eventHandler: PurchaseListener
) {
    val colors = PurchaseTheme
    val sheetState = rememberModalBottomSheetState()
    // getOrNull gives null for a list with fewer products, which the sections below handle as
    // missing items.
    val monthlySubscriptionItem = uiState.products.getOrNull(0)
    val yearlySubscriptionItem = uiState.products.getOrNull(1)
    // Example: processing with a first product gives false; processing with none gives true; not
    // processing always gives true.
    val showDetails = uiState.isProcessing.not() || monthlySubscriptionItem == null
    // Once set, nothing here clears it, so auto-scrolling stays off for the rest of this
    // composition.
    var userInteracted by remember { mutableStateOf(false) }
    // Remembered so the same lambda instance is handed to TopSection on every recomposition.
    val onUserInteracted = remember {
        {
            userInteracted = true
        }
    }
    // The count is read through a lambda, so the pager picks up changes to contentPages without a
    // new state.
    val pagerState = rememberPagerState(pageCount = { uiState.contentPages.size })

    // Keyed on the flag: when it turns true the running loop is cancelled and the restarted effect
    // returns at once.
    LaunchedEffect(userInteracted) {
        launch {
            if (userInteracted) return@launch
            // Snapshot used to tell a page change made by this loop from one made by a swipe.
            var lastSeenPage = pagerState.currentPage

            //Wait before the first scroll
            delay(3_000)
            // Each round waits three seconds, then either advances one page or, if the page moved
            // in the meantime, stops.
            do {
                // Unchanged page means no swipe happened during the wait, so the loop may advance.
                if (pagerState.currentPage == lastSeenPage) {
                    // Wraps to the first page: with 4 pages, page 3 goes to (3 + 1) % 4 = 0. The
                    // page count must be non-zero for this division.
                    pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
                } else {
                    // A page different from the snapshot means the user swiped, which counts as
                    // interaction.
                    onUserInteracted()
                }
                lastSeenPage = pagerState.currentPage
                // Skips the wait once the flag is set, so the loop ends at once instead of after
                // another delay.
                if (userInteracted.not()) {
                    delay(3_000)
                }
            } while (userInteracted.not())
        }
    }
    // Box stacking: children drawn later sit on top of the scrolling column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.primaryColor)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopSection(
                pagerState = pagerState,
                state = uiState,
                onUserInteracted = onUserInteracted
            )

            SaveText(
                item = monthlySubscriptionItem,
                compareItem = yearlySubscriptionItem
            )
            BottomSection(
                state = uiState,
                sheetState = sheetState,
                showDetails = showDetails,
                item = monthlySubscriptionItem,
                compareItem = yearlySubscriptionItem,
                eventHandler = eventHandler
            )
        }
        // The gradient is drawn after the column, so it lies over the scrolled content.
        with(ScreenOverlays) {
            EdgeGradient(colors.primaryColor)
        }
        // The sheet is only in the composition while visible, which the info icon's show() brings
        // about.
        if (sheetState.isVisible) {
            WhyPayBottomSheet(sheetState = sheetState)
        }
    }
}

// Percentage saved by paying `part` instead of `total`, rounded down; empty when there is nothing to compare with
private fun savingPercent(part: Long, total: Long?): String {
    // A zero total counts as nothing to compare with, which also avoids dividing by zero.
    if (total != null && total != 0L) {
        // Example: part 2, total 3 gives (1 - 0.667) * 100 = 33.3, shown as "33%". A part larger
        // than the total gives a negative value: part 3, total 2 gives "-50%".
        return "${floor((1 - part.toDouble() / total) * 100).toInt()}%"
    }
    return ""
}
