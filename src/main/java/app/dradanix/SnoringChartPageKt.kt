/*
 * Renders a snoring chart screen whose state comes from a view model and whose gestures go back to
 * it. SnoringChartPage gets that view model, collects its UI state and passes both to
 * SnoringChartContent. The content stacks the first and last time labels, a zoomable chart with a
 * gesture layer, a drawn overlay of snore points and the selection, an animated selection label
 * and, when series data exists, a clickable legend. Gestures reach the view model only through
 * ChartPageActions calls, and the state it emits next drives the selection, the label and the
 * legend.
 */
package app.dradanix

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.chart.SnoringMultiChart
import app.results.AnimatedAudioSamplePoint
import components.AppText
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.sessiondetail.model.ChartLegend
import legend.buildChartLegend
import modifiers.clickableItem
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import resources.R
import theme.LocalColors
import theme.LocalDimensions
import theme.LocalTypography
import transitions.ContentTransitions
import units.pxToDp
import zoom.Zoomable
import zoom.rememberZoomState
import kotlin.math.roundToInt

@Composable
fun SnoringChartPage(
    timestamp: Long,
    exploring: Boolean,
    modifier: Modifier = Modifier
) {
    // The key joins both arguments, so a change in either gives a separate view model instance.
    // For example, "1700:true" and "1700:false" are different keys; only the timestamp goes into
    // the parameters.
    val viewModel = koinViewModel<SnoringChartPageViewModel>(key = "$timestamp:$exploring") {
        parametersOf(SnoringChartPageParams(timestamp))
    }
    // Each new state from the flow recomposes this page and everything below it.
    val uiState by viewModel.uiStateFlow.collectAsState()

    SnoringChartContent(
        uiState = uiState,
        eventHandler = viewModel,
        modifier = modifier
    )
}

@Composable
fun SnoringChartContent(
    uiState: SnoringChartUiState,
    eventHandler: ChartPageActions,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.spacingSmall),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            // The chart callback writes these bounds, and the overlay and the label padding read
            // them. They stay Rect.Zero until the chart first reports.
            var chartBounds by remember { mutableStateOf(Rect.Zero) }
            // One zoom state is shared by the gesture handlers, the Zoomable container, the
            // chart's scale lambda and the centering effect below.
            val zoomState = rememberZoomState(8f)

            // While zoomed in, keep the selected sample in view
            LaunchedEffect(uiState.selection?.offset) {
                // The effect restarts whenever the selected offset changes. It returns early when
                // there is no selection or the chart is not zoomed, so an unzoomed chart never
                // pans.
                val offset = uiState.selection?.offset?.takeIf { zoomState.isZoomed } ?: return@LaunchedEffect
                zoomState.animateCenterTo(offset)
            }

            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                TopChartTimes(
                    uiState = uiState
                )

                Zoomable(
                    Modifier
                        .pointerInput(eventHandler) {
                            // A double tap toggles zoom around the tapped chart position, and a
                            // single tap reports the tap as a fraction of the chart. A long press
                            // turns exploring on. Every press, long or not, ends by turning it off
                            // once tryAwaitRelease returns on release or cancel.
                            detectTapGestures(
                                onDoubleTap = { tapOffset ->
                                    val center = zoomState.toChartPosition(tapOffset).offset
                                    zoomState.setZoom(!zoomState.isZoomed, center, 4f)
                                },
                                onLongPress = {
                                    eventHandler.onExploringChanged(true)
                                },
                                onPress = {
                                    // Exploring lasts until the finger is lifted
                                    tryAwaitRelease()
                                    eventHandler.onExploringChanged(false)
                                },
                                onTap = { tapOffset ->
                                    eventHandler.onChartTapped(zoomState.toChartPosition(tapOffset).fraction)
                                }
                            )
                        }
                        .fillMaxSize(),
                    zoomState
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // The scale is passed as a lambda, so the chart reads the current value
                        // each time it calls it instead of a value captured at composition.
                        SnoringMultiChart(
                            uiState.sleepData,
                            Modifier.fillMaxSize(),
                            { chartBounds = it },
                            { zoomState.scale },
                            uiState.breathFlowDataType,
                            uiState.showSnoreEvents,
                            uiState.showBreathFlow,
                            PaddingValues(top = SnoringChartDefaults.topPadding + LocalDimensions.current.paddingMedium)
                        )

                        // matchParentSize makes the overlay cover exactly the chart's area. It
                        // receives the same bounds, so its points line up with the plotted data.
                        SnoringMultiChartInteractionOverlay(
                            bounds = chartBounds,
                            modifier = Modifier.matchParentSize(),
                            snorePoints = uiState.snorePoints,
                            selection = uiState.selection
                        )
                    }
                }
            }

            // When the label first appears after being null, it shows at once with no animation.
            // Every later change of label cross-fades.
            AnimatedContent(
                targetState = uiState.selectionLabel,
                transitionSpec = {
                    if (initialState == null) {
                        ContentTransform(EnterTransition.None, ExitTransition.None)
                    } else {
                        ContentTransitions.fade()
                    }
                }
            ) { label ->
                // Keep the label below the top of the chart area
                val topPadding = pxToDp(chartBounds.top.roundToInt().coerceAtLeast(100))
                // The top padding is the chart's top in pixels, rounded and raised to at least
                // 100, then converted to dp. Before bounds arrive, top is 0, which gives 100 px; a
                // top of 240.6 gives 241 px.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(LocalDimensions.current.paddingLarge)
                        .padding(top = topPadding)
                ) {
                    // A null label renders as empty text, so the box keeps its padding and layout.
                    AppText(
                        text = label?.resolve() ?: "",
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = LocalTypography.current.caption
                    )
                }
            }
        }

        // The legend is hidden entirely while there are no series to describe.
        if (uiState.sleepData.series.isNotEmpty()) {
            // The legend model is rebuilt from the chart types and the selected type. The legend
            // is clickable only when there is more than one type to switch between, and each
            // change slides the new legend down over the old one.
            AnimatedContent(
                targetState = buildChartLegend(uiState.chartTypes, uiState.selectedChartType),
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .clip(RoundedCornerShape(LocalDimensions.current.cornerRadius))
                    .clickableItem(
                        enabled = uiState.chartTypes.size > 1,
                        onClick = eventHandler::onChartLegendClicked
                    )
                    .padding(LocalDimensions.current.paddingMedium),
                transitionSpec = {
                    slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Down) togetherWith
                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down)
                }
            ) { legend ->
                ChartLegend(legend)
            }
        }
    }
}

