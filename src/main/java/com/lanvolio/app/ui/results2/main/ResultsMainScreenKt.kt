/*
 * Builds the session results screen in Compose: a stateful entry collects the view model's UI
 * state and hands it, together with the view model as the callbacks, to a stateless overload. The
 * stateless screen keeps a horizontal pager of session charts in step with the state's selected
 * page, in both directions. When a session is selected, it lays out a header, chart, content tabs
 * and tab content in a chart sheet scaffold. On top it stacks the options bottom sheet, the
 * session list, at most one dialog and, while coaching state is present, a spotlight coach
 * overlay. The code here reads ResultsMainUiState and sends user actions out through
 * ResultsMainCallbacks rather than changing state itself. The isReversed flag flips pager layout,
 * arrow enablement, arrow direction and header slide direction together.
 */
package com.lanvolio.app.ui.results2.main

import android.graphics.Rect
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.ViewCompat
import analytics.ScreenView
import analytics.TrackScreen
import animation.Transitions
import app.results.breathing.BreathingTab
import buttons.PrimaryButton
import buttons.SecondaryButton
import buttons.primaryButtonColors
import chart.SessionChart
import coachmarks.LocalResultsCoach
import coachmarks.ResultsCoachOverlay
import coachmarks.coachTarget
import coachmarks.rememberResultsCoachMarks
import com.lanvolio.app.ui.results2.audioplayer.SnoringAudioPlayer
import com.lanvolio.app.ui.results2.coaching.ResultsCoachStep
import adjusttime.AdjustTimeInBedDialog
import effects.BlurDefaults
import effects.frostedBlur
import util.toFloat
import util.toSign
import app.pridatro.RestRatingPromptArgs
import app.pridatro.RestRatingPromptDialog
import insights.detail.InsightsDetailTab
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import modifiers.blockTouches
import app.navigation.currentNavController
import pager.scrollToPageSafely
import pager.settledPages
import renlefen.SleepNotesSheet
import resources.R
import app.results.DismissAction
import app.results.ResultsDialog
import results.ResultsMainDefaults
import app.widget.ChartSheetScaffold
import app.widget.Dialog
import app.ui.sessionlist.SessionListScreen
import spotlight.SpotlightHost
import spotlight.rememberSpotlightState
import app.ui.summary.SummaryTab
import tabs.ContentTabs
import com.caltevex.compose2.Text
import app.theme4.AppTheme
import theme.LocalColors
import theme.LocalDimensions
import theme.LocalTypography

@Composable
fun ResultsMainScreen(
    viewModel: ResultsMainViewModel,
) {
    // Everything below, including screen tracking and the stateless screen, is composed inside
    // AppTheme, so the Local* theme values read further down come from it.
    AppTheme {
        TrackScreen(ScreenView("result_session"))
        // Each new state emitted by the view model's flow recomposes the stateless screen below.
        val uiState by viewModel.uiStateFlow.collectAsState()
        val navController = currentNavController()
        val view = LocalView.current
        // Keyed on the nav controller, view model and view, so navigation observation restarts
        // only if one of them is replaced, not on state changes.
        LaunchedEffect(navController, viewModel, view) {
            viewModel.observeNavigation(navController, view)
        }
        // The view model is passed as the event handler, so it must implement
        // ResultsMainCallbacks.
        ResultsMainScreen(uiState, viewModel)
    }
}

