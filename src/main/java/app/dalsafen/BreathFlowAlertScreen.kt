/*
 * Shows a full-screen, gradient-backed breath flow alert that moves between sections chosen by the
 * caller's BreathFlowState and reports user actions through BreathFlowCallbacks.
 * BreathFlowAlertScreen takes over the system back press and hides the navigation bar. It then
 * hands off to BreathFlowAlertPagerScreen, which animates between sections whenever the state's
 * current index changes. A Welcome section offers its own actions, and a Pager section walks
 * through three fixed alert pages, logging an analytics screen for each page shown. Apart from
 * paging inside the Pager section, which lives in a local PagerState, every section change comes
 * from uiState and every user action leaves through eventHandler.
 */
package app.dalsafen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import analytics.LaunchedScreenAnalyticsEffect
import app.analytics.ScreenAnalytics

import resources.R

import breathflow.breathFlowStepScreen
import breathflow.breathFlowWelcomeScreen

import buttons.PrimaryButton
import buttons.buttonColors

import app.navigation.NavigationBarVisibilityEffect

import theme.colorsLocal
import theme.typographyLocal

import com.lanvolio.app.ui.breahflowalert.BreathFlowAlertAnalytics
import com.lanvolio.app.ui.breahflowalert.BreathFlowSection

import kotlinx.coroutines.launch

/**
 * Adds no layout of its own; it only wires system-level behavior before delegating with the same
 * arguments.
 */
@Composable
fun BreathFlowAlertScreen(
    uiState: BreathFlowState,
    eventHandler: BreathFlowCallbacks,
) {
    // While this screen is composed, the system back press is consumed and reported as onStart
    // instead of popping the back stack, so the caller decides what back means here.
    BackHandler(onBack = eventHandler::onStart)

    // Requests that the navigation bar stay hidden while this screen is in the composition.
    NavigationBarVisibilityEffect(
        visible = false,
    )

    BreathFlowAlertPagerScreen(
        uiState = uiState,
        eventHandler = eventHandler,
    )
}

/**
 * Advances the given pager by one page with animation and holds no state of its own, so every page
 * that shows it must pass the same PagerState that drives the HorizontalPager.
 */
@Composable
fun ContinueButton(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
) {
    // animateScrollToPage suspends and cannot run directly from onClick, so the scroll is launched
    // in a scope tied to this button's composition.
    val coroutineScope = rememberCoroutineScope()
    PrimaryButton(
        onClick = {
            coroutineScope.launch {
                // Guards against scrolling past the end: with pageCount 3, pages 0 and 1 advance
                // to 1 and 2, while a tap on page 2 does nothing.
                if (pagerState.currentPage < pagerState.pageCount - 1) {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }
        },
        text = stringResource(R.string.next_title),
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = BreathFlowTheme.strokeSize),
        colors =
            buttonColors(
                contentColor = colorsLocal.current.onSurface,
            ),
        textStyle = typographyLocal.current.button,
        textAlign = TextAlign.Center,
    )
}

/**
 * Draws the gradient background and picks the visible section as the element of
 * uiState.getSections() at getCurrentIndex(); an index with no section renders nothing.
 */
