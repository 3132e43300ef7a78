/*
 * Shows one insight's detail screen: a centred, scrollable summary text above a tappable summary
 * card, with a debug overlay drawn on top. The first overload gets the view model from Koin,
 * collects its UI state and forwards its navigation events. It then hands state and callbacks to
 * the second overload, which draws the screen and takes the view model as an
 * InsightsDetailCallbacks. Both the layout and the overlay send user actions back only through
 * that callbacks interface.
 */
package insights.detail

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import app.debug.ui.DebugButton
import app.debug.ui.DebugColumn
import com.lanvolio.app.navigation.DestinationNavigator
import app.ui.discover.DiscoverWidgets
import app.theme4.AppTheme
import app.theme4.getSpacingLocal
import com.caltevex.compose2.VerticalSpacer
import org.koin.compose.viewmodel.koinViewModel
import scroll.effects.ScrollTransitions

@Composable
fun InsightsDetailTab(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues.Zero,
) {
    // The view model comes from Koin, and collecting uiState as Compose state makes each new
    // emission recompose the screen below.
    val viewModel = koinViewModel<InsightsDetailViewModel>()
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Handles the one-off navigation events sent by the view model.
    LaunchedEffect(viewModel.events, context) {
        for (event in viewModel.events) {
            // InsightDestination is the only event case handled here.
            when (event) {
                is InsightRoute.InsightDestination -> {
                    DestinationNavigator.navigateFromContext(
                        owner = context,
                        destination = event.destination,
                        openInsightsTabIfInternal = true,
                    )
                }
            }
        }
    }
    // The view model is passed as the eventHandler, so every callback in the layout reaches it
    // directly.
    InsightsDetailTab(
        uiState = uiState,
        eventHandler = viewModel,
        modifier = modifier,
        contentPadding = contentPadding,
    )
}

@Composable
fun InsightsDetailTab(
    uiState: InsightsDetailUiState,
    eventHandler: InsightsDetailCallbacks,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues.Zero,
) {
    Box(
        modifier = modifier,
    ) {
        // The contentKey is debugSessionId, so the fade runs only when the session id changes. For
        // example, a new summary arriving under the same session id updates in place without
        // animating.
        AnimatedContent(
            targetState = uiState,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = { ScrollTransitions.fadeTransition() },
            contentKey = { it.debugSessionId },
        ) { uiState ->
            if (uiState.item != null && uiState.summary != null) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // BoxWithConstraints supplies the height left for this weighted area. The
                    // inner column uses it as its minimum height, so a short summary sits
                    // vertically centred and a long one scrolls.
                    BoxWithConstraints(
                        modifier = Modifier.weight(1f).padding(contentPadding),
                    ) {
                        Column(
                            // At least as tall as the visible area while staying scrollable.
                            modifier = Modifier
                                .fillMaxWidth()
                                .verticalScroll(rememberScrollState())
                                .heightIn(min = maxHeight),
                            verticalArrangement = Arrangement.Center,
                        ) {
                            Text(
                                text = uiState.summary,
                                modifier = Modifier
                                    .padding(vertical = getSpacingLocal().current.itemSpacing)
                                    .padding(horizontal = DiscoverWidgets.horizontalPadding)
                                    .fillMaxWidth(),
                                style = AppTheme.TextStyles.body,
                            )
                        }
                    }
                    // The divider and the summary card sit outside the scrolling area, so they
                    // stay pinned at the bottom whatever the summary length.
                    HorizontalDivider()
                    VerticalSpacer(getSpacingLocal().current.itemSpacing)
                    DiscoverWidgets.PostSummaryItem(
                        onClick = eventHandler::onInsightButtonClicked,
                        item = uiState.item,
                        modifier = Modifier
                            .padding(vertical = getSpacingLocal().current.itemSpacing)
                            .clip(RoundedCornerShape(getSpacingLocal().current.cornerRadius)),
                    )
                    VerticalSpacer(getSpacingLocal().current.itemSpacing)
                }
            } else {
                // When the item or the summary is null, this empty full-size box is drawn, so
                // nothing is visible.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {}
            }
        }
        // The overlay is placed after AnimatedContent in the same Box, so it draws on top and
        // takes no part in the fade transition.
        InsightsDetailDebugOverlay(uiState, contentPadding, eventHandler)
    }
}

@Composable
fun BoxScope.InsightsDetailDebugOverlay(
    uiState: InsightsDetailUiState,
    contentPadding: PaddingValues,
    eventHandler: InsightsDetailCallbacks,
) {
    // The button is aligned to the top end, inside the same content padding as the screen.
    DebugButton(
        onClick = eventHandler::onShowDebugOverlayClick,
        uiState = uiState,
        modifier = Modifier.padding(contentPadding).align(Alignment.TopEnd),
    )
    DebugColumn(
        onCloseClick = eventHandler::onDebugPreviewCloseClicked,
        uiState = uiState,
        modifier = Modifier.padding(contentPadding).fillMaxSize(),
    ) {
        // -1 is shown when there is no item.
        val legacyIndex = uiState.item?.insightIndex ?: -1
        Text(text = "LegacyInsightsId:$legacyIndex")
        Text("SessionId:${uiState.debugSessionId}")

        Row(
            horizontalArrangement = Arrangement.spacedBy(getSpacingLocal().current.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Previous and Next buttons send step offsets of -1 and 1 to onStepSelected.
            Button(
                onClick = { eventHandler.onStepSelected(-1) },
            ) {
                Text(text = "Previous")
            }
            Button(
                onClick = { eventHandler.onStepSelected(1) },
            ) {
                Text(text = "Next")
            }
        }
        // Despite its label, Refresh calls onDebugToggle.
        Button(
            onClick = { eventHandler.onDebugToggle() },
        ) {
            Text(text = "Refresh")
        }
    }
}