@Composable
fun ResultsMainScreen(
    uiState: ResultsMainUiState,
    eventHandler: ResultsMainCallbacks
) {
    // The page count is read through a lambda each time, so the pager follows the current number
    // of session ids as the list grows or shrinks.
    val pagerState = rememberPagerState(pageCount = { uiState.sessionIds.size })
    // The pager reports settled pages to the callbacks. The first emission is dropped so only
    // later settlements count, and indices at or past the current page count are filtered out
    // before reaching onTabIndexSelected.
    LaunchedEffect(pagerState, eventHandler) {
        pagerState.settledPages()
            .drop(1)
            .filter { page -> page < pagerState.pageCount }
            .collect { page -> eventHandler.onTabIndexSelected(page) }
    }
    // The other direction: a new selectedPageIndex scrolls the pager. An index of -1 or lower is
    // ignored, and no scroll happens when the pager already shows that page, so the two sides do
    // not keep re-driving each other.
    LaunchedEffect(uiState.selectedPageIndex) {
        if (uiState.selectedPageIndex > -1 && pagerState.currentPage != uiState.selectedPageIndex) {
            pagerState.scrollToPageSafely(uiState.selectedPageIndex)
        }
    }
    // Null coaching state means no coach marks; an empty step list is used then so the coach marks
    // and spotlight can still be remembered unconditionally.
    val coachState = uiState.coaching
    val coachMarks = rememberResultsCoachMarks(coachState?.steps ?: emptyList())
    val spotlightState = rememberSpotlightState(coachMarks.targets)
    // Keyed on the boolean rather than the coaching state, so the spotlight is shown or dismissed
    // only when coaching starts or ends, not on every step change.
    LaunchedEffect(coachState != null) {
        if (coachState != null) {
            spotlightState.show()
        } else {
            spotlightState.dismiss()
        }
    }
    SpotlightHost(LocalResultsCoach, coachMarks, coachState != null) {
        // Children of this Box are drawn in order, so later siblings (bottom sheet, session list,
        // dialogs, coach overlay) sit above the scaffold.
        Box(modifier = Modifier.fillMaxSize()) {
            // With no selected session only the sheets, dialogs and coach overlay below can
            // appear.
            if (uiState.selectedSessionId != null) {
                // Which end counts as previous depends on layout direction. For example, with 5
                // pages on page 4: normally previous is enabled and next disabled; reversed,
                // previous is disabled and next enabled.
                val canGoPrevious = if (!uiState.isReversed) {
                    pagerState.currentPage > 0
                } else {
                    pagerState.currentPage < pagerState.pageCount - 1
                }
                val canGoNext = if (!uiState.isReversed) {
                    pagerState.currentPage < pagerState.pageCount - 1
                } else {
                    pagerState.currentPage > 0
                }
                // The arrow direction (-1 or 1) is turned into a page offset, and the result is
                // clamped to the valid page range: with 5 pages a sum of 5 becomes 4 and a sum of
                // -1 becomes 0.
                val onPageChange = { direction: Int ->
                    // In reversed layout the arrows move the other way through the pages.
                    val offset = direction * -uiState.isReversed.toSign()
                    eventHandler.onTabIndexSelected(
                        (pagerState.currentPage + offset).coerceIn(0, pagerState.pageCount - 1)
                    )
                }
                // The chart is tagged as the Listen coach target so the spotlight can highlight
                // it.
                ChartSheetScaffold(
                    header = {
                        Header(
                            eventHandler::onNavigateBack,
                            onPageChange,
                            eventHandler::onRefresh,
                            eventHandler::onShareReport,
                            uiState,
                            canGoPrevious,
                            canGoNext,
                            isReversed = uiState.isReversed,
                            isEnabled = uiState.controlsEnabled,
                        )
                    },
                    chart = {
                        Chart(
                            eventHandler::onBreathFlowUpgradeClicked,
                            eventHandler::onEditProfile,
                            pagerState,
                            uiState,
                            Modifier.fillMaxSize().coachTarget(ResultsCoachStep.Listen),
                        )
                    },
                    tabs = {
                        ContentTabs(
                            { index -> eventHandler.onContentTabSelected(uiState.contentTabs[index]) },
                            uiState.contentTabs,
                            uiState.contentTabs.indexOf(uiState.selectedTab),
                            Modifier.fillMaxWidth(),
                            ResultsMainDefaults.tabRowStyle(),
                        ) { index, selected ->
                            val tab = uiState.contentTabs[index]
                            // Only the Breathing and Insights tabs are coach targets; any other
                            // tab gets a plain modifier.
                            val tabModifier = when (tab) {
                                ResultsMainUiState.ContentTab.Breathing ->
                                    Modifier.coachTarget(ResultsCoachStep.SeeBreathing)
                                ResultsMainUiState.ContentTab.Insights ->
                                    Modifier.coachTarget(ResultsCoachStep.DiscoverTips)
                                else -> Modifier
                            }
                            ResultsMainDefaults.TabItem(tab, selected, tabModifier)
                        }
                    },
                    overlay = {
                        AudioPlayerOverlay(uiState)
                        SleepNotesOverlay(uiState)
                    },
                    content = { paddingValues ->
                        AnimatedContent(
                            targetState = uiState.selectedTab,
                            modifier = Modifier.matchParentSize(),
                            transitionSpec = {
                                if (initialState.ordinal < targetState.ordinal) {
                                    // Tabs later in the enum slide in from the right while the old
                                    // one leaves left; earlier tabs do the opposite, so motion
                                    // follows tab order.
                                    slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
                                } else {
                                    slideInHorizontally { -it } togetherWith slideOutHorizontally { it }
                                }
                            },
                        ) { contentScreen ->
                            when (contentScreen) {
                                // All three tab screens receive the scaffold's padding so their
                                // content clears the header, chart and tabs.
                                ResultsMainUiState.ContentTab.Breathing -> BreathingTab(paddingValues)
                                ResultsMainUiState.ContentTab.Insights ->
                                    InsightsDetailTab(Modifier.fillMaxSize(), paddingValues)
                                ResultsMainUiState.ContentTab.Summary ->
                                    SummaryTab(Modifier.fillMaxSize(), paddingValues)
                            }
                        }
                    },
                )
            }
            // The bottom sheet and session list are composed even without a selected session; each
            // decides its own visibility from state.
            BottomSheet(uiState, eventHandler)
            SessionListOverlay(uiState.sessionListOpen, eventHandler)
            // At most one dialog is shown, chosen by the dialog type in state; every dismissal of
            // the generic and time-in-bed dialogs is reported as DismissAction through the same
            // button handler.
            when (val dialog = uiState.dialog) {
                is ResultsDialog.Generic -> Dialog(
                    eventHandler::onDialogButtonClicked,
                    dialog.data,
                    onDismiss = { eventHandler.onDialogButtonClicked(DismissAction) },
                    properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
                )
                is ResultsDialog.AdjustTimeInBed -> AdjustTimeInBedDialog(
                    { start, end -> eventHandler.onTimeRangeSelected(start.time, end.time) },
                    { eventHandler.onDialogButtonClicked(DismissAction) },
                    dialog.data,
                )
                is ResultsDialog.RestRatingDialog -> RestRatingPromptDialog(
                    eventHandler::onUpgradeClicked,
                    RestRatingPromptArgs(dialog.sessionId),
                )
                // No dialog in state means nothing is drawn.
                null -> Unit
            }
            // Composed last in the Box so the coach overlay sits above every other layer, dialogs
            // included; step changes, skip and finish are all reported back through the callbacks.
            if (coachState != null) {
                ResultsCoachOverlay(
                    spotlightState,
                    coachMarks,
                    coachState.currentStepIndex,
                    eventHandler::onCoachStepChanged,
                    eventHandler::onCoachSkipped,
                    eventHandler::onCoachFinished,
                    Modifier.fillMaxSize(),
                )
            }
        }
    }
}

