/*
 * Draws the purchase screen by choosing one content composable from state.purchaseType and giving
 * it a shared background and text style. A close button, a system back handler and a debug overlay
 * are layered over that content in one Box. The close button and system back both call
 * eventHandler.onCloseClicked. Debug buttons change the selected type through
 * PurchaseListener.onSelectedTypeChanged, but cycle screenConfig by writing straight to the state
 * object.
 */
package com.lanvolio.app.ui.purchase2

import androidx.activity.compose.BackHandler
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding

import com.lanvolio.app.analytics.PurchaseOrigin
import com.lanvolio.app.remoteconfig.PurchaseScreenConfig

import app.analytics.AnalyticsScreenName
import buttons.CloseButton
import app.debug.ui.DebugColumn
import app.debug.ui.DebugButton as DebugToggleButton
import app.purchase.PurchaseScreenDefaults
import app.calvafen.CalvafenFeaturesScreen
import app.calvafen.CalvafenScreen

@Composable
fun BoxScope.PurchaseDebugOverlay(
    state: PurchaseUiState,
    eventHandler: PurchaseListener
) {
    // Modifier.align exists only inside BoxScope, which is why this composable is a BoxScope
    // extension; statusBarsPadding keeps the toggle clear of the status bar.
    val modifier = Modifier.align(Alignment.TopCenter).statusBarsPadding()

    DebugToggleButton(
        uiState = state,
        modifier = modifier
    )

    // debug panel listing the adjustable properties
    DebugColumn(uiState = state) {
        // remember has no keys, so this list is built once and keeps the property reference of the
        // first state instance it saw.
        val properties = remember {
            listOf(
                "debugShowUpgradePlayStore" to state::debugShowUpgradePlayStore,
            )
        }
        BooleanProperties(properties)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each label names the purchase type it selects, not its handler: "Subscription" goes
            // through onPrivacyPolicyClicked, which selects Subscription.
            Button(onClick = { onPrivacyPolicyClicked(eventHandler) }) {
                Text(text = "Subscription")
            }
            Button(onClick = { onPurchaseClicked(eventHandler) }) {
                Text(text = "Calvafen")
            }
            Button(onClick = { onRedeemClicked(eventHandler) }) {
                Text(text = "Legacy")
            }
        }
        Button(onClick = { cycleConfig(state) }) {
            Text(text = "Config:${state.screenConfig.name}")
        }
    }
}

/**
 * Every debug selection carries PurchaseOrigin.DebugOrPreview, so it is never mistaken for a real
 * entry point.
 */
private fun onPurchaseClicked(eventHandler: PurchaseListener) {
    eventHandler.onSelectedTypeChanged(
        PurchaseUiState.PurchaseType.Calvafen(PurchaseOrigin.DebugOrPreview),
    )
}

private fun onRedeemClicked(eventHandler: PurchaseListener) {
    eventHandler.onSelectedTypeChanged(
        PurchaseUiState.PurchaseType.LegacyBreathFlow(PurchaseOrigin.DebugOrPreview),
    )
}

private fun onPrivacyPolicyClicked(eventHandler: PurchaseListener) {
    eventHandler.onSelectedTypeChanged(
        PurchaseUiState.PurchaseType.Subscription(PurchaseOrigin.DebugOrPreview),
    )
}

/**
 * Steps to the next enum value and wraps around: with three values, index 2 gives (2+1)%3 = 0. If
 * the current value is not found, indexOf gives -1, so the result is index 0.
 */
private fun cycleConfig(state: PurchaseUiState) {
    val configs = PurchaseScreenConfig.values()
    val next = (configs.indexOf(state.screenConfig) + 1) % configs.size
    state.screenConfig = configs[next]
}

@Composable
fun PurchaseScreen(
    state: PurchaseUiState,
    eventHandler: PurchaseListener
) {
    val defaults = PurchaseScreenDefaults

    AnalyticsScreenName(state.analyticsEvent)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = defaults.strokeColor),
        contentAlignment = Alignment.Center
    ) {
        // Only the purchase content gets defaults.textStyle; the close button and debug overlay
        // sit outside this provider.
        CompositionLocalProvider(LocalTextStyle provides defaults.textStyle) {
            when (state.purchaseType) {
                is PurchaseUiState.PurchaseType.Subscription -> PurchaseSubscriptionContent(state, eventHandler)
                is PurchaseUiState.PurchaseType.Calvafen -> CalvafenScreen(state, eventHandler)
                is PurchaseUiState.PurchaseType.CalvafenFeatures -> CalvafenFeaturesScreen(state, eventHandler)
                is PurchaseUiState.PurchaseType.LegacyBreathFlow -> PurchaseScreenLegacyBreathFlowContent(state, eventHandler)
                // With no purchase type, no content is drawn, but the close button and back
                // handling still work.
                null -> {}
            }
        }
        // CalvafenFeatures draws no close button. System back below still reaches onCloseClicked,
        // so that screen can still be left.
        if (state.purchaseType !is PurchaseUiState.PurchaseType.CalvafenFeatures) {
            CloseButton(
                onClick = eventHandler::onCloseClicked,
                modifier = Modifier.align(Alignment.TopEnd).windowInsetsPadding(WindowInsets.statusBars)
            )
        }
        // While composed, this takes system back away from the default handling and routes it to
        // the same close action as the button.
        BackHandler(onBack = eventHandler::onCloseClicked)
        // Declared last in the Box, so it draws above the content and the close button.
        PurchaseDebugOverlay(
            state = state,
            eventHandler = eventHandler
        )
    }
}