@Composable
fun BreathFlowAlertPagerScreen(
    uiState: BreathFlowState,
    eventHandler: BreathFlowCallbacks,
) {
    // The Unit key never changes, so recomposition and section changes do not re-run this
    // main-screen tracking.
    LaunchedScreenAnalyticsEffect<BreathFlowAlertAnalytics>(Unit) {
        trackMainScreen(BreathFlowAlertAnalytics.ItemScreen.MAIN.screenAnalytics)
    }

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(brush = Brush.verticalGradient(colors = BreathFlowTheme.colors)),
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .fillMaxWidth(),
            ) {
                // While no sections are loaded, a spinner is shown. AnimatedContent below still
                // runs, but getOrNull returns null for any index, so the else branch draws nothing
                // over the spinner.
                if (uiState.getSections().isEmpty()) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
                // Only a change in this index starts a section transition; the same value keeps
                // the current content in place.
                val currentIndex = uiState.getCurrentIndex()
                AnimatedContent(
                    targetState = currentIndex,
                    modifier = Modifier.fillMaxSize(),
                    transitionSpec = {
                        // Slide in from the right when moving forward, from the left when moving back
                        if (initialState < targetState) {
                            // The lambdas offset by the full width. For example, going from index
                            // 0 to 1, the new section starts one width to the right and the old
                            // one leaves one width to the left, both over PAGER_ANIMATION_MS.
                            slideInHorizontally(tween(PAGER_ANIMATION_MS)) { it } togetherWith
                                slideOutHorizontally(tween(PAGER_ANIMATION_MS)) { -it }
                        } else {
                            // Any index that is not larger, for example 1 to 0, uses the mirrored
                            // offsets, so content enters from the left.
                            slideInHorizontally(tween(PAGER_ANIMATION_MS)) { -it } togetherWith
                                slideOutHorizontally(tween(PAGER_ANIMATION_MS)) { it }
                        }
                    },
                ) { target ->
                    when (uiState.getSections().getOrNull(target)) {
                        // Taking the test reports onComplete and dismissing reports onRestart;
                        // isSessionComplete is fed from isAnimating and showOutro from
                        // isShowOutro.
                        BreathFlowSection.Welcome -> {
                            breathFlowWelcomeScreen(
                                onTakeTest = eventHandler::onComplete,
                                onDismiss = eventHandler::onRestart,
                                showOutro = uiState.isShowOutro(),
                                isSessionComplete = uiState.isAnimating(),
                            )
                        }

                        BreathFlowSection.Pager -> {
                            // The page count is fixed at 3 to match the three branches of the when
                            // below. This one state is shared by the analytics effect, the pager
                            // and every ContinueButton in this section.
                            val pagerState = rememberPagerState { 3 }
                            // Keyed on currentPage, so the block runs again and logs one screen
                            // each time the page changes; for example, moving from page 0 to 1
                            // logs the breathing disturbance name.
                            LaunchedScreenAnalyticsEffect<BreathFlowAlertAnalytics>(pagerState.currentPage) {
                                val currentPage = pagerState.currentPage
                                if (currentPage == 0) {
                                    logScreen(
                                        ScreenAnalytics("breathflow_feature_alert"),
                                    )
                                } else if (currentPage == 1) {
                                    logScreen(
                                        ScreenAnalytics("breathing_disturbance_feature_alert"),
                                    )
                                } else if (currentPage == 2) {
                                    logScreen(
                                        ScreenAnalytics("breathing_rate_view_upgrade_feature_alert"),
                                    )
                                }
                            }
                            // Swiping and ContinueButton both move this same pagerState, so either
                            // way the analytics effect above sees the new page.
                            HorizontalPager(
                                state = pagerState,
                                modifier = Modifier.fillMaxSize(),
                            ) { page ->
                                when (page) {
                                    // The first two pages differ only in artwork and text. Each
                                    // ends with ContinueButton and reports onStop through
                                    // onComplete.
                                    0 ->
                                        breathFlowStepScreen(
                                            pagerState = pagerState,
                                            bgDrawableRes = R.drawable.BREATHFLOW_PAGE_ONE_BG,
                                            iconDrawableRes = R.drawable.BREATHFLOW_ICON,
                                            title = stringResource(R.string.breath_flow_alert_1_title),
                                            message = stringResource(R.string.breath_flow_alert_1_body),
                                            onAction = {
                                                ContinueButton(pagerState)
                                            },
                                            onComplete = { eventHandler.onStop() },
                                        )

                                    1 ->
                                        breathFlowStepScreen(
                                            pagerState = pagerState,
                                            bgDrawableRes = R.drawable.BREATHFLOW_PAGE_TWO_BG,
                                            iconDrawableRes = R.drawable.BREATHFLOW_DISTURBANCE_ICON,
                                            title = stringResource(R.string.breath_flow_alert_2_title),
                                            message = stringResource(R.string.breath_flow_alert_2_body),
                                            onAction = {
                                                ContinueButton(pagerState)
                                            },
                                            onComplete = { eventHandler.onStop() },
                                        )

                                    // The last page replaces ContinueButton, which could not
                                    // advance here, with a call to action chosen by isShowIntro.
                                    2 ->
                                        breathFlowStepScreen(
                                            pagerState = pagerState,
                                            bgDrawableRes = R.drawable.BREATHFLOW_PAGE_THREE_BG,
                                            iconDrawableRes = R.drawable.BREATHFLOW_RATE_ICON,
                                            title = stringResource(R.string.breath_flow_alert_3_title),
                                            message = stringResource(R.string.bf_alert_screen_3_body),
                                            onAction = {
                                                if (uiState.isShowIntro()) {
                                                    // When isShowIntro is true, the start button uses
                                                    // the accent container and content colors and
                                                    // reports onDismiss.
                                                    PrimaryButton(
                                                        onClick = eventHandler::onDismiss,
                                                        text = stringResource(R.string.start_breathflow),
                                                        modifier =
                                                            Modifier
                                                                .fillMaxWidth()
                                                                .padding(horizontal = BreathFlowTheme.strokeSize),
                                                        colors =
                                                            buttonColors(
                                                                containerColor = colorsLocal.current.accent,
                                                                contentColor = colorsLocal.current.onAccent,
                                                            ),
                                                        textStyle = typographyLocal.current.button,
                                                        textAlign = TextAlign.Center,
                                                    )
                                                } else {
                                                    // Otherwise, the retry button sets only the content
                                                    // color and reports onRestart.
                                                    PrimaryButton(
                                                        onClick = eventHandler::onRestart,
                                                        text = stringResource(R.string.retry_breathflow),
                                                        modifier =
                                                            Modifier
                                                                .fillMaxWidth()
                                                                .padding(horizontal = BreathFlowTheme.strokeSize),
                                                        colors =
                                                            buttonColors(
                                                                contentColor = colorsLocal.current.onAccent,
                                                            ),
                                                        textStyle = typographyLocal.current.button,
                                                        textAlign = TextAlign.Center,
                                                    )
                                                }
                                            },
                                            onComplete = { eventHandler.onStop() },
                                        )
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}

/**
 * Both halves of every section slide use this duration in milliseconds, so entering and leaving
 * content move in step.
 */
private const val PAGER_ANIMATION_MS = 400
