/*
 * Supplies the body text and two preview setups for SubscriptionScreen. contentFunction adds two
 * centred body-large paragraphs to a ColumnScope, the info text and then the details, each with
 * the screen's default padding. Each preview builds its own SubscriptionUiState, picks a screen
 * variant, and pairs it with a preview instance of SubscriptionScreenActions instead of a real
 * view model.
 */
package com.lanvolio.app.ui.config.subscription

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import preview.previewInstance
import app.resources4.StringRes
import app.theme4.typographyLocal
import com.caltevex.compose2.Text
import subscription.SubscriptionScreenActions
import subscription.SubscriptionScreenDefaults

internal val contentFunction: @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(StringRes.subscriptionInfo),
        modifier = Modifier.padding(SubscriptionScreenDefaults.screenPadding),
        textAlign = TextAlign.Center,
        style = typographyLocal.current.bodyLarge,
    )
    Text(
        text = stringResource(StringRes.subscriptionDetails),
        modifier = Modifier.padding(SubscriptionScreenDefaults.screenPadding),
        textAlign = TextAlign.Center,
        style = typographyLocal.current.bodyLarge,
    )
}

internal val premiumSubscriptionPreview: @Composable () -> Unit = {
    val uiState = remember { SubscriptionUiState().apply { screen = SubscriptionUiState.Screen.PremiumSubscription } }
    SubscriptionScreen(uiState, SubscriptionScreenActions::class.previewInstance())
}

internal val premiumLegacyPreview: @Composable () -> Unit = {
    val uiState = remember { SubscriptionUiState().apply { screen = SubscriptionUiState.Screen.PremiumLegacy; flag = true } }
    SubscriptionScreen(uiState, SubscriptionScreenActions::class.previewInstance())
}
