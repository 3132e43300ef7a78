/*
 * Renders the trends screen from a TrendsMainUiState and sends user actions to a
 * TrendsMainListener. The stateful overload collects the view model's state and handles its
 * one-off navigation events, then hands off to the stateless overload. That overload builds one
 * header composable and passes it to both the chart sheet scaffold and the calendar overlay. The
 * header reports its measured height into headerHeightPx, which the metrics dialog uses to place
 * itself below the header. Overlay stacks the calendar or demo-data panel, the metrics dialog and
 * the filter screen depending on state flags, and a segmented control switches between period and
 * comparison choices.
 */
package com.lanvolio.app.ui.trends2.main

import analytics.AnalyticsScreen
import app.analytics.AnalyticsScreenName
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.viewmodel.rememberComposeViewModelStoreOwner
import ixlerex.TrendsChartScreen
import app.component.compose.BlurOrAlphaDefaults
import app.component.compose.blurOrAlpha
import buttons.LinkButton
import buttons.PrimaryButton
import buttons.SecondaryButton
import app.trends.calendar.TrendsCalendarScreen
import com.lanvolio.app.navigation.AppNavToken
import com.lanvolio.app.ui.trends2.filter.TrendsFilterScreen
import com.lanvolio.app.widget.TrendsCategory
import widget.SegmentedControlDefaults
import app.trends.TrendsScreenHeader
import app.modifier.blockClickThrough
import app.navigation.rememberNavController
import res.R
import widget.SegmentedControl
import widget.InfiniteHorizontalPickerDefaults
import ui.trends2.stats.TrendsStatsScreen
import nu.TrendsMainScreenDefaults
import theme.LocalAppColors
import theme.LocalAppDimens
import theme.LocalAppTypography
import compose.ext.toPx
import util.toFloat
import app.widget.ChartSheetScaffold
import app.widget.TrendsCategorySelector
import kotlin.math.roundToInt

@Composable
fun TrendsMainScreen(viewModel: TrendsMainViewModel) {
    AnalyticsScreenName(AnalyticsScreen("trends"))
    val uiState by viewModel.uiStateFlow.collectAsState()
    val navController = rememberNavController()

    // Keyed on both the view model and the nav controller, so replacing either cancels this loop
    // and starts a new one over the events.
    LaunchedEffect(viewModel, navController) {
        for (event in viewModel.events) {
            when (event) {
                is TrendsMainAction.Purchase -> navController.navigate(AppNavToken.Purchase(event.origin))
                TrendsMainAction.Back -> navController.popBackStack()
            }
        }
    }
    // The view model is passed as the event handler, so it must implement TrendsMainListener as
    // well as expose the state flow.
    TrendsMainScreen(uiState = uiState, eventHandler = viewModel)
}

