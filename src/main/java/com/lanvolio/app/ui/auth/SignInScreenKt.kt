/*
 * Shows the sign-in flow by animating between screens keyed on the navigator's currentScreen, with
 * one screen composable and Koin view model for each AuthScreen case. A back press is routed to
 * the event handler's dismiss, and the navigation bar is hidden while this flow is shown. Small
 * helpers build the Koin parameters for each view model from the analytics context, the optional
 * config and the content the navigator holds for that screen. A debug overlay shares the same
 * navigator and can set currentScreen directly, which runs the same transition as normal
 * navigation.
 */
package com.lanvolio.app.ui.auth

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.activity.compose.BackHandler
import app.ui.auth.AuthEventHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.androidx.compose.koinViewModel
import theme.LocalAppColors
import theme.LocalAppSpacing
import theme.LocalAppTypography
import app.debug.ui.DebugColumn
import app.debug.ui.DebugOverlayColumnScope as DebugColumnScope
import app.debug.ui.DebugButton as DebugStateOverlay
import auth.AuthStartScreen
import auth.AuthStartViewModel
import app.auth.login.AuthLoginScreen
import app.auth.login.AuthLoginViewModel
import app.auth.createaccount.AuthCreateAccountScreen
import app.auth.createaccount.AuthCreateAccountViewModel
import app.ui.verifyemail.AuthVerifyEmailScreen
import app.ui.verifyemail.AuthVerifyEmailViewModel
import fq.AuthStayInLoopScreen
import fq.AuthStayInLoopViewModel
import app.navigation.NavigationBarVisibilityEffect

@Composable
public fun SignInScreen(
  uiState: AuthNavigator,
  eventHandler: AuthEventHandler,
  authAnalyticsContext: AuthAnalytics.Context,
  authConfig: AuthViewModel.AuthConfig? = AuthViewModel.AuthConfig(),
): Unit {
  // The handler is always enabled, so every back press goes to onDismiss and there is no
  // per-screen back step here.
  BackHandler(onBack = eventHandler::onDismiss)
  NavigationBarVisibilityEffect(visible = false)
  Box(
    modifier = Modifier.background(LocalAppColors.current.background),
  ) {
    // Content is built from the lambda's screen rather than uiState.currentScreen, because during
    // a slide both the outgoing and incoming screens are composed at once.
    AnimatedContent(
      targetState = uiState.currentScreen,
      transitionSpec = { screenContentTransform(this) },
    ) { screen ->
      SignInScreenContent(eventHandler, authAnalyticsContext, authConfig, uiState, screen)
    }
    // The overlay comes after the animated content in the Box, so it is drawn on top of every
    // screen.
    SignInDebugOverlay(uiState)
  }
}

// Moving to a screen with a higher id slides in from the right, otherwise from the left.
private fun screenContentTransform(transition: AnimatedContentTransitionScope<AuthScreen<*>>):
    ContentTransform {
  // Equal ids count as backward; for example, going from id 1 to id 3 is forward, so the new
  // screen enters from +fullWidth and the old one leaves toward -fullWidth.
  val isForwardTransition = (transition.initialState.id < transition.targetState.id)
  return if (isForwardTransition) {
    slideInHorizontally(initialOffsetX = { fullWidth -> fullWidth }) togetherWith slideOutHorizontally(targetOffsetX = { fullWidth -> -fullWidth })
  } else {
    slideInHorizontally(initialOffsetX = { fullWidth -> -fullWidth }) togetherWith slideOutHorizontally(targetOffsetX = { fullWidth -> fullWidth })
  }
}

