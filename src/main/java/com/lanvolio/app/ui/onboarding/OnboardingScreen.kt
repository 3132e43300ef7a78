/*
 * Builds the onboarding flow UI. The public entry composable collects one-off events from
 * OnboardingViewModel and forwards them to the caller's navigation callbacks, then hands the view
 * model's section state to a private overload. That overload draws a paged questionnaire that
 * slides between sections picked by index into state.pages. When state.canContinue is true it also
 * slides an auth flow up over the pager. Every page reports user input through
 * OnboardingEventHandler method references rather than holding flow state itself. The variant and
 * the auth analytics context travel as lambdas and are read only where a page or view model asks
 * for them.
 */
package com.lanvolio.app.ui.onboarding

import auth.AuthUiState as AccountPageConfig
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.ui.onboarding2.OnboardingCreateAccountScreen as CreateAccountPage
import app.ui.onboarding2.OnboardingLoginScreen as LoginPage
import app.ui.onboarding2.OnboardingStayInLoopScreen as StayInLoopPage
import app.ui.onboarding2.OnboardingVerifyEmailScreen as VerifyPage
import com.lanvolio.app.remoteconfig.OnboardingVariant
import com.lanvolio.app.ui.auth.AuthAnalytics
import com.lanvolio.app.ui.auth.AuthViewModel as AuthParameters
import com.lanvolio.app.ui.auth.AuthScreen
import com.lanvolio.app.ui.auth.AuthNavigator as AuthState
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutCoverScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutDryMouthScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutNasalBlockageScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutSleepingPositionScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutTirednessScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutYouAgeScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutYouCompleteScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutYouGenderScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutYouMeasureScreen as OnboardingAboutYouMeasurePage
import com.lanvolio.app.ui.onboarding.pages.OnboardingAboutYouMeasureViewModel
import com.lanvolio.app.ui.onboarding.pages.OnboardingAccountPage
import com.lanvolio.app.ui.onboarding.pages.OnboardingGetStartedScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingPlacementScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingPrivacyPage
import com.lanvolio.app.ui.onboarding.pages.OnboardingReminderPage
import com.lanvolio.app.ui.onboarding.pages.OnboardingResultsScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingSolutionsScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingWelcomeScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingWhatBringsYouQuestionScreen
import com.lanvolio.app.ui.onboarding.pages.OnboardingWhatBringsYouReviewScreen
import app.debug.ui.DebugColumn
import app.debug.ui.DebugButton as DebugStateOverlay
import design.OnboardingColors
import app.ui.onboarding.OnboardingDefaults
import com.lanvolio.app.ui.onboarding.pages.OnboardingLayoutDimens
import modifiers.topInsetPadding
import modifiers.verticalPadding
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import theme.LocalColors
import theme.LocalSpacing
import theme.LocalTypography
import app.util.select

/**
 * Shows the auth sub-flow for authState.currentScreen. The slide direction depends on whether the
 * new screen's id is higher or lower than the old one. Each screen gets its own Koin view model
 * built from the analytics context and, for most screens, authState.screenContent(screen). The
 * debug overlay is composed afterwards so it draws above the auth pages.
 */
@Composable
private fun OnboardingAuthScreen(
    authState: AuthState,
    onboardingActions: OnboardingEventHandler,
    authAnalytics: () -> AuthAnalytics.Context,
) {
    AnimatedContent(
        targetState = authState.currentScreen,
        transitionSpec = {
            if (initialState.id < targetState.id) {
                slideInHorizontally { it } togetherWith slideOutHorizontally { -it }
            } else {
                slideInHorizontally { -it } togetherWith slideOutHorizontally { it }
            }
        },
    ) { screen ->
        when (screen) {
            // Start draws nothing in the animated area.
            AuthScreen.Start -> {}
            AuthScreen.Login -> LoginPage(
                onboardingActions::onAuthBackPressed,
                onboardingActions::onAuthCompleted,
                koinViewModel(key = "OnboardingAuthLoginViewModel") {
                    parametersOf(authAnalytics(), AuthParameters.AuthConfig(false), authState.screenContent(screen))
                },
            )
            AuthScreen.CreateAccount -> CreateAccountPage(
                onboardingActions::onAuthBackPressed,
                onboardingActions::onAuthCompleted,
                koinViewModel { parametersOf(authAnalytics(), authState.screenContent(screen)) },
            )
            AuthScreen.Verify -> VerifyPage(
                onboardingActions::onAuthCompleted,
                koinViewModel { parametersOf(authAnalytics(), authState.screenContent(screen)) },
            )
            AuthScreen.StayInLoop -> StayInLoopPage(
                onboardingActions::onAuthCompleted,
                koinViewModel { parametersOf(authAnalytics()) },
            )
        }
    }
    // Composed after AnimatedContent so its debug controls draw on top of whichever auth screen is
    // showing.
    SignInDebugOverlay(authState)
}

