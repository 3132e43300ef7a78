/*
 * Shows the subscription settings page: a top bar, then one of two content variants picked by
 * `uiState.screen`, with a debug overlay stacked on top. Both variants log an analytics screen
 * name and pass a logo and a `Content` column into `SubscriptionContentLayout`. That layout hands
 * the two items to `TwoItemMeasurePolicy`, which splits the screen height between them. Each
 * button calls a different `SubscriptionScreenActions` method: the premium button calls `onRetry`,
 * the upgrade button calls `onSkip`, back calls `onNext` and the login link calls `onBack`.
 */
package com.lanvolio.app.ui.config.subscription

import app.analytics.AnalyticsScreenName
import app.analytics.ScreenAnalytics
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import buttons.PrimaryButton
import buttons.primaryButtonColors
import com.caltevex.compose2.Text
import com.caltevex.compose2.columnSpacerWeight
import app.debug.ui.DebugColumn
import app.debug.ui.DebugButton
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.settings.SettingsDefaults
import subscription.SubscriptionScreenActions
import subscription.SubscriptionScreenDefaults
import app.component.text.TextDefaults
import theme.getColorsLocal
import theme.getSpacingLocal
import theme.getTypographyLocal
import app.widget.NavigationBar

@Composable
private fun PremiumSubscriptionContent(
    state: SubscriptionUiState,
    eventHandler: SubscriptionScreenActions
) {
    val defaults = SubscriptionScreenDefaults

    // Logs the screen name "your_subscription" whenever this variant is composed.
    AnalyticsScreenName(ScreenAnalytics("your_subscription"))

    // Each lambda emits one root node, so the measure policy receives exactly two measurables: the
    // logo at index 0 and the `Content` column at index 1.
    SubscriptionContentLayout(
        content1 = {
            Image(
                painter = painterResource(DrawableIds.premiumLogo),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(0.65f),
                contentScale = ContentScale.FillWidth
            )
        },
        content2 = {
            Content(
                imageRes = DrawableIds.premiumSubscriptionImage,
                header = {
                    Text(
                        text = stringResource(StringRes.premiumSubscriptionDescription),
                        modifier = Modifier.padding(defaults.screenPadding),
                        textAlign = TextAlign.Center,
                        style = getTypographyLocal().current.captionRegular,
                    )
                },
                body = {
                    PrimaryButton(
                        onClick = eventHandler::onRetry,
                        text = stringResource(StringRes.manageSubscription),
                        colors = primaryButtonColors(
                            containerColor = getColorsLocal().current.teal,
                        ),
                        modifier = Modifier
                            .padding(defaults.screenPadding)
                            .fillMaxWidth()
                    )
                },
                text = AnnotatedString("")
            )
        }
    )
}

@Composable
private fun SubscriptionContentLayout(
    content1: @Composable () -> Unit,
    content2: @Composable () -> Unit,
) {
    val defaults = SubscriptionScreenDefaults

    // The height is read here, outside `verticalScroll`, because a scrolling child is measured
    // with an unbounded max height and could not size the logo from it.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val maxHeightPx = constraints.maxHeight
        val spacing = getSpacingLocal().current.contentPadding

        // For example, take a max height of 2000px and spacing of 40px, so 1920px remains. If the
        // column needs at least 700px, the logo gets 1220px, then is clamped to its own minimum
        // and the defaults' cap. With a 900px cap the logo gets 900px and the column gets
        // min(1020, 700) = 700px.
        Layout(
            content = {
                content1()
                content2()
            },
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(spacing),
            measurePolicy = remember(defaults, maxHeightPx, spacing) {
                TwoItemMeasurePolicy(
                    maxHeight = maxHeightPx,
                    defaults = defaults,
                    spacing = spacing
                )
            }
        )
    }
}