@Composable
private fun SignInScreenContent(
  eventHandler: AuthEventHandler,
  authAnalyticsContext: AuthAnalytics.Context,
  authConfig: AuthViewModel.AuthConfig?,
  uiState: AuthNavigator,
  screen: AuthScreen<*>,
): Unit {
  // Each branch passes the same event callback but builds its own parameter set, whose shape
  // depends on what that screen's view model takes.
  when (screen) {
    AuthScreen.Start -> {
      AuthStartScreen(eventHandler::onAuthEvent,
          koinViewModel<AuthStartViewModel>(parameters = {
              createStartScreenScope(authAnalyticsContext, authConfig, uiState, screen) }))
    }
    AuthScreen.Login -> {
      AuthLoginScreen(eventHandler::onAuthEvent,
          koinViewModel<AuthLoginViewModel>(parameters = {
              createScreenScope(authAnalyticsContext, authConfig, uiState, screen) }))
    }
    AuthScreen.CreateAccount -> {
      AuthCreateAccountScreen(eventHandler::onAuthEvent,
          koinViewModel<AuthCreateAccountViewModel>(parameters = {
              createScreenAuthScope(authAnalyticsContext, uiState, screen) }))
    }
    AuthScreen.Verify -> {
      AuthVerifyEmailScreen(eventHandler::onAuthEvent,
          koinViewModel<AuthVerifyEmailViewModel>(parameters = {
              createAuthFlowScope(authAnalyticsContext, uiState, screen) }))
    }
    // This screen gets only the analytics context, with no config and no navigator content.
    AuthScreen.StayInLoop -> {
      AuthStayInLoopScreen(eventHandler::onAuthEvent,
          koinViewModel<AuthStayInLoopViewModel>(parameters = {
              createAnalyticsScope(authAnalyticsContext) }))
    }
  }
}

private fun createStartScreenScope(
  authAnalyticsContext: AuthAnalytics.Context,
  authConfig: AuthViewModel.AuthConfig?,
  uiState: AuthNavigator,
  screen: AuthScreen<*>,
): ParametersHolder {
  // The values are passed in the order analytics context, config (which may be null), then the
  // navigator's content for this screen.
  return parametersOf(authAnalyticsContext, authConfig, uiState.screenContent(screen))
}

private fun createScreenScope(
  authAnalyticsContext: AuthAnalytics.Context,
  authConfig: AuthViewModel.AuthConfig?,
  uiState: AuthNavigator,
  screen: AuthScreen<*>,
): ParametersHolder {
  return parametersOf(authAnalyticsContext, authConfig, uiState.screenContent(screen))
}

private fun createScreenAuthScope(
  authAnalyticsContext: AuthAnalytics.Context,
  uiState: AuthNavigator,
  screen: AuthScreen<*>,
): ParametersHolder {
  // Unlike the start and login helpers, this one passes no config, only the analytics context and
  // the screen content.
  return parametersOf(authAnalyticsContext, uiState.screenContent(screen))
}

private fun createAuthFlowScope(
  authAnalyticsContext: AuthAnalytics.Context,
  uiState: AuthNavigator,
  screen: AuthScreen<*>,
): ParametersHolder {
  // The verify-email view model gets the same two values as create-account, in the same order.
  return parametersOf(authAnalyticsContext, uiState.screenContent(screen))
}

private fun createAnalyticsScope(authAnalyticsContext: AuthAnalytics.Context): ParametersHolder
    {
  return parametersOf(authAnalyticsContext)
}

@Composable
private fun SignInDebugOverlay(uiState: AuthNavigator): Unit {
  // The status bar padding keeps the debug button below the system status bar.
  DebugStateOverlay(uiState, Modifier.statusBarsPadding())
  DebugColumn(uiState) {
    DebugOverlayContent(uiState)
  }
}

@Composable
private fun DebugColumnScope.DebugOverlayContent(uiState: AuthNavigator): Unit {
  Text(text = "Screen")
  // The column scrolls so that every screen button stays reachable however many screens getScreens
  // returns.
  Column(
    verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.itemSpacing),
    modifier = Modifier.verticalScroll(rememberScrollState()),
  ) {
    for (screen in AuthScreen.getScreens()) {
      // Writing currentScreen here changes the AnimatedContent target, so the jump slides left or
      // right by id as in screenContentTransform.
      Button(onClick = { uiState.currentScreen = screen }) {
        Text(text = screen.toString(), style = LocalAppTypography.current.button)
      }
    }
  }
}
