package app.chart

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.toSize
import app.layout.Alignment as ChartSlot
import chart2.ChartLayout
import charts.ChartLayoutStyle
import chart2.RectsChartNode
import charts.chartAxisStyle
import com.lanvolio.app.model.BreathFlowDataType
import format.LocalChartFormatter
import app.sessiondetail.model.SleepGraphData
import theme.LocalColors
import theme.LocalDimensions
import theme.LocalTypography

/**
 * Draws the breath flow, breath rate or disturbances chart of [data], depending on [type],
 * above the snoring chart.
 *
 * [onChartCoordinates] receives the bounds of the snoring chart relative to this chart.
 */
@Composable
fun SnoringMultiChart(
    data: SleepGraphData,
    modifier: Modifier = Modifier,
    onChartCoordinates: ((Rect) -> Unit)? = null,
    unitScale: () -> Float = { 1f },
    type: BreathFlowDataType? = null,
    showBreathFlow: Boolean = true,
    showDisturbances: Boolean = false,
    contentPadding: PaddingValues = PaddingValues.Zero,
) {
    // Holds the height split: fraction(type) gives each chart's share of the height, and it is
    // also called with a null type for the snoring chart's share.
    val chartHeights = ChartHeights

    /**
     * Coordinates of the chart's root box, used to map the labels' position back into this chart.
     */
    var chartCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }

    // Stores the root box's coordinates on every placement, so the snoring chart's position can be
    // converted into them in the callback below.
    Box(
        modifier = Modifier.onGloballyPositioned { chartCoordinates = it }.then(modifier)
    ) {
        val axisStyle = chartAxisStyle(
            textStyle = LocalTypography.current.chartLabel.copy(color = LocalColors.current.chartLabel)
        )
        val formatter = LocalChartFormatter.current
        // Keyed on both inputs, so the layout style is rebuilt only when the axis style or the
        // formatter no longer equals its previous value.
        val layoutStyle = remember(axisStyle, formatter) { ChartLayoutStyle(axisStyle, formatter) }

        // unitScale() is read here and again for the highlights during composition, so a change in
        // its result only shows after this content recomposes.
        ChartLayout(
            layoutStyle,
            Modifier.matchParentSize(),
            data.getDataForScale(unitScale()),
            PaddingValues(bottom = LocalDimensions.current.chartBottomPadding),
        ) {
            // clipToBounds comes before drawHighlights, so the bands are clipped to this box.
            // padding comes after, so the bands fill the full width while the charts sit inside
            // contentPadding.
            Box(
                modifier = Modifier
                    .align(ChartSlot.Center)
                    .fillMaxSize()
                    .clipToBounds()
                    .drawHighlights(data.getTimeDataForScale(unitScale()))
                    .padding(contentPadding)
            ) {
                // The three charts are stacked at the top of the box, and each is shown only when
                // type matches it. At most one is visible at a time, and a null type hides all
                // three.
                AnimatedChartVisibility(
                    visible = type == BreathFlowDataType.BreathFlow,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(chartHeights.fraction(BreathFlowDataType.BreathFlow)),
                ) {
                    // Each breath flow segment is drawn as its own row inside the height share
                    // given to BreathFlow.
                    BreathFlowChart(
                        segments = data.breathFlow,
                        modifier = Modifier.fillMaxSize(),
                    )
                }

                // Example: with type Rate, only this chart is shown, and the snoring chart
                // animates to 1 - fraction(Rate) of the height.
                AnimatedChartVisibility(
                    visible = type == BreathFlowDataType.Rate,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(chartHeights.fraction(BreathFlowDataType.Rate)),
                ) {
                    BreathRatePointChart(
                        data.breathingRate,
                        Modifier.fillMaxSize(),
                    )
                }

                AnimatedChartVisibility(
                    visible = type == BreathFlowDataType.Disturbances,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(chartHeights.fraction(BreathFlowDataType.Disturbances)),
                ) {
                    DisturbancesLineChart(
                        data.disturbancesLineChartData,
                        Modifier.fillMaxSize(),
                    )
                }

                // The snoring chart takes the height that the selected chart leaves free.
                val labelsHeightFraction by animateFloatAsState(1f - chartHeights.fraction(type))

                // The snoring chart sits at the bottom, and its height is animated so it follows the
                // selected chart's enter and exit.
                SnoreLineChart(
                    data.snoring,
                    Modifier
                        .align(Alignment.BottomStart)
                        .padding(top = LocalDimensions.current.chartSpacing)
                        .let { labelsModifier ->
                            if (onChartCoordinates != null) {
                                // Placed after the top padding, so the reported rectangle leaves
                                // out the spacing. Nothing is reported until the root box has
                                // stored its coordinates, because a null chartCoordinates ends the
                                // chain.
                                labelsModifier.onGloballyPositioned { coordinates ->
                                    chartCoordinates
                                        ?.let { parent ->
                                            Rect(parent.localPositionOf(coordinates), coordinates.size.toSize())
                                        }
                                        ?.let { onChartCoordinates(it) }
                                }
                            } else {
                                // Without a callback, no positioning listener is attached.
                                labelsModifier
                            }
                        }
                        .fillMaxWidth()
                        .fillMaxHeight(labelsHeightFraction),
                    showBreathFlow,
                    showDisturbances,
                )
            }
        }
    }
}

/**
 * Fills each highlight band behind the content; a band's start and end are fractions of the width.
 */
fun Modifier.drawHighlights(data: SleepGraphData.TimeData?): Modifier {
    if (data == null) {
        // With no time data, the modifier is returned unchanged and no highlights are drawn.
        return this
    }
    // drawWithCache keeps the band rectangles until the size or the state read in this block
    // changes, so they are not recomputed on every frame.
    return drawWithCache {
        // Example: a band from 0.25 to 0.5 on a width of 400 starts at x 100 and is 100 wide,
        // using the full height.
        val rects = data.backgroundSegments.map { band ->
            Offset(band.start * size.width, 0f) to Size((band.end - band.start) * size.width, size.height)
        }
        onDrawWithContent {
            // The rectangles were mapped from the same list, so zip pairs each band with its own
            // rectangle.
            data.backgroundSegments.zip(rects) { band, (topLeft, rectSize) ->
                drawRect(brush = band.brush, topLeft = topLeft, size = rectSize)
            }
            // The content is drawn after the bands, so the bands stay behind the charts.
            drawContent()
        }
    }
}

/**
 * Splits the height equally among the segments, with chartSpacing between rows, and draws each
 * segment on its own canvas. An empty list gives an empty column.
 */
@Composable
fun BreathFlowChart(
    segments: List<RectsChartNode>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.chartSpacing),
    ) {
        for (segment in segments) {
            Canvas(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                // The three layers are drawn in this order, so the foreground paints over the
                // background and the overlay paints over both.
                with(segment) { drawBackground() }
                with(segment) { drawForeground() }
                with(segment) { drawOverlay() }
            }
        }
    }
}

/**
 * Shows or hides content with a vertical slide combined with a fade, using the default slide
 * offsets, so the three charts above enter and leave in the same way.
 */
@Composable
fun AnimatedChartVisibility(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable (AnimatedVisibilityScope.() -> Unit),
) {
    // The caller's modifier goes to AnimatedVisibility, so the size set by the caller stays in
    // place while the content animates.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically() + fadeIn(),
        exit = slideOutVertically() + fadeOut(),
        content = content
    )
}
