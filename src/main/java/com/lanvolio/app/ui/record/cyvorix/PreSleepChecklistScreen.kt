/*
 * Shows a two-step pre-sleep checklist: a placement step with a three-item checklist, and a
 * battery-optimisation step. The two steps are switched by uiState.currentScreen with a horizontal
 * slide. The internal overload wires in a PreSleepChecklistViewModel: it reads the view model's
 * state, turns its Complete and Back actions into the caller's onComplete and onExit lambdas, and
 * passes the view model as the event handler. The stateless overload reports back presses,
 * charging changes and battery-optimisation-exemption changes to the handler. Whenever the state
 * sets requestingBatteryOptimisation, it also runs the exemption request and reports the outcome
 * to onPermissionResult.
 */
package com.lanvolio.app.ui.record.cyvorix

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import buttons.PrimaryButton
import buttons.TransparentButton
import buttons.primaryButtonColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lanvolio.app.R
import com.lanvolio.app.ui.record.cyvorix.PreSleepChecklistUiState.Screen
import org.koin.androidx.compose.koinViewModel
import app.component.compose.ChargingHandler
import app.component.compose.IgnoringBatteryOptimizationsHandler
import app.cyvorix.PreSleepChecklistCallbacks as PreSleepChecklistEventHandler
import app.cyvorix.PreSleepChecklistDefaults
import app.cyvorix.rememberBatteryOptimisationRequester
import app.widget.setSystemBarsColor
import theme.LocalColors
import theme.LocalSpacing
import theme.LocalTypography

@Composable
fun PreSleepChecklistScreen(uiState: PreSleepChecklistUiState, eventHandler: PreSleepChecklistEventHandler) {
    val requester = rememberBatteryOptimisationRequester()
    // System back goes to the same onBack as the top bar's arrow, so both routes reach one
    // handler.
    BackHandler(onBack = eventHandler::onBack)
    setSystemBarsColor(isNavigationBarDark = false)
    // These two handlers only report into eventHandler. The checklist rows read uiState, so a
    // checkmark changes only when the handler's state reflects these reports.
    ChargingHandler { isCharging -> eventHandler.onChargingChanged(isCharging) }
    IgnoringBatteryOptimizationsHandler { ignoring -> eventHandler.onIgnoringChanged(ignoring) }
    // The effect is keyed on the flag, so it relaunches each time the flag flips. On true it makes
    // one request and passes the result on; on false it does nothing, and the relaunch cancels the
    // previous coroutine. To ask again, the flag must go false and then true, because an unchanged
    // key never relaunches the effect.
    LaunchedEffect(uiState.requestingBatteryOptimisation) {
        if (uiState.requestingBatteryOptimisation) {
            eventHandler.onPermissionResult(
                requester.requestIgnoreBatteryOptimisation()
            )
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(PreSleepChecklistDefaults.colors))
            .systemBarsPadding()
    ) {
        TopBar(eventHandler::onBack)
        // The height is fixed and the content scrolls inside it. Padding comes after
        // verticalScroll, so it sits inside the scrolled content and scrolls with it.
        AnimatedContent(
            targetState = uiState.currentScreen,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .widthIn(max = PreSleepChecklistDefaults.contentMaxWidth)
                .height(PreSleepChecklistDefaults.contentHeight)
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = LocalSpacing.current.large,
                    vertical = LocalSpacing.current.extraLarge
                ),
            transitionSpec = { screenTransition() }
        ) { target ->
            when (target) {
                Screen.PLACEMENT -> PlacementContent(uiState, eventHandler)
                Screen.BATTERY -> BatteryOptimisationContent(eventHandler)
            }
        }
    }
}

/**
 * Entry point bound to a view model obtained through Koin. The caller only supplies what happens
 * on exit and on completion.
 */