/**
 * Draws the gradient background and a centred column whose width and height are capped. The column
 * holds the progress bar and the page area. Only the page whose index is state.currentPageIndex is
 * composed, apart from the outgoing page during a slide.
 */
@Composable
private fun OnboardingPagerScreen(
    state: OnboardingState,
    actions: OnboardingEventHandler,
    variant: () -> OnboardingVariant,
    authAnalytics: () -> AuthAnalytics.Context,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(OnboardingColors.backgroundGradient))
            .verticalPadding(
                0.dp,
                WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues().calculateBottomPadding(),
            ),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .widthIn(max = OnboardingLayoutDimens.maxContentWidth)
                .height(OnboardingDefaults.getMaxContentHeight()),
        ) {
            Spacer(Modifier.height(LocalSpacing.current.extraLarge))
            // Eases the bar toward state.progress instead of jumping when the section changes.
            val progress by animateFloatAsState(state.progress, label = "Progress")
            Progress(
                progress = progress,
                modifier = Modifier.padding(WindowInsets.statusBars.only(WindowInsetsSides.Top).asPaddingValues()),
            )

            // weight(1f) gives the page area all the height left after the spacer and the progress
            // bar.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // While pages is still empty the spinner shows. AnimatedContent is still composed,
                // but getOrNull yields null for any index, so no page is drawn over the spinner.
                if (state.pages.isEmpty()) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }

                // Follows the page index with the same 400 ms tween as the slide, so the offset
                // fraction below moves in step with the slide.
                val animatedPage by animateFloatAsState(state.currentPageIndex.toFloat(), tween(durationMillis = 400))

                AnimatedContent(
                    targetState = state.currentPageIndex,
                    modifier = Modifier.fillMaxSize(),
                    transitionSpec = {
                        if (initialState < targetState) {
                            slideInHorizontally(tween(durationMillis = 400)) { it } togetherWith
                                slideOutHorizontally(tween(durationMillis = 400)) { -it }
                        } else {
                            slideInHorizontally(tween(durationMillis = 400)) { -it } togetherWith
                                slideOutHorizontally(tween(durationMillis = 400)) { it }
                        }
                    },
                ) { page ->
                    // Distance of this page from the animated pager position
                    val pageOffsetFraction = animatedPage - page
                    // For a move from page 2 to page 3, animatedPage runs from 2 to 3. The
                    // outgoing page's fraction goes from 0 to 1 and the incoming page's goes from
                    // -1 to 0. getOrNull makes an index past the end of pages draw nothing instead
                    // of throwing.
                    when (state.pages.getOrNull(page)?.page) {
                        null -> {}
                        OnboardingSection.Welcome -> OnboardingWelcomeScreen(
                            actions::onWelcomeContinue,
                            pageOffsetFraction,
                        )
                        OnboardingSection.Placement -> OnboardingPlacementScreen(
                            actions::onPlacementContinue,
                            pageOffsetFraction,
                        )
                        OnboardingSection.Results -> OnboardingResultsScreen(
                            actions::onResultsContinue,
                        )
                        OnboardingSection.Solutions -> OnboardingSolutionsScreen(
                            actions::onSolutionsContinue,
                        )
                        // variant() is evaluated at each composition of this page, so the page
                        // sees the view model's current value.
                        OnboardingSection.Privacy -> OnboardingPrivacyPage(
                            variant(),
                            actions::onPrivacyPolicyClicked,
                            actions::onContinueWithoutHidingZipCodeClicked,
                            actions::onHideZipCodeClicked,
                            pageOffsetFraction,
                        )
                        OnboardingSection.Reminder -> OnboardingReminderPage(
                            actions::onReminderAllowClicked,
                            actions::onReminderSkipClicked,
                            pageOffsetFraction,
                        )
                        OnboardingSection.GetStarted -> OnboardingGetStartedScreen(
                            actions::onGetStartedClicked,
                        )
                        OnboardingSection.WhatBringsYouQuestion -> OnboardingWhatBringsYouQuestionScreen(
                            actions::onWhatBringsYouYesClicked,
                            actions::onWhatBringsYouNoClicked,
                            viewModel = koinViewModel { parametersOf(variant()) },
                        )
                        OnboardingSection.WhatBringsYouReview -> OnboardingWhatBringsYouReviewScreen(
                            actions::onWhatBringsYouReviewContinue,
                        )
                        // All four about-you pages share the same next and back handlers, so the
                        // handler must tell which page is current from its own state.
                        OnboardingSection.AboutYouGender -> OnboardingAboutYouGenderScreen(
                            actions::onAboutYouNext,
                            actions::onAboutYouBack,
                            pageOffsetFraction,
                        )
                        OnboardingSection.AboutYouAge -> OnboardingAboutYouAgeScreen(
                            actions::onAboutYouNext,
                            actions::onAboutYouBack,
                            pageOffsetFraction,
                        )
                        // Height and weight reuse one composable, and the ScreenType argument
                        // chooses which measurement it asks for.
                        OnboardingSection.AboutYouHeight -> OnboardingAboutYouMeasurePage(
                            OnboardingAboutYouMeasureViewModel.Companion.ScreenType.HEIGHT,
                            actions::onAboutYouNext,
                            actions::onAboutYouBack,
                            pageOffsetFraction,
                        )
                        OnboardingSection.AboutYouWeight -> OnboardingAboutYouMeasurePage(
                            OnboardingAboutYouMeasureViewModel.Companion.ScreenType.WEIGHT,
                            actions::onAboutYouNext,
                            actions::onAboutYouBack,
                            pageOffsetFraction,
                        )
                        // The completion page also receives state.animating.
                        OnboardingSection.AboutYouComplete -> OnboardingAboutYouCompleteScreen(
                            actions::onAboutYouCompleteContinue,
                            state.animating,
                            pageOffsetFraction,
                        )
                        OnboardingSection.Account -> OnboardingAccountPage(
                            actions::onAccountContinue,
                            actions::onAccountCreated,
                            pageOffsetFraction,
                            koinViewModel {
                                // Builds an auth view model for the in-pager account page with
                                // AuthConfig(false) and a fresh AccountPageConfig. Its default key
                                // is separate from the login view model's explicit key.
                                parametersOf(authAnalytics(), AuthParameters.AuthConfig(false), AccountPageConfig())
                            },
                        )
                        // The five question pages share onQuestionNext and onQuestionBack, as the
                        // about-you pages share theirs.
                        OnboardingSection.AboutSleepPosition -> OnboardingAboutSleepingPositionScreen(
                            actions::onQuestionNext,
                            actions::onQuestionBack,
                            pageOffsetFraction,
                        )
                        OnboardingSection.AboutNasalBlockage -> OnboardingAboutNasalBlockageScreen(
                            actions::onQuestionNext,
                            actions::onQuestionBack,
                            pageOffsetFraction,
                        )
                        OnboardingSection.AboutDryMouth -> OnboardingAboutDryMouthScreen(
                            actions::onQuestionNext,
                            actions::onQuestionBack,
                            pageOffsetFraction,
                        )
                        OnboardingSection.AboutTiredness -> OnboardingAboutTirednessScreen(
                            actions::onQuestionNext,
                            actions::onQuestionBack,
                            pageOffsetFraction,
                        )
                        OnboardingSection.AboutCover -> OnboardingAboutCoverScreen(
                            actions::onQuestionNext,
                            actions::onQuestionBack,
                            pageOffsetFraction,
                        )
                    }
                }

                // Placed after AnimatedContent in the same Box, so the close icon draws above
                // every page.
                SkipButton(
                    onClick = actions::onSkipOnboardingPressed,
                    visible = state.isSupported,
                )
            }
        }
    }
}