/**
 * Draws back, previous, title, next and menu controls in one row; isEnabled disables all of them
 * at once, and the arrows additionally need canGoPrevious or canGoNext.
 */
@Composable
fun Header(
    onBackClick: () -> Unit,
    onPageChange: (Int) -> Unit,
    onTitleClick: () -> Unit,
    onMenuClick: () -> Unit,
    state: ResultsMainUiState,
    canGoPrevious: Boolean,
    canGoNext: Boolean,
    modifier: Modifier = Modifier,
    isReversed: Boolean = true,
    isEnabled: Boolean = true,
) {
    Row(
        modifier = modifier.padding(horizontal = LocalDimensions.current.smallSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBackClick, enabled = isEnabled) {
            Icon(painterResource(R.drawable.ic_back), contentDescription = null)
        }
        // The previous arrow always asks for direction -1; the screen turns that into a page
        // offset that respects reversed layout.
        IconButton(onClick = { onPageChange(-1) }, enabled = canGoPrevious && isEnabled) {
            Icon(painterResource(R.drawable.ic_chevron_left), contentDescription = null)
        }
        // The title animates between items by their index. The same index fades in place;
        // otherwise it slides, and the slide counts as backwards when reversed and the index
        // grows, or not reversed and it shrinks. For example, not reversed, going from 2 to 1
        // slides backwards.
        AnimatedContent(
            targetState = state.uiItem,
            modifier = Modifier.weight(1f),
            transitionSpec = {
                val targetIndex = targetState.index
                val initialIndex = initialState.index
                val backwards = if (isReversed) targetIndex > initialIndex else targetIndex < initialIndex
                if (targetIndex == initialIndex) {
                    Transitions.fade()
                } else {
                    Transitions.slide(backwards)
                }
            },
        ) { uiItem ->
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .heightIn(min = ResultsMainDefaults.headerMinHeight)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(LocalDimensions.current.cornerRadius))
                    .clickable(enabled = isEnabled, onClick = onTitleClick),
                horizontalArrangement = Arrangement.spacedBy(
                    LocalDimensions.current.smallSpacing,
                    Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each uiItem carries its own session id and flags, so the animated outgoing title
                // keeps its own icons and text.
                val id = uiItem.sessionId
                // A leading icon is shown only for favourite items.
                if (uiItem.favourite) {
                    Icon(
                        painterResource(R.drawable.ic_header_leading),
                        contentDescription = null,
                        modifier = Modifier.size(ResultsMainDefaults.headerIconSize),
                    )
                }
                // With debug info on, the session id is appended to the date, giving date + ",
                // Id:" + id.
                val title = if (!state.showDebugInfo) uiItem.date else uiItem.date + ", Id:" + id
                // The row takes its tallest child's height; filling that height and then wrapping
                // content keeps the text vertically centred within it.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxHeight().wrapContentHeight(),
                    textAlign = TextAlign.Center,
                    style = LocalTypography.current.body,
                )
                // A trailing icon is shown only for backdated items.
                if (uiItem.backdating) {
                    Icon(
                        painterResource(R.drawable.ic_header_trailing),
                        contentDescription = null,
                        modifier = Modifier.size(ResultsMainDefaults.headerIconSize),
                    )
                }
            }
        }
        // The next arrow always asks for direction 1.
        IconButton(onClick = { onPageChange(1) }, enabled = canGoNext && isEnabled) {
            Icon(painterResource(R.drawable.ic_chevron_right), contentDescription = null)
        }
        // This button calls the handler passed as onMenuClick, which the screen wires to
        // onShareReport.
        IconButton(onClick = onMenuClick, enabled = isEnabled) {
            Icon(painterResource(R.drawable.ic_more), contentDescription = null)
        }
    }
}