@Composable
internal fun PreSleepChecklistScreen(onExit: () -> Unit, onComplete: () -> Unit, viewModel: PreSleepChecklistViewModel = koinViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started. Reading
    // the value here makes this composable recompose on every new state.
    val uiState = collectUiState(viewModel.uiState.collectAsStateWithLifecycle())
    // The loop runs in the effect's coroutine and handles actions one at a time, in arrival order.
    // It restarts if the actions source or either lambda changes identity, and it stops when the
    // screen leaves composition.
    LaunchedEffect(viewModel.actions, onExit, onComplete) {
        for (action in viewModel.actions) {
            when (action) {
                PreSleepChecklistAction.Complete -> onComplete()
                PreSleepChecklistAction.Back -> onExit()
            }
        }
    }
    // PreSleepChecklistViewModel implements the screen's callbacks.
    PreSleepChecklistScreen(uiState, viewModel)
}

/**
 * Reading value during composition is what subscribes the caller to later state changes.
 */
fun collectUiState(state: State<PreSleepChecklistUiState>) = state.value

// Slides towards the right when going back to an earlier screen, towards the left otherwise.
fun AnimatedContentTransitionScope<Screen>.screenTransition(): ContentTransform {
    // Screens are compared by Screen's natural order, and equal states take the else branch. For
    // example, going forward on a 1080 px wide area, the new screen starts at x = 1080 and the old
    // one ends at x = -1080, both over 400 ms.
    return if (targetState > initialState) {
        slideInHorizontally(
            initialOffsetX = ::offsetIdentityExit,
            animationSpec = tween(durationMillis = 400)
        ) togetherWith
            slideOutHorizontally(
            targetOffsetX = ::offsetNegatedExit,
            animationSpec = tween(durationMillis = 400)
        )
    } else {
        slideInHorizontally(
            initialOffsetX = ::offsetNegatedEnter,
            animationSpec = tween(durationMillis = 400)
        ) togetherWith
            slideOutHorizontally(
            targetOffsetX = ::offsetUnchangedEnter,
            animationSpec = tween(durationMillis = 400)
        )
    }
}

/**
 * Entry start when going back: the incoming screen begins one full width to the left and slides
 * right into place.
 */
fun offsetNegatedEnter(fullWidth: Int) = -fullWidth

/**
 * Exit target when going back: the outgoing screen ends one full width to the right.
 */
fun offsetUnchangedEnter(fullWidth: Int) = fullWidth

/**
 * Entry start when going forward: the incoming screen begins one full width to the right.
 */
fun offsetIdentityExit(fullWidth: Int) = fullWidth

/**
 * Exit target when going forward: the outgoing screen ends one full width to the left.
 */
fun offsetNegatedExit(fullWidth: Int) = -fullWidth

/**
 * Header with a minimum height: a back arrow at the start edge and a divider along the bottom.
 */
@Composable
fun TopBar(onBack: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = PreSleepChecklistDefaults.headerHeight)
    ) {
        // clip comes before clickable, so the press ripple is circular. padding comes after
        // clickable, so the tap area extends a small spacing beyond the icon on every side.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .systemBarsPadding()
                .clip(CircleShape)
                .clickable(onClick = onBack)
                .padding(LocalSpacing.current.small),
            tint = LocalColors.current.icon
        )
        HorizontalDivider(Modifier.align(Alignment.BottomCenter))
    }
}

/**
 * Battery step. Next calls onContinue and Skip calls onSkip. This step never calls the requester
 * itself; the request runs from the effect in PreSleepChecklistScreen once
 * uiState.requestingBatteryOptimisation is true.
 */
@Composable
fun BatteryOptimisationContent(eventHandler: PreSleepChecklistEventHandler) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_battery),
            contentDescription = null,
            modifier = Modifier.size(PreSleepChecklistDefaults.mediumSpacing),
            tint = LocalColors.current.accent
        )
        Spacer(Modifier.height(LocalSpacing.current.medium))
        Text(
            text = stringResource(R.string.battery_title),
            modifier = Modifier.padding(horizontal = LocalSpacing.current.small),
            textAlign = TextAlign.Center,
            style = LocalTypography.current.title
        )
        // Each weight(1f) spacer takes an equal share of any height left over by the fixed items.
        // The large fixed spacers next to them keep a minimum gap when nothing is left over.
        Spacer(Modifier.weight(1f))
        Spacer(Modifier.height(LocalSpacing.current.large))
        Image(
            painter = painterResource(R.drawable.battery_illustration),
            contentDescription = null
        )
        Spacer(Modifier.height(LocalSpacing.current.large))
        Spacer(Modifier.weight(1f))
        Text(
            text = stringResource(R.string.battery_body),
            modifier = Modifier.padding(horizontal = LocalSpacing.current.small),
            textAlign = TextAlign.Center,
            style = LocalTypography.current.body
        )
        Spacer(Modifier.height(LocalSpacing.current.large))
        Spacer(Modifier.weight(1f))
        BottomButtons(
            text = stringResource(R.string.next),
            onClick = eventHandler::onContinue,
            secondaryText = stringResource(R.string.skip),
            onSecondaryClick = { eventHandler.onSkip() })
    }
}