@Composable
fun TrendsMainScreen(
    uiState: TrendsMainUiState,
    eventHandler: TrendsMainListener
) {
    // Stays 0 until the header is first laid out, so until then the metrics dialog is offset by
    // the small padding alone.
    var headerHeightPx by remember { mutableFloatStateOf(0f) }

    // Back is intercepted only while a sub-screen, the filter or the metrics dialog is open;
    // otherwise the back press goes to handlers further out.
    val backEnabled = uiState.subScreen != TrendsMainUiState.SubScreen.None ||
            uiState.filterVisible ||
            uiState.metricsDialogVisible
    BackHandler(enabled = backEnabled, onBack = eventHandler::onPreferencesClicked)

    // Animates whenever DemoData becomes or stops being the sub-screen, so the blur below fades in
    // and out instead of switching at once.
    val blurProgress by animateFloatAsState(
        (uiState.subScreen == TrendsMainUiState.SubScreen.DemoData).toFloat()
    )

    // Built once per composition and reused in two places; isCalendarOpen swaps the header icon
    // and hides the category selector.
    val header = @Composable {
        HeaderContent(
            onHeaderPositioned = { headerHeightPx = it.size.height.toFloat() },
            onCalendarToggled = eventHandler::onShareClicked,
            state = uiState,
            listener = eventHandler,
            isCalendarOpen = uiState.subScreen == TrendsMainUiState.SubScreen.Calendar
        )
    }

    // The chart sheet is composed only when subScreenOverlay is set, while Overlay below is
    // composed either way.
    if (uiState.subScreenOverlay) {
        // Blur is only applied once the demo data animation is visibly under way.
        val contentModifier = if (blurProgress > 0.01f) {
            // Both arguments scale with progress: at 0.5 the radius is half the default blur
            // radius and the second argument is 0.015, and at full progress it reaches 0.03.
            Modifier.blurOrAlpha(BlurOrAlphaDefaults.defaultBlurRadius * blurProgress, blurProgress * 0.03f)
        } else {
            Modifier
        }
        ChartSheetScaffold(
            { header() },
            {
                Box(modifier = Modifier.fillMaxSize()) {
                    TrendsChartScreen()
                    // Keyed on the title resource, so the title crossfades only when the
                    // category's title changes.
                    AnimatedContent(
                        targetState = uiState.category.titleResId,
                        modifier = Modifier
                            .padding(LocalAppDimens.current.smallPadding)
                            .fillMaxWidth(),
                        transitionSpec = { fadeIn() togetherWith fadeOut() }
                    ) { titleResId ->
                        Text(
                            text = stringResource(titleResId),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = LocalAppTypography.current.headline.copy(shadow = TrendsMainScreenDefaults.trendsCategoryTitleShadow())
                        )
                    }
                }
            },
            { TrendsSegmentedControl(uiState, eventHandler) },
            contentModifier
        ) { paddingValues ->
            TrendsStatsScreen(eventHandler::onCalendarClicked, contentPadding = paddingValues)
        }
    }

    Overlay(headerHeightPx, uiState, eventHandler, header)
}

@Composable
private fun Overlay(
    headerHeightPx: Float,
    state: TrendsMainUiState,
    listener: TrendsMainListener,
    header: @Composable () -> Unit
) {
    // Box draws its children in order, so the filter screen sits above the metrics dialog, which
    // sits above the calendar or demo panel.
    Box(modifier = Modifier) {
        when (state.subScreen) {
            // Only the start, end and bottom system-bar insets are padded here, so the header at
            // the top of the column gets no top padding from this column.
            TrendsMainUiState.SubScreen.Calendar -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        WindowInsets.systemBars
                            .only(WindowInsetsSides.Start + WindowInsetsSides.End + WindowInsetsSides.Bottom)
                            .asPaddingValues()
                    )
            ) {
                header()
                // Weight 1 gives the calendar all the height left below the header.
                TrendsCalendarScreen(listener::onCalendarClicked, Modifier.weight(1f))
            }
            // Content padding is applied on every side and then again horizontally, so with a 16dp
            // value the panel is inset 32dp at the sides and 16dp at the top and bottom, inside
            // the system-bar insets.
            TrendsMainUiState.SubScreen.DemoData -> Column(
                modifier = Modifier
                    .blockClickThrough()
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .padding(LocalAppDimens.current.contentPadding)
                    .padding(horizontal = LocalAppDimens.current.contentPadding),
                verticalArrangement = Arrangement.spacedBy(
                    LocalAppDimens.current.itemSpacing,
                    Alignment.CenterVertically
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.demo_data_title),
                    style = LocalAppTypography.current.title
                )
                Text(text = stringResource(R.string.demo_data_message))
                // Both branches keep the view-demo-data action. When the upgrade button is
                // visible, a primary button is added and the view action becomes a link.
                if (state.upgradeButtonVisible) {
                    PrimaryButton(listener::onFilterClicked, stringResource(R.string.try_free))
                    LinkButton(listener::onUpgradeClicked) {
                        Text(text = stringResource(R.string.view_demo_data))
                    }
                } else {
                    SecondaryButton(listener::onUpgradeClicked, stringResource(R.string.view_demo_data))
                }
            }
            else -> Unit
        }
        if (state.metricsDialogVisible) {
            // Converted with the current density during composition, because the offset lambda
            // below works in whole pixels.
            val paddingPx = LocalAppDimens.current.smallPadding.toPx()
            val metric = state.metric
            val breathFlowMetricsEnabled = state.breathFlowMetricsEnabled
            // The offset is header height plus padding, rounded. For example, a 120px header with
            // 16px padding places the dialog 136px down.
            TrendsMetricsDialog(
                onItemClick = { listener.onMetricSelected(it) },
                onDismissRequest = { listener.onMetricSelected(null) },
                selectedItem = metric,
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight(Alignment.Top),
                offsetProvider = { IntOffset(0, (headerHeightPx + paddingPx).roundToInt()) },
                breathFlowMetricsEnabled = breathFlowMetricsEnabled
            )
        }
        if (state.filterVisible) {
            // Each opening has its own view model store, so the filter starts from the one applied.
            CompositionLocalProvider(LocalViewModelStoreOwner provides rememberComposeViewModelStoreOwner()) {
                TrendsFilterScreen(listener::onDismissed, Modifier.fillMaxSize())
            }
        }
    }
}