@Composable
fun TopChartTimes(uiState: SnoringChartUiState, modifier: Modifier = Modifier) {
    // Only the first and last labels are shown. With a single label, both calls return it, so the
    // same text appears on both sides; with none, the row is empty.
    val firstChartLabel = uiState.chart.labels.firstOrNull()
    val lastChartLabel = uiState.chart.labels.lastOrNull()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.spacingSmall)
    ) {
        firstChartLabel?.let {
            AppText(
                text = firstChartLabel.label,
                modifier = Modifier.weight(1f),
                color = LocalColors.current.textSecondary,
                style = LocalTypography.current.caption
            )
        }

        lastChartLabel?.let {
            AppText(
                text = lastChartLabel.label,
                modifier = Modifier.weight(1f),
                color = LocalColors.current.textSecondary,
                textAlign = TextAlign.End,
                style = LocalTypography.current.caption
            )
        }
    }
}

@Composable
fun SnoringMultiChartInteractionOverlay(
    bounds: Rect,
    modifier: Modifier = Modifier,
    snorePoints: List<SnoringChartUiState.TimePoint> = emptyList(),
    selection: SnoringChartUiState.AudioSamplePoint? = null,
    isExploring: Boolean = true
) {
    // The effect below is launched once and reads this holder, so it always sees the latest
    // selection without restarting.
    val currentSelection by rememberUpdatedState(selection)

    val density = LocalDensity.current
    // The selection marker is kept across recompositions and is recreated only when the density
    // changes.
    val animatedPoint = remember(density) {
        AnimatedAudioSamplePoint(density)
    }
    // The bounds are pushed on every recomposition, so the marker follows the latest chart area.
    animatedPoint.setBounds(bounds)

    val painter = painterResource(R.drawable.snore_point)
    // Each time point becomes an animated point at its value, sharing one style built from the
    // snore drawable. The list is rebuilt when the points or the density change.
    val beepPoints = remember(snorePoints, density) {
        val style = SnoringChartDefaults.snorePointStyle(painter)
        snorePoints.map {
            AnimatedAudioSamplePoint(density, style, it.value)
        }
    }
    // The snore markers also get the current bounds on every recomposition, like the selection
    // marker.
    beepPoints.forEach { it.setBounds(bounds) }

    LaunchedEffect(Unit) {
        // Each selection change emits here. The offset passed to beep is null when nothing is
        // selected.
        snapshotFlow { currentSelection }.collectLatest {
            // Launched in the effect's scope so a new selection does not cancel running animations
            launch {
                animatedPoint.beep(currentSelection?.offset)
            }
            launch {
                animatedPoint.animate()
            }
        }
    }

    // The drawing order puts the snore markers between the selection marker's background and
    // foreground layers.
    Canvas(
        modifier = modifier
    ) {
        animatedPoint.drawBackground(this)
        beepPoints.forEach { it.draw(this) }
        animatedPoint.drawForeground(this)
    }
}
