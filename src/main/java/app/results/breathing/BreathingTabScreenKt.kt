/*
 * Renders the breathing results tab as a scrollable list of breath-flow sections, with an optional
 * beta feedback card, a purchase overlay or a status overlay, and an info bottom sheet. The outer
 * BreathingTab gets its view model from Koin, collects its UI state, and consumes one-off events
 * for purchase navigation and opening the feedback form. It then hands off to the stateless
 * overload, which draws everything from BreathingTabUiState and sends user actions back through
 * BreathingTabActions. The sheet is driven by uiState.bottomSheet: a non-null type shows the
 * sheet, and dismissing it hides the sheet first and only then clears that state.
 */
package app.results.breathing

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.lanvolio.app.analytics.PurchaseOrigin
import app.component.compose.blurOrAlpha
import com.lanvolio.app.model.BreathFlowDataType
import com.lanvolio.app.modifier.clickThrough
import app.navigation.currentNavController
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.overlay.StatusOverlay
import app.results.ResultsScreenDefaults
import app.results.ResultsWidgets
import app.sessiondetail.model.BreathFlowSection2
import app.sessiondetail.model.ChartValue
import app.theme4.getColorsLocal
import app.theme4.getSpacingLocal
import app.theme4.getTypographyLocal
import com.lanvolio.app.ui.telrirel.BreathingInfoBottomSheetContent
import com.lanvolio.app.ui.telrirel.BreathingInfoType
import buttons.PrimaryButton
import buttons.buttonColors
import com.lanvolio.app.util.UriIntents.createViewIntentForUrl
import util.isNotLastIndex
import com.lanvolio.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun BreathingTab(contentPadding: PaddingValues = PaddingValues.Zero) {
    // The same instance serves as the state source, the event source and the actions handler
    // passed to the stateless overload.
    val eventHandler: BreathingTabViewModel = koinViewModel()
    val uiState: BreathingTabUiState by eventHandler.uiState.collectAsState()
    val purchaseNavEventHandler = currentNavController()
    val activityContext = LocalActivity.current

    // The for loop suspends on the channel and handles events one at a time for as long as this
    // effect runs; a change in any key cancels it and starts a new loop.
    LaunchedEffect(eventHandler, purchaseNavEventHandler, activityContext) {
        for (event in eventHandler.eventChannel) {
            when (event) {
                is BreathingTabEvent.PurchaseEvent -> {
                    val args = AppNavToken.Purchase(
                        purchaseOrigin = PurchaseOrigin.breathingTab()
                    )
                    purchaseNavEventHandler.navigate(args)
                }
                is BreathingTabEvent.FeedbackEvent -> {
                    // A null activity means the feedback event is dropped without opening
                    // anything.
                    activityContext?.startActivity(
                        createViewIntentForUrl(
                            "https://forms.example/breathing-feedback"
                        )
                    )
                }
            }
        }
    }

    // Keeping the UI in a stateless overload lets it be driven by any BreathingTabActions and
    // state, not only the Koin view model.
    BreathingTab(uiState, eventHandler, contentPadding)
}