/**
 * Hosts the modal sheet only while state asks for one, so the sheet state is remembered afresh
 * each time a sheet opens.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    state: ResultsMainUiState,
    eventHandler: ResultsMainCallbacks
) {
    if (state.bottomSheet != ResultsMainUiState.BottomSheet.None) {
        // skipPartiallyExpanded makes the sheet open straight to full height.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Dismissing the sheet by swipe or outside tap is reported through onPause.
        ModalBottomSheet(
            onDismissRequest = eventHandler::onPause,
            sheetState = sheetState,
        ) {
            when (val sheet = state.bottomSheet) {
                is ResultsMainUiState.BottomSheet.Options ->
                    ResultsOptionsBottomSheetContent(sheet, eventHandler::onOptionsItemClicked)
                // The outer check already excludes None; this branch only completes the when.
                ResultsMainUiState.BottomSheet.None -> Unit
            }
        }
    }
}

/**
 * Stacks the session pager, an optional purchase overlay and the chart mode indicator, and blurs
 * the pager in step with the overlay's fade.
 */
@Composable
fun Chart(
    onBreathFlowUpgradeClick: () -> Unit,
    onUpgradeClick: () -> Unit,
    pagerState: PagerState,
    state: ResultsMainUiState,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Animates toward a value derived from whether any purchase overlay is set, so the blur
        // below eases in and out instead of switching.
        val overlayProgress by animateFloatAsState(
            targetValue = (state.purchaseOverlay != ResultsMainUiState.PurchaseOverlay.None).toFloat()
        )
        HorizontalPager(
            state = pagerState,
            // The chart is blurred while a purchase overlay is shown on top of it.
            modifier = (if (overlayProgress > 0.01f) {
                // Blur only applies above 0.01 progress. Radius and the second argument scale with
                // progress: at 0.5 the radius is half of maxRadius and the second argument is
                // 0.015.
                Modifier.frostedBlur(Dp(BlurDefaults.maxRadius * overlayProgress), overlayProgress * 0.03f)
            } else {
                Modifier
            }).fillMaxSize(),
            contentPadding = PaddingValues(horizontal = LocalDimensions.current.screenPadding),
            pageSpacing = LocalDimensions.current.screenPadding,
            reverseLayout = state.isReversed,
        ) { page ->
            val sessionId = state.sessionIds.getOrNull(page)
            // getOrNull leaves a page empty if its index is past the current session id list.
            if (sessionId != null) {
                SessionChart(
                    sessionId,
                    state.chartMode,
                    Modifier.padding(vertical = LocalDimensions.current.screenPadding).fillMaxSize(),
                )
            }
        }
        AnimatedContent(
            targetState = state.purchaseOverlay,
            transitionSpec = { Transitions.fade() },
        ) { targetState ->
            when (targetState) {
                // With no overlay a full-size empty box is still composed, so the fade runs over
                // the same area as the real overlays.
                ResultsMainUiState.PurchaseOverlay.None -> Box(Modifier.fillMaxSize())
                // The general overlay receives the count of free visible items for its message.
                ResultsMainUiState.PurchaseOverlay.General -> GeneralPurchaseOverlay(
                    onUpgradeClick,
                    state.freeVisibleItems,
                    Modifier.padding(ResultsMainDefaults.overlayPadding).fillMaxSize(),
                )
                // Unlike the general overlay, this one wraps its content with blockTouches.
                ResultsMainUiState.PurchaseOverlay.BreathFLow -> ChartPurchaseOverlay(
                    onBreathFlowUpgradeClick,
                    Modifier.blockTouches().padding(ResultsMainDefaults.overlayPadding).fillMaxSize(),
                )
            }
        }
        // Drawn after the pager and overlay, so the mode indicator sits on top of both.
        ChartModeIndicator(state.chartMode)
    }
}