/**
 * Joins the pager and the auth overlay under a single back handler. The auth flow is composed
 * after the pager so it covers it when visible.
 */
@Composable
private fun OnboardingScreen(
    state: OnboardingState,
    actions: OnboardingEventHandler,
    variant: () -> OnboardingVariant,
    authAnalytics: () -> AuthAnalytics.Context,
) {
    // System back always goes to onBackClicked while this screen is composed. Which step back
    // means is decided by the handler.
    BackHandler(onBack = actions::onBackClicked)
    OnboardingPagerScreen(
        state = state,
        actions = actions,
        variant = variant,
        authAnalytics = authAnalytics,
    )
    // The auth flow slides up from a full-height offset when canContinue becomes true and slides
    // back down when it turns false. It stays out of composition while hidden.
    AnimatedVisibility(
        visible = state.canContinue,
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
    ) {
        OnboardingAuthScreen(
            authState = state.authState,
            onboardingActions = actions,
            authAnalytics = authAnalytics,
        )
    }
}

/**
 * Public entry point. It wires the view model's one-off events to the caller's navigation
 * callbacks and renders the view model's state.
 */
@Composable
fun OnboardingScreen(
    onboardingComplete: () -> Unit,
    exitOnboarding: () -> Unit,
    goToUrl: (String) -> Unit,
    vm: OnboardingViewModel = koinViewModel(),
) {
    // The effect restarts whenever the events source or any callback changes identity, so a stale
    // callback is never invoked. Leaving composition cancels the loop, so events only reach the
    // caller while the screen is shown.
    LaunchedEffect(vm.events, onboardingComplete, exitOnboarding, goToUrl) {
        for (action in vm.events) {
            when (action) {
                // Completion and exit map one-to-one onto the caller's callbacks. OpenUrl carries
                // the address to pass to goToUrl.
                OnboardingAction.OnboardingComplete -> onboardingComplete()
                OnboardingAction.Exit -> exitOnboarding()
                is OnboardingAction.OpenUrl -> goToUrl(action.url)
            }
        }
    }

    val state = vm.sectionState
    // The view model is passed as the event handler, so every page callback calls straight into
    // it.
    OnboardingScreen(
        state = state,
        actions = vm,
        variant = { vm.variant },
        authAnalytics = { vm.authAnalyticsContext },
    )
}