/**
 * Primary button over an optional secondary one. With secondaryText null, the secondary button is
 * still laid out but disabled, and its default onSecondaryClick does nothing.
 */
@Composable
fun BottomButtons(
    text: String,
    onClick: () -> Unit,
    secondaryText: String? = null,
    onSecondaryClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The minimum height reuses PreSleepChecklistDefaults.mediumSpacing, the same value that
        // sizes the battery icon.
        PrimaryButton(
            onClick = onClick,
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = PreSleepChecklistDefaults.mediumSpacing),
            colors = primaryButtonColors(containerColor = LocalColors.current.buttonBackground),
            textStyle = LocalTypography.current.button,
            textAlign = TextAlign.Center
        )
        // Always laid out so the primary button keeps its position; disabled when there is no text.
        TransparentButton(
            onClick = onSecondaryClick,
            modifier = Modifier.padding(top = LocalSpacing.current.small),
            enabled = secondaryText != null
        ) {
            // A null secondaryText is shown as an empty string.
            Text(
                text = secondaryText.orEmpty(),
                color = LocalColors.current.textSecondary,
                textAlign = TextAlign.Center,
                style = LocalTypography.current.body
            )
        }
    }
}

/**
 * One checklist line. checked picks both the drawable and the tint, using accent when checked and
 * iconInactive when not.
 */
@Composable
fun BulletRow(text: String, checked: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(if (checked) R.drawable.ic_check else R.drawable.ic_uncheck),
            contentDescription = null,
            tint = if (checked) LocalColors.current.accent else LocalColors.current.iconInactive
        )
        Spacer(Modifier.width(LocalSpacing.current.extraSmall))
        Text(text = text, style = LocalTypography.current.body)
    }
}

/**
 * Placement step. Next calls onContinue and the don't-show button calls onDismissed, so the two
 * steps reach different secondary handlers.
 */
@Composable
fun PlacementContent(uiState: PreSleepChecklistUiState, eventHandler: PreSleepChecklistEventHandler) {
    Column(
        modifier = Modifier.fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.placement_title),
            modifier = Modifier.padding(horizontal = LocalSpacing.current.small),
            textAlign = TextAlign.Center,
            style = LocalTypography.current.title
        )
        Spacer(Modifier.weight(1f))
        // composition stays null until the raw resource loads. The square, full-width modifier
        // sets the animation's size, so the layout does not shift when the composition arrives,
        // and the animation then loops forever.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.placement))
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .align(Alignment.CenterHorizontally),
            iterations = LottieConstants.IterateForever
        )
        Spacer(Modifier.weight(1f))
        // The first row is always checked. The second and third follow uiState.charging and
        // uiState.batteryOptimisationDisabled. A small spacer precedes every row, including the
        // first.
        for ((textRes, checked) in listOf(
            R.string.placement_one to true,
            R.string.placement_two to uiState.charging,
            R.string.placement_three to uiState.batteryOptimisationDisabled
        )) {
            Spacer(Modifier.height(LocalSpacing.current.extraSmall))
            BulletRow(stringResource(textRes), checked)
        }
        Spacer(Modifier.height(LocalSpacing.current.large))
        // As in the battery step, this weighted spacer shares leftover height with the two above
        // it, which pushes the buttons towards the bottom.
        Spacer(Modifier.weight(1f))
        BottomButtons(
            text = stringResource(R.string.next),
            onClick = eventHandler::onContinue,
            secondaryText = stringResource(R.string.placement_dont_show),
            onSecondaryClick = eventHandler::onDismissed
        )
    }
}