/**
 * Shows the session list full screen while visible; closing it, by back press or from inside the
 * list, always goes through onDismissSheet.
 */
@Composable
fun SessionListOverlay(visible: Boolean, eventHandler: ResultsMainCallbacks) {
    // Enabled only while the list is visible, so back closes the list instead of leaving the
    // screen.
    BackHandler(enabled = visible) { eventHandler.onDismissSheet() }
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // Picking a session is reported through onSessionSelected.
        SessionListScreen(eventHandler::onDismissSheet, eventHandler::onSessionSelected)
    }
}

/**
 * Slides the snoring audio player up from the bottom while the bottom screen is AudioPlayer, and
 * reserves a system-gesture exclusion zone over its right edge.
 */
@Composable
fun BoxScope.AudioPlayerOverlay(state: ResultsMainUiState) {
    AnimatedVisibility(
        visible = state.bottomScreen == ResultsMainUiState.BottomScreen.AudioPlayer,
        modifier = Modifier.blockTouches().matchParentSize(),
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
    ) {
        val view = LocalView.current
        // The exclusion rect is recomputed every time the player is positioned, so it follows
        // layout and the slide animation.
        SnoringAudioPlayer(
            Modifier
                .background(ResultsMainDefaults.audioPlayerBackground)
                .fillMaxSize()
                .onGloballyPositioned { coordinates ->
                    // Exclude the right 20% of the player from system gestures.
                    val position = coordinates.positionInWindow()
                    // Worked example: at x 0 with width 1000, the excluded rect runs from 800 to
                    // 1000 horizontally and spans the player's full height.
                    val width = coordinates.size.width.toFloat()
                    ViewCompat.setSystemGestureExclusionRects(
                        view,
                        listOf(
                            Rect(
                                (position.x + width - 0.2f * width).toInt(),
                                position.y.toInt(),
                                (position.x + width).toInt(),
                                (position.y + coordinates.size.height).toInt(),
                            )
                        )
                    )
                }
        )
        // The effect lives inside the animated content, so its disposal runs when the player
        // leaves composition after the exit animation, and it resets the view's exclusion list to
        // empty.
        DisposableEffect(Unit) {
            onDispose {
                ViewCompat.setSystemGestureExclusionRects(view, emptyList())
            }
        }
    }
}

/**
 * Slides the sleep notes sheet up from the bottom while the bottom screen is RenleFen.
 */
@Composable
fun BoxScope.SleepNotesOverlay(state: ResultsMainUiState) {
    AnimatedVisibility(
        visible = state.bottomScreen == ResultsMainUiState.BottomScreen.RenleFen,
        modifier = Modifier.blockTouches().matchParentSize(),
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
    ) {
        SleepNotesSheet()
    }
}

/**
 * Centres a message and a secondary button over the chart; the button calls onClick, which the
 * chart wires to the breath-flow upgrade handler.
 */
@Composable
fun ChartPurchaseOverlay(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.itemSpacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.chart_purchase_message),
            color = LocalColors.current.text,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.body,
        )
        SecondaryButton(onClick = onClick) {
            Text(text = stringResource(R.string.chart_purchase_button))
        }
    }
}

/**
 * Centres a title, a message and an accent-coloured primary button over the chart; the button
 * calls onClick for the upgrade.
 */
@Composable
fun GeneralPurchaseOverlay(
    onClick: () -> Unit,
    count: Int,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.itemSpacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.general_purchase_title),
            color = LocalColors.current.text,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.body,
        )
        // The count is passed as a format argument to the message string.
        Text(
            text = stringResource(R.string.general_purchase_message, count),
            color = LocalColors.current.text,
            textAlign = TextAlign.Center,
        )
        PrimaryButton(
            onClick = onClick,
            text = stringResource(R.string.general_purchase_button),
            colors = primaryButtonColors(LocalColors.current.accent),
        )
    }
}
