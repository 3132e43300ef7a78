/*
 * Draws the home screen from a HomeUiState and sends every tap back through HomeEvents, so what is
 * shown changes only when the caller passes new state. HomeScreen fills a gradient-backed column
 * with four parts in order: the top content (an image, an optional top-left button, the alarm pill
 * and a debug button), the tile grid, the row of session buttons, and a strip for the pill and the
 * advert banner. The debug overlay is drawn over the whole screen. uiState.layoutFraction splits
 * the free height between the top content and the lower block. Apart from the remembered tile
 * pairs and AnimatedContent's transitions, the composables keep no state.
 */
package com.lanvolio.app.ui.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import badges.MiniBannerStyle
import androidx.compose.material3.Button
import buttons.buttonColors
import com.lanvolio.app.ui.parseHexColor
import app.widget.AdvertBannerState
import app.widget.NavigationBar
import app.widget.GalvoNiaIconButton
import components.miniBanner
import components.showBanner
import app.debug.ui.DebugButton
import androidx.compose.ui.text.SpanStyle
import compose.ext.appendStyled
import resources.R
import com.caltevex.compose2.VerticalSpacer
import app.theme4.AppTheme
import theme.LocalDimensions
import kotlin.math.hypot

/**
 * Shows the alarm time, or the set-alarm prompt when alarmTime is null. The whole pill calls
 * onSetAlarmClicked in both cases, and its fill, border and icon tint all depend on whether an
 * alarm is set.
 */
@Composable
private fun AlarmPill(
    state: HomeUiState,
    events: HomeEvents,
) {
    val alarmTime = state.alarmTime
    val isSet = alarmTime != null
    // Modifier order matters here. clip comes before background so the fill is circular, and
    // clickable comes before padding so the padded area is part of the touch target.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.spacingSmall),
        modifier = Modifier
            .clip(CircleShape)
            .background(if (isSet) AppTheme.colors.alarmPillSet else AppTheme.colors.alarmPillUnset)
            .let {
                // An unset alarm is drawn as an outlined pill
                if (isSet) it else it.border(
                    LocalDimensions.current.borderThin,
                    AppTheme.colors.alarmPillBorder,
                    CircleShape
                )
            }
            .clickable(onClick = events::onSetAlarmClicked)
            .padding(
                horizontal = LocalDimensions.current.paddingMedium,
                vertical = LocalDimensions.current.paddingSmall
            ),
    ) {
            // Time
            Text(
                text = alarmTime ?: stringResource(R.string.set_alarm),
                style = AppTheme.typography.labelLarge,
                color = AppTheme.colors.alarmPillText
            )

            // ⏰ icon
            Icon(
                painter = painterResource(R.drawable.ic_alarm),
                contentDescription = null,
                tint = if (isSet) HomeScreenDefaults.TileColor else AppTheme.colors.alarmIconUnset,
                modifier = Modifier.size(HomeScreenDefaults.TextPadding)
            )
        }
}

/**
 * Stacks two animated slots: the dismissable pill, then the advert banner. Each slot cross-fades
 * when its target state changes.
 */
@Composable
private fun Banners(
    state: HomeUiState,
    events: HomeEvents,
) {
    AnimatedContent(
        targetState = state.pill,
        label = "banner",
    ) { pill ->
        if (pill == null) {
            // With no pill, this keeps an empty strip of fixed height.
            Box(Modifier.fillMaxWidth().height(HomeScreenDefaults.TextPadding))
        } else {
            // The dismiss and tap lambdas capture the pill this content was built for, so events
            // name the pill shown here even while it animates out.
            miniBanner(
                text = pill.text,
                style = MiniBannerStyle.Default,
                badgeText = pill.badgeText,
                badgeColor = parseHexColor(pill.badgeColour),
                onDismiss = { events.onPillDismissed(pill) },
                onClick = {
                    events.onPillTapped(pill)
                }
            )
        }
    }
    AnimatedContent(
        targetState = state.banner,
        label = "banner",
    ) { banner ->
        if (banner == AdvertBannerState.NoBanner) {
            // An empty box with no height, so NoBanner takes no vertical space.
            Box(Modifier.fillMaxWidth())
        } else {
            Column {
                HorizontalDivider()
                // The click forwards the banner state together with the value that showBanner
                // passes to the callback.
                showBanner(
                    onClick = {
                        events.onBannerButtonTapped(banner, it)
                    },
                    state = banner
                )
            }
        }
    }
}