@Composable
private fun HeaderContent(
    onHeaderPositioned: (LayoutCoordinates) -> Unit,
    onCalendarToggled: () -> Unit,
    state: TrendsMainUiState,
    listener: TrendsMainListener,
    isCalendarOpen: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(LocalAppDimens.current.sectionSpacing)
    ) {
        val metric = state.metric
        TrendsScreenHeader(
            metric,
            listener::onBackClicked,
            Modifier.onGloballyPositioned(onHeaderPositioned)
        ) {
            IconButton(onClick = onCalendarToggled) {
                Icon(
                    imageVector = if (isCalendarOpen) Icons.Default.Close else Icons.Default.DateRange,
                    contentDescription = null,
                    tint = LocalAppColors.current.icon
                )
            }
        }
        // The category selector is shown only while the calendar is closed.
        if (!isCalendarOpen) {
            // The starting position is the selected category's index in TrendsCategory.entries.
            // Because the category is an enum entry, it is always found.
            val selectorState = InfiniteHorizontalPickerDefaults.rememberInfiniteLazyListState(
                TrendsCategory.entries.indexOf(state.category)
            )
            TrendsCategorySelector(
                { listener.onCategorySelected(it) },
                Modifier
                    .padding(horizontal = LocalAppDimens.current.contentPadding)
                    .fillMaxWidth(),
                selectorState
            )
        }
    }
}

@Composable
private fun TrendsSegmentedControl(
    state: TrendsMainUiState,
    listener: TrendsMainListener
) {
    // Read here because the remember blocks below resolve strings outside composable calls and
    // need the Resources instance captured.
    val resources = LocalResources.current
    val colors = SegmentedControlDefaults.colors()
    // The incoming control grows from half size and fades in while the outgoing one shrinks to
    // half size and fades out.
    AnimatedContent(
        targetState = state.segmentedControlType,
        modifier = Modifier.fillMaxWidth(),
        transitionSpec = {
            scaleIn(initialScale = 0.5f) + fadeIn() togetherWith scaleOut(targetScale = 0.5f) + fadeOut()
        }
    ) { segmentedControlType ->
        when (segmentedControlType) {
            TrendsMainUiState.SegmentedControlType.Period -> {
                // Labels are rebuilt only when the control type changes, not on every
                // recomposition.
                val options = remember(segmentedControlType) {
                    TrendsMainUiState.TrendsPeriod.entries.map { resources.getString(it.textResId) }
                }
                // The selected index is the enum ordinal and taps map back through entries[index],
                // so option order must match declaration order. For example, tapping the third
                // option selects entries[2].
                SegmentedControl(
                    { index -> listener.onPeriodSelected(TrendsMainUiState.TrendsPeriod.entries[index]) },
                    options,
                    state.period.ordinal,
                    Modifier.fillMaxWidth(),
                    colors = colors
                )
            }
            TrendsMainUiState.SegmentedControlType.Comparison -> {
                val options = remember(segmentedControlType) {
                    TrendsMainUiState.TrendsComparison.entries.map { resources.getString(it.textResId) }
                }
                // Uses the same index and ordinal mapping as the period control, applied to
                // TrendsComparison.
                SegmentedControl(
                    { index -> listener.onComparisonSelected(TrendsMainUiState.TrendsComparison.entries[index]) },
                    options,
                    state.comparison.ordinal,
                    Modifier.fillMaxWidth(),
                    colors = colors
                )
            }
        }
    }
}