/**
 * Full-width bar with square caps, no gap and no stop indicator, so the filled part and the track
 * read as a single strip.
 */
@Composable
private fun Progress(progress: Float, modifier: Modifier = Modifier) {
    LinearProgressIndicator(
        progress = { progress },
        modifier = modifier.fillMaxWidth(),
        color = LocalColors.current.primary,
        trackColor = LocalColors.current.progressTrack,
        strokeCap = StrokeCap.Square,
        gapSize = 0.dp,
        drawStopIndicator = {},
    )
}

/**
 * Close button pinned to the top end of the page area and padded below the top inset. visible only
 * feeds the icon's alpha through select. The clickable modifier is enabled in both cases, so the
 * tap target keeps its place and its handler.
 */
@Composable
private fun BoxScope.SkipButton(onClick: () -> Unit, visible: Boolean) {
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .topInsetPadding()
            .clickable(
                interactionSource = null,
                indication = null,
                enabled = true,
                onClickLabel = null,
                role = null,
                onClick = onClick,
            )
            .padding(LocalSpacing.current.medium),
    ) {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier.alpha(select(visible, 1f, 0f)),
        )
    }
}

/**
 * Debug controls for the auth flow. Each button sets authState.currentScreen directly, without
 * going through the onboarding event handler, to jump to any screen from AuthScreen.getScreens().
 */
@Composable
private fun SignInDebugOverlay(authState: AuthState) {
    val modifier = Modifier.systemBarsPadding()
    DebugStateOverlay(authState, modifier)
    DebugColumn(authState) {
        Text("Screen")
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.small),
        ) {
            for (screen in AuthScreen.getScreens()) {
                Button(
                    onClick = { authState.currentScreen = screen },
                ) {
                    Text(
                        text = screen.toString(),
                        style = LocalTypography.current.bodySmall,
                    )
                }
            }
        }
    }
}