/**
 * BoxWithConstraints is used so the gradient can be sized from the pixel constraints. Its content
 * also lets the debug overlay sit above the column.
 */
@Composable
fun HomeScreen(
    uiState: HomeUiState,
    eventHandler: HomeEvents,
) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // Radial gradient centred on the top edge, reaching the far corners
        Column(
            modifier = with(NavigationBar) {
                // The background is applied before the inset padding, so the gradient also fills
                // behind the status and navigation bars. On a 1080x2400 screen the centre is (540,
                // 0) and the radius is hypot(1080, 2400), about 2632 px.
                Modifier
                    .background(
                        Brush.radialGradient(
                            HomeScreenDefaults.GradientColors,
                            Offset(constraints.maxWidth / 2f, 0f),
                            hypot(constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat())
                        )
                    )
                    .windowInsetsPadding(WindowInsets.statusBars.only(WindowInsetsSides.Top))
                    .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                    .safeNavBarPadding()
            }
        ) {
            // Weighted children share the height left after the spacer and the banners. With
            // layoutFraction 0.4, the top gets 40% and the lower block 60%. Compose rejects a
            // weight of zero or less, so the fraction must be strictly between 0 and 1.
            TopContent(
                uiState,
                eventHandler,
                Modifier
                    .weight(uiState.layoutFraction)
                    .padding(
                        vertical = LocalDimensions.current.paddingMedium,
                        horizontal = LocalDimensions.current.paddingMedium
                    )
            )

            VerticalSpacer(HomeScreenDefaults.TileSpacing)

            // Inside this block the tiles take whatever height the session buttons and the spacer
            // leave.
            Column(Modifier.fillMaxWidth().weight(1f - uiState.layoutFraction)) {
                TileButtons(
                    uiState,
                    eventHandler,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = HomeScreenDefaults.TextPadding)
                        .weight(1f)
                )

                VerticalSpacer(HomeScreenDefaults.TileSpacing)

                StartSessionButtons(uiState, eventHandler)
            }

            // Banners has no weight, so it is measured at its natural height before the weighted
            // parts split the rest.
            Banners(uiState, eventHandler)
        }

        // This is placed after the column so it draws on top of it.
        HomeScreenDebugOverlay(uiState, eventHandler, modifier = Modifier.fillMaxSize())
    }
}

/**
 * The RowScope receiver provides weight(1f), so the buttons share the row width equally.
 * fillMaxHeight lets them match the row's intrinsic height. enabled only sets the colour alpha, 1
 * or 0.5; it is not passed to Button.
 */
@Composable
private fun RowScope.PrimaryButton(
    onClick: () -> Unit,
    text: AnnotatedString,
    enabled: Boolean,
    color: Color,
    textStyle: TextStyle = HomeScreenDefaults.StartSessionTextStyle,
    border: BorderStroke? = null
) {
    Button(
        onClick = onClick,
        colors = buttonColors(color.copy(alpha = if (enabled) 1f else 0.5f)),
        shape = RoundedCornerShape(HomeScreenDefaults.TileSpacing),
        contentPadding = HomeScreenDefaults.TileShape,
        modifier = Modifier.fillMaxHeight().weight(1f),
        border = border
    ) { Text(text = text, textAlign = TextAlign.Center, style = textStyle) }
}

@Composable
fun RowScope.ResumeButton(
    onClick: () -> Unit,
) {
    // The resume button always shows its subtitle line.
    PrimaryButton(
        onClick = onClick,
        text = sessionButtonText(R.string.resume_session, R.string.resume_session_subtitle),
        enabled = true,
        color = AppTheme.colors.resumeButton
    )
}

@Composable
fun RowScope.StartButton(
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // enabled only chooses the subtitle: with enabled true the title stands alone, otherwise the
    // start-session subtitle is added under it.
    PrimaryButton(
        onClick = onClick,
        text = sessionButtonText(R.string.start_session, if (enabled) null else R.string.start_session_subtitle),
        enabled = true,
        color = AppTheme.colors.startButton
    )
}