@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun BreathingTab(
    uiState: BreathingTabUiState,
    eventHandler: BreathingTabActions,
    contentPadding: PaddingValues = PaddingValues.Zero
) {
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Keyed on the sheet type, so choosing a different type while one is open runs this again. It
    // only shows the sheet; hiding happens in dismissSheet.
    LaunchedEffect(uiState.bottomSheet) {
        if (uiState.bottomSheet != null) {
            sheetState.show()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        val spacing = getSpacingLocal().current

        // Content is blurred while the purchase overlay covers it
        val demoDataOverlay = if (uiState.purchaseOverlayVisible) Modifier.blurOrAlpha() else Modifier

        Column(
            modifier = demoDataOverlay
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(contentPadding)
                .padding(vertical = spacing.contentSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            uiState.items.forEachIndexed { index, item ->
                val selected = item.type == uiState.selectedBreathingType && item.valueChart != ChartValue.NoData
                // Items without data are disabled and have their info action disabled too.
                val hasData = item.valueChart != ChartValue.NoData

                ResultsWidgets.breathingFlowSection(
                    item,
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = spacing.itemPadding),
                    onItemClicked = { onItemClicked(eventHandler, item) },
                    onItemAction = { onItemAction(eventHandler, item) },
                    onItemSelected = { onItemSelected(eventHandler, item) },
                    toggled = selected,
                    enabled = hasData,
                    infoEnabled = hasData,
                    contentPadding = PaddingValues(
                        horizontal = spacing.contentSpacing,
                        vertical = spacing.cardPadding
                    )
                )

                // Dividers go only after items for which isNotLastIndex holds, so the list does
                // not end with an extra divider before the feedback card.
                if (uiState.items.isNotLastIndex(index)) {
                    ResultsScreenDefaults.ResultsHorizontalDivider()
                }
            }

            // The feedback card brings its own leading divider, since the item loop adds none
            // after its last entry.
            if (uiState.betaFeedbackVisible) {
                ResultsScreenDefaults.ResultsHorizontalDivider()

                BetaFeedback(
                    onShareClick = { eventHandler.requestFeedback() },
                    modifier = Modifier.fillMaxWidth().padding(spacing.itemPadding)
                )
            }
        }

        // The purchase overlay and the status overlay are never shown together; the purchase
        // overlay takes priority.
        if (uiState.purchaseOverlayVisible) {
            PurchaseOverlay(
                onClick = { eventHandler.requestPurchase() },
                modifier = Modifier.fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(ResultsScreenDefaults.overlayPadding)
                    .padding(contentPadding)
                    .clickThrough()
            )
        } else {
            StatusOverlay(uiState.status)
        }
    }

    // The sheet stays in composition only while a type is set. Clearing that type is what removes
    // it after a dismiss.
    if (uiState.bottomSheet != null) {
        ModalBottomSheet(
            onDismissRequest = { dismissSheet(coroutineScope, sheetState, eventHandler) },
            sheetState = sheetState
        ) {
            BreathingInfoSheetContent(uiState)
        }
    }
}

/**
 * Clicking an item and selecting it both toggle the breathing type, so both gestures behave the
 * same.
 */
private fun onItemClicked(eventHandler: BreathingTabActions, item: BreathFlowSection2) {
    eventHandler.toggleBreathingType(item.type)
}

private fun onItemSelected(eventHandler: BreathingTabActions, item: BreathFlowSection2) {
    eventHandler.toggleBreathingType(item.type)
}

/**
 * The action callback opens the info sheet for this item's type instead of toggling selection.
 */
private fun onItemAction(eventHandler: BreathingTabActions, item: BreathFlowSection2) {
    eventHandler.openBottomSheet(item.type)
}

@OptIn(ExperimentalMaterial3Api::class)
private fun dismissSheet(coroutineScope: CoroutineScope, sheetState: SheetState, eventHandler: BreathingTabActions) {
    // invokeOnCompletion runs whether hide finishes or is cancelled, so the sheet state is always
    // cleared. If it were cleared before hide, the sheet would leave composition before its hide
    // animation could run.
    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
        onSheetHidden(eventHandler, it)
    }
}

/**
 * The state is cleared the same way however the hide coroutine ended.
 */
private fun onSheetHidden(eventHandler: BreathingTabActions, throwable: Throwable?) {
    eventHandler.clearBottomSheet()
}

@Composable
private fun ColumnScope.BreathingInfoSheetContent(uiState: BreathingTabUiState) {
    // Only three data types have an info sheet. If the sheet opens for any other type, or for
    // null, it has no content.
    when (uiState.bottomSheet) {
        BreathFlowDataType.BreathFlow -> {
            BreathingInfoBottomSheetContent(BreathingInfoType.BREATH_FLOW)
        }
        BreathFlowDataType.Disturbances -> {
            BreathingInfoBottomSheetContent(BreathingInfoType.DISTURBANCES)
        }
        BreathFlowDataType.Rate -> {
            BreathingInfoBottomSheetContent(BreathingInfoType.RATE)
        }
        null -> {
        }
        // The summary types have no info sheet here.
        else -> {
        }
    }
}

/**
 * A card with a title and description on the left and a share button on the right. The text column
 * takes its weight of the remaining width, and the button keeps at least buttonMinWidth.
 */
@Composable
fun BetaFeedback(
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val spacing = getSpacingLocal().current
    val colors = getColorsLocal().current
    val typography = getTypographyLocal().current
    Row(
        modifier = modifier
            .background(colors.cardBackground, RoundedCornerShape(spacing.cornerRadius))
            .padding(horizontal = spacing.cardPadding, vertical = spacing.contentSpacing),
        horizontalArrangement = Arrangement.spacedBy(spacing.contentSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing.textSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.breath_feedback_title),
                color = colors.textPrimary,
                textAlign = TextAlign.Center,
                style = typography.subtitle,
            )
            Text(
                text = stringResource(R.string.breath_feedback_description),
                textAlign = TextAlign.Center,
                style = typography.caption,
            )
        }
        Button(
            onClick = onShareClick,
            modifier = Modifier.widthIn(min = spacing.buttonMinWidth),
            shape = RoundedCornerShape(spacing.cornerRadius),
            colors = buttonColors(colors.accent)
        ) {
            Text(text = stringResource(R.string.share_feedback))
        }
    }
}

/**
 * The purchase prompt drawn over the blurred content, with an upgrade message above a primary
 * button that calls onClick.
 */
@Composable
private fun PurchaseOverlay(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val spacing = getSpacingLocal().current
    val colors = getColorsLocal().current
    val typography = getTypographyLocal().current
    // Using spacedBy with CenterVertically keeps the message and button sectionSpacing apart and
    // centres them as a group within the overlay's height.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.sectionSpacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.breathing_upgrade_message),
            color = colors.textPrimary,
            textAlign = TextAlign.Center,
            style = typography.body,
        )
        PrimaryButton(
            onClick,
            stringResource(R.string.upgrade),
            colors = buttonColors(colors.accent)
        )
    }
}