@Composable
fun SubscriptionScreen(
    uiState: SubscriptionUiState,
    eventHandler: SubscriptionScreenActions
) {
    Column(
        modifier = with(NavigationBar) {
            Modifier
                .fillMaxSize()
                .padding(SettingsDefaults.defaultContentPadding())
                .safeNavBarPadding()
        },
        verticalArrangement = Arrangement.Top,
    ) {
        // A `zIndex` of 1 draws the top bar above the `Box` below it wherever the two overlap.
        SettingsDefaults.TopBar(
            title = stringResource(StringRes.subscriptionTitle),
            onBackClick = eventHandler::onNext,
            modifier = Modifier
                .layoutId("Header")
                .zIndex(1f)
        )

        // The overlay is composed after the content, so it draws on top of it.
        Box {
            // The `when` lists both enum entries plus null with no `else`, so the enum has exactly
            // two screens. A null screen shows only the overlay.
            when (uiState.screen) {
                SubscriptionUiState.Screen.PremiumSubscription -> {
                    PremiumSubscriptionContent(uiState, eventHandler)
                }

                SubscriptionUiState.Screen.PremiumLegacy -> {
                    LegacyPremiumContent(uiState, eventHandler)
                }

                null -> {}
            }

            SubscriptionScreenDebugOverlay(uiState)
        }
    }
}

@Composable
private fun SubscriptionScreenDebugOverlay(state: SubscriptionUiState) {
    DebugButton(
        state,
        Modifier
    )
    // Starting from null, the last entry (index 1) is used, so (1 + 1) % 2 = 0 selects
    // `PremiumSubscription`. After that the button toggles between the two screens.
    DebugColumn(state) {
        // Steps through the screens, starting again at the first one after the last.
        Button(onClick = {
            val screen = state.screen ?: SubscriptionUiState.Screen.entries.last()
            val screens = SubscriptionUiState.Screen.values()
            state.screen = screens[(screens.indexOf(screen) + 1) % screens.size]
        }) {
            // When no screen is set, the safe call gives null and `toString` shows the label
            // "null".
            Text(state.screen?.name.toString())
        }
    }
}

@Composable
private fun Content(
    @DrawableRes imageRes: Int,
    header: @Composable ColumnScope.() -> Unit,
    body: @Composable () -> Unit,
    text: AnnotatedString,
) {
    // Items are centered horizontally and spaced by `defaultSpacing`. The header sits between two
    // `columnSpacerWeight` calls.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(getSpacingLocal().current.defaultSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(0.6f)
        )

        columnSpacerWeight(1f)

        // The header is invoked with this `ColumnScope` as its receiver, so it can use column-only
        // modifiers.
        header.invoke(this)

        columnSpacerWeight(1f)

        body()

        // The minimum height keeps this slot reserved even when the text is empty, and centering
        // keeps a short line in the middle of it.
        Text(
            text = text,
            modifier = Modifier
                .heightIn(min = getSpacingLocal().current.minTextHeight)
                .wrapContentHeight(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun LegacyPremiumContent(
    state: SubscriptionUiState,
    eventHandler: SubscriptionScreenActions
) {
    // Logs the screen name "your_subscription_legacy_upgrade" for this variant.
    AnalyticsScreenName(ScreenAnalytics("your_subscription_legacy_upgrade"))

    SubscriptionContentLayout(
        content1 = {
            Image(
                painter = painterResource(DrawableIds.legacyPremiumLogo),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(0.65f),
                contentScale = ContentScale.FillWidth
            )
        },
        content2 = {
            Content(
                imageRes = DrawableIds.legacyPremiumImage,
                header = {},
                body = {
                    PrimaryButton(
                        onClick = eventHandler::onSkip,
                        text = stringResource(StringRes.upgrade),
                        colors = primaryButtonColors(
                            containerColor = getColorsLocal().current.indigo
                        ),
                        modifier = Modifier
                            .padding(SubscriptionScreenDefaults.screenPadding)
                            .fillMaxWidth()
                    )
                },
                text = if (state.flag) {
                    // Composition locals are read here, not inside `remember`, because
                    // `remember`'s calculation lambda is not composable and cannot read
                    // `.current`.
                    val context = LocalContext.current
                    val colors = getColorsLocal().current
                    val typography = getTypographyLocal().current
                    // The keys make the clickable login text rebuild only when the context, theme
                    // or handler changes. Clicking the link calls `eventHandler.onBack`. When
                    // `state.flag` is false, an empty string is shown instead.
                    remember(context, colors, typography, eventHandler) {
                        TextDefaults.buildLoginText(
                            onLoginClick = eventHandler::onBack,
                            mainText = StringRes.loginPrompt,
                            context = context,
                            colors = colors,
                            textStyles = typography,
                        )
                    }
                } else AnnotatedString(""),
            )
        }
    )
}