@Composable
private fun StartSessionButtons(
    state: HomeUiState,
    eventHandler: HomeEvents) {
    // IntrinsicSize.Max lets the tallest button, such as one with a subtitle line, set the row
    // height, and the others fill it. defaultMinSize keeps the row at least TileHeight tall.
    Row(
        horizontalArrangement = Arrangement.spacedBy(HomeScreenDefaults.TileSpacing),
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = HomeScreenDefaults.TileHeight)
            .height(IntrinsicSize.Max)
            .padding(horizontal = HomeScreenDefaults.TextPadding),
    ) {
        // Adds one button per descriptor, in list order. Each click reports the descriptor's
        // action.
        state.primaryButtons.forEach { descriptor ->

            when (descriptor.action) {
                HomeUiState.PrimaryButtonAction.Resume -> ResumeButton(onClick = {
                    eventHandler.onEvent(HomeEvent.PrimaryButtonClick(descriptor.action))
                })
                // Start counts as enabled only when it is the sole primary button.
                HomeUiState.PrimaryButtonAction.Start -> StartButton(onClick = {
                    eventHandler.onEvent(HomeEvent.PrimaryButtonClick(descriptor.action))
                }, enabled = state.primaryButtons.size == 1)
                HomeUiState.PrimaryButtonAction.ViewAdForSession -> ViewAdForSessionButton(onClick = {
                    eventHandler.onEvent(HomeEvent.PrimaryButtonClick(descriptor.action))
                })
            }
        }
    }
}

@Composable
private fun TileButtons(
    state: HomeUiState,
    eventHandler: HomeEvents,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(HomeScreenDefaults.TileSpacing),
        modifier = modifier
    ) {
        // Tiles are laid out two per row; only complete pairs are shown
        val rows = remember(state.buttons) { state.buttons.windowed(2, 2) }
        for (row in rows) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(HomeScreenDefaults.TileSpacing),
                modifier = Modifier.fillMaxWidth().weight(1f),
            ) {
                for (cell in row) {
                    // A tap reports onHomeButtonTapped and a long press reports onHomeButtonShown,
                    // both with the tile's tag.
                    HomeScreenDefaults.TileButton(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        onClick = { eventHandler.onHomeButtonTapped(cell.tag) },
                        item = cell,
                        onLongClick = { eventHandler.onHomeButtonShown(cell.tag) },
                    )
                }
            }
        }
    }
}

@Composable
private fun TopContent(state: HomeUiState, eventHandler: HomeEvents, modifier: Modifier = Modifier) {
    // maxHeight scales the centred image to 80% of this area. The row is drawn later, so it sits
    // over the top of the image, and the debug button is pinned to the bottom-end corner.
    BoxWithConstraints(modifier = modifier) {
        Icon(
            painter = painterResource(R.drawable.home_top_image),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .height(maxHeight * 0.8f)
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.spacingSmall)
        ) {
            // This weighted box takes the free width, which keeps the alarm pill at the right end
            // even when TopLeftButton is None.
            Box(Modifier.weight(1f)) {
                when (state.topLeftButton) {
                    HomeUiState.TopLeftButton.GalvoNia -> {

                        GalvoNiaIconButton(
                            eventHandler::onTopLeftTapped,
                            Modifier.size(HomeScreenDefaults.TileMinWidth)
                        )
                    }
                    HomeUiState.TopLeftButton.None -> {}
                }
            }

            AlarmPill(state, eventHandler)
        }

        DebugButton(state, Modifier.align(Alignment.BottomEnd))

    }
}

/**
 * Uses secondary colours with a border and shows no subtitle.
 */
@Composable
fun RowScope.ViewAdForSessionButton(onClick: () -> Unit) {
    PrimaryButton(
        onClick = onClick,
        text = sessionButtonText(R.string.view_ad_for_session),
        textStyle = AppTheme.typography.labelLarge.copy(color = AppTheme.colors.onSecondaryButton),
        enabled = true,
        color = AppTheme.colors.secondaryButton,
        border = BorderStroke(AppTheme.dimensions.borderWidth, AppTheme.colors.secondaryButtonBorder)
    )
}

@Composable
private fun sessionButtonText(resId: Int, subtitleResId: Int? = null): AnnotatedString = buildAnnotatedString {
    append(stringResource(resId))
    if (subtitleResId != null) {
        append("\n")
        appendStyled(
            stringResource(subtitleResId).uppercase(),
            SpanStyle(color = AppTheme.colors.searchHint)
        )
    }
}
