/*
 * Draws the trends bar chart in Compose. TrendsChart chooses between the chart, a no-data message,
 * or both. TrendsChartContent pre-measures sample footer and average text to size the bar slots,
 * then fills a BorderLayout with either the sleep-times day row or the general bar row. Every
 * overlay (axis labels, grid lines, baseline, average line) uses the same top headroom and
 * footer-height padding as the bars in its row, so a 0..1 fraction maps to the same y everywhere.
 * The z-index order puts grid lines at 1, bars at 2, the baseline at 3 and the average at 4. Bar
 * heights, highlights and ranges are animated from their previous values, so they glide rather
 * than jump when data or selection changes.
 */
package app.chart

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.times
import androidx.compose.ui.zIndex
import app.R
import compose.ext.toPx
import compose.ext.dpToPx as dpToPxWith
import compose.ext.scrollToIndex
import app.layout.BorderLayout
import app.layout.ChildAligner as BorderLayoutScope
import app.layout.Alignment as BorderRegion
import app.layout.BoxWithPreMeasurement
import androidx.compose.ui.util.lerp
import app.modifier.clickable
import app.modifier.offsetY
import androidx.compose.material3.Text as Text2
import app.theme4.LocalAppColors
import app.theme4.LocalAppDimensions
import app.theme4.LocalAppTypography
import util.toFloat
import chart2.AxisLabels
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import kotlin.math.abs

/**
 * One tappable day column: a bar area that takes the remaining height, with the selection
 * highlight behind it, above a footer of footerHeight. Unlike TrendsVerticalBar it reserves no top
 * headroom. This matches the days row calling ChartLegend with its default zero headroom, so
 * legend lines and session pills share one scale.
 */
@Composable
private fun TimeInBedDayColumn(
    day: TrendsChartItem.SleepTimesItem,
    range: IntRange,
    footerHeight: Dp,
    isSelected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val defaults = TrendsChartDefaults
    Column(
        modifier = modifier
            .clip(defaults.barShape)
            .clickable(enabled = enabled, onClick = onClick)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Animatable survives recomposition, so the highlight eases between states. The effect
        // restarts each time isSelected changes, and animateSelection drives the value toward the
        // new state.
        val selectionProgress = remember { Animatable(0f) }
        LaunchedEffect(isSelected) {
            with(defaults) { selectionProgress.animateSelection(isSelected) }
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .clipToBounds()
                .drawBehind {
                    // Selection highlight grows from the bottom of the bar
                    val selectedHeight = size.height * selectionProgress.value
                    // A full-size rect is drawn and shifted down, and clipToBounds hides the part
                    // pushed below the box. For example, a height of 200 with progress 0.25 leaves
                    // a 50-tall band at the bottom.
                    translate(top = size.height - selectedHeight) {
                        drawRect(defaults.barBrush, size = Size(size.width, size.height))
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            TimeInBedSessionBars(day, range, defaults.preferredBarWidth)
        }
        VerticalBarFooter(isSelected, day, footerHeight)
    }
}

/**
 * Draws each sleep session of a day as a rounded pill on a vertical minute axis, where range.first
 * maps to the top of the bar and range.last to the bottom. All pills of the day share one colour,
 * chosen from the day's total session length.
 */
@Composable
private fun TimeInBedSessionBars(
    day: TrendsChartItem.SleepTimesItem,
    range: IntRange,
    barWidth: Dp
) {
    val defaults = TrendsChartDefaults
    // A day without sessions draws no pills, leaving only the highlight and the footer.
    if (day.times.isEmpty()) {
        return
    }
    var totalMinutes = 0
    // Sums session lengths in minutes, adding a day to ends that fall before their start. For
    // example, 1380 to 420 wraps: the end becomes 1860 and the session adds 480.
    for ((start, end) in day.times) {
        var endMinutes = end
        // Sessions ending before they start run past midnight
        if (endMinutes < start) endMinutes += 1440
        totalMinutes += endMinutes - start
    }
    // The total is multiplied by 60 before the colour lookup, so 480 minutes is passed as 28800.
    val sessionColor = defaults.colorForTime(totalMinutes.toLong() * 60)
    // Coerced to at least 1 so that a range whose ends are equal does not divide by zero below.
    val rangeSize = (range.last - range.first).coerceAtLeast(1)
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxHeight()
            .width(barWidth)
    ) {
        val height = maxHeight
        for ((start, end) in day.times) {
            var startMinutes = start
            // For a wrapped session the start moves back a day instead of the end moving forward.
            // The pill therefore ends at its real clock minute, which works with ranges whose
            // first value is negative.
            if (end < startMinutes) startMinutes -= 1440
            // Fractions are clamped to 0..1, so the parts of a session outside the range are cut
            // off at the bar edges. Example: with range -120..480 (size 600), the session 1380 to
            // 420 starts at -60, giving 0.1, and its end gives 0.9. The pill starts 10% down and
            // fills 80% of the height.
            val startHeightFraction = ((startMinutes - range.first).toFloat() / rangeSize).coerceIn(0f, 1f)
            val endHeightFraction = ((end - range.first).toFloat() / rangeSize).coerceIn(0f, 1f)
            val topPadding = height * startHeightFraction
            // Clamped at zero so a session whose clamped end lies above its clamped start draws
            // nothing instead of getting a negative height.
            val sessionHeight = ((endHeightFraction - startHeightFraction) * height).coerceAtLeast(0.dp)
            // Each pill starts at the top-left of the BoxWithConstraints and is pushed down only
            // by its own offset. Several sessions therefore share the column without shifting each
            // other.
            Box(
                modifier = Modifier
                    .offset(y = topPadding)
                    .width(barWidth)
                    .height(sessionHeight)
                    .clip(RoundedCornerShape(barWidth / 2))
                    .background(sessionColor)
            )
        }
    }
}

/**
 * Public entry for the chart. A chart whose only bar is NoData or Unsupported shows just the
 * message. With a noDataOverlay, the chart is drawn at 10% alpha with the message on top, and both
 * fill the Box. barMetrics overrides the computed slot sizes, and selected marks one bar, compared
 * by identity further down.
 */
@Composable
fun TrendsChart(
    onClick: (TrendsChartItem) -> Unit,
    data: TrendsChartData,
    modifier: Modifier = Modifier,
    barMetrics: TrendsChartDefaults.BarMetrics? = null,
    selected: TrendsChartItem? = null
) {
    val defaults = TrendsChartDefaults
    // singleOrNull gives null for an empty list or for several bars, so neither case counts as
    // empty here. An empty list still goes through the chart content.
    val onlyBar = data.chartBars.singleOrNull()
    val isEmpty = onlyBar is TrendsChartItem.NoData || onlyBar is TrendsChartItem.Unsupported
    Box(modifier = modifier) {
        if (!isEmpty) {
            val contentModifier = Modifier.matchParentSize()
            TrendsChartContent(
                onClick = onClick,
                data = data,
                modifier = if (data.noDataOverlay != null) contentModifier.alpha(0.1f) else contentModifier,
                barMetrics = barMetrics,
                selected = selected
            )
        }
        // The detail resource is null when there is no overlay, so the plain empty case shows only
        // the generic text.
        if (isEmpty || data.noDataOverlay != null) {
            TrendsNoDataMessage(data.noDataOverlay?.detail, Modifier.matchParentSize())
        }
    }
}

/**
 * Measures sample texts first to derive bar slot sizes, then lays out either the sleep-times day
 * row or the bar row with its legend.
 */
@Composable
private fun TrendsChartContent(
    onClick: (TrendsChartItem) -> Unit,
    data: TrendsChartData,
    modifier: Modifier = Modifier,
    barMetrics: TrendsChartDefaults.BarMetrics? = null,
    selected: TrendsChartItem? = null
) {
    val defaults = TrendsChartDefaults
    // The pre-measured children are only measured, not placed, because includePreMeasured is
    // false. The two-line footer sample sets the slot width and footer height. The average sample
    // uses the real average text, or "WW" when there is no average.
    BoxWithPreMeasurement(
        preMeasureContent = {
            FooterText("WWW\nWWW 88", Modifier.layoutId("footerTextLayoutId"))
            AverageValueText(data.average?.text ?: "WW", Modifier.layoutId("averageTextLayoutId"))
        },
        modifier = modifier,
        propagateMinConstraints = false,
        includePreMeasured = false
    ) {
        val footerSize = preMeasureChildSize("footerTextLayoutId")
        val averageSize = preMeasureChildSize("averageTextLayoutId")
        // Without supplied metrics, slots are sized from the bar count and available width. The
        // footer sample acts as the minimum slot width and the footer height, and barLimitForWidth
        // caps how many bars fit at once.
        val metrics = barMetrics ?: defaults.createBarMetrics(
            data.chartBars.size,
            maxWidth,
            minSlotWidth = footerSize.width,
            footerHeight = footerSize.height,
            maxVisibleBars = defaults.barLimitForWidth(maxWidth)
        )
        BorderLayout(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = LocalAppDimensions.current.spacingMedium)
        ) {
            // Only whether timeRangeMinutes is null is checked here, to choose the sleep-times
            // layout. In the other branch, the same topHeadroom goes to the legend and to the row,
            // so grid lines line up with TrendsVerticalBar, which subtracts that headroom from its
            // bar height.
            if (data.timeRangeMinutes != null) {
                TrendsChartDaysLazyRow(data, onClick, metrics, selected)
            } else {
                val topHeadroom = defaults.topHeadroom
                ChartLegend(metrics.height, data.yAxis, topHeadroom)
                TrendsChartLazyRow(data, onClick, metrics, selected, averageSize, topHeadroom)
            }
        }
    }
}

/**
 * Single-line label inside a bordered circle. Background and border come before padding in the
 * modifier chain, so they cover the padded area as well as the text.
 */
@Composable
private fun AverageValueText(
    text: String,
    modifier: Modifier = Modifier
) {
    val defaults = TrendsChartDefaults
    Text(
        text = text,
        textAlign = TextAlign.Center,
        style = defaults.footerTextStyle,
        modifier = modifier
            .background(LocalAppColors.current.averageBadgeBackground, CircleShape)
            .border(LocalAppDimensions.current.borderThin, LocalAppColors.current.averageBadgeBorder, CircleShape)
            .padding(defaults.labelPadding)
            .wrapContentSize(Alignment.Center),
        maxLines = 1
    )
}

/**
 * Row of day columns whose vertical time scale follows the days on screen. The visible indices
 * feed visibleRange. That range feeds both the legend and the animated range given to every
 * column, so scrolling rescales the whole row.
 */
@Composable
private fun BorderLayoutScope.TrendsChartDaysLazyRow(
    data: TrendsChartData,
    onClick: (TrendsChartItem) -> Unit,
    metrics: TrendsChartDefaults.BarMetrics,
    selected: TrendsChartItem?
) {
    val defaults = TrendsChartDefaults
    val listState = remember { LazyListState() }
    // Keyed on the bar list, so each new data set scrolls once, without animation, to the selected
    // bar. It falls back to index 0 when nothing is selected or the selection is not in the list
    // (indexOf gives -1).
    LaunchedEffect(data.chartBars) {
        val index = selected?.let { data.chartBars.indexOf(it).takeIf { position -> position >= 0 } } ?: 0
        listState.scrollToIndex(index, animated = false)
    }
    // The list is treated as sleep-time items as a whole, and each element is read as that type
    // only when accessed.
    @Suppress("UNCHECKED_CAST")
    val days = data.chartBars as List<TrendsChartItem.SleepTimesItem>
    // This return comes after the scroll effect, so an empty list shows neither legend nor row.
    if (days.isEmpty()) {
        return
    }
    // derivedStateOf re-runs whenever the list layout info changes, but notifies readers only when
    // the set of indices really differs. Keying on days gives a new list fresh derivations.
    val visibleIndices by remember(days) {
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.mapTo(LinkedHashSet()) { it.index } }
    }
    val visibleRange by remember(days) {
        derivedStateOf {
            val visibleDays = visibleIndices.sorted().mapNotNull { days.getOrNull(it) }
            // Before the first layout no item is visible, so the range is computed over all days.
            // getOrNull drops indices that are beyond the list.
            if (visibleDays.isEmpty()) defaults.computeTimeRange(days) else defaults.computeTimeRange(visibleDays)
        }
    }
    val legend by remember(days) {
        derivedStateOf { defaults.buildTimeLabels(visibleRange) }
    }
    // Both range ends animate over 350 ms and are truncated to Int, so 479.6 becomes 479
    // mid-animation. The legend uses the unanimated visibleRange, so labels switch at once while
    // the pills glide.
    val rangeFirst by animateFloatAsState(visibleRange.first.toFloat(), tween(350), label = "lazyDaysFirst")
    val rangeLast by animateFloatAsState(visibleRange.last.toFloat(), tween(350), label = "lazyDaysLast")
    val range = IntRange(rangeFirst.toInt(), rangeLast.toInt())
    ChartLegend(metrics.height, legend)
    // reverseLayout places index 0 at the row's end edge, with later days following toward the
    // start.
    LazyRow(
        modifier = Modifier
            .zIndex(2f)
            .align(BorderRegion.Center),
        state = listState,
        reverseLayout = true,
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        // Each column fills metrics.barFraction of the row width. Only days with data accept taps,
        // and selection is checked by identity, not equality.
        items(days.size, contentType = { TrendsChartItem.SleepTimesItem::class }) { index ->
            val day = days[index]
            TimeInBedDayColumn(
                day = day,
                range = range,
                footerHeight = metrics.height,
                isSelected = day === selected,
                enabled = day.hasData,
                onClick = { onClick(day) },
                modifier = Modifier.fillParentMaxWidth(metrics.barFraction)
            )
        }
    }
}

/**
 * General bar row. zeroLinePosition becomes each bar's baseline, and a value below 1 switches bars
 * to difference mode. The average overlay is composed after the row.
 */
@Composable
private fun BorderLayoutScope.TrendsChartLazyRow(
    data: TrendsChartData,
    onClick: (TrendsChartItem) -> Unit,
    metrics: TrendsChartDefaults.BarMetrics,
    selected: TrendsChartItem?,
    averageSize: DpSize,
    topHeadroom: Dp
) {
    val defaults = TrendsChartDefaults
    val listState = remember { LazyListState() }
    LaunchedEffect(data.chartBars) {
        val index = selected?.let { data.chartBars.indexOf(it).takeIf { position -> position >= 0 } } ?: 0
        listState.scrollToIndex(index, animated = false)
    }
    LazyRow(
        modifier = Modifier
            .zIndex(2f)
            .align(BorderRegion.Center),
        state = listState,
        reverseLayout = true,
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        // contentType is the item's class, so the lazy row reuses compositions only between items
        // of the same kind.
        items(data.chartBars.size, contentType = { data.chartBars[it]::class }) { index ->
            val item = data.chartBars[index]
            TrendsVerticalBar(
                onClick = { onClick(item) },
                item = item,
                metrics = metrics,
                modifier = Modifier.fillParentMaxWidth(metrics.barFraction),
                isSelected = item === selected,
                baseline = data.zeroLinePosition,
                higherIsBetter = data.positiveIsBetter
            )
        }
    }
    ChartAverageValue(data.average, metrics.height, averageSize, topHeadroom)
}

/**
 * Draws a box plot in which every statistic is a 0..1 fraction of the height, with 1 at the top.
 * Each value animates on its own, so the shape morphs smoothly between data sets.
 */
@Composable
private fun BreathRateBoxPlotContent(
    data: BreathRateBoxPlot
) {
    val defaults = TrendsChartDefaults
    val outerColor = defaults.boxPlotOuterColor
    val innerColor = defaults.boxPlotInnerColor
    val averageColor = defaults.boxPlotAverageColor
    val p5 by animateFloatAsState(data.p5, label = "breathRateP5")
    val p25 by animateFloatAsState(data.p25, label = "breathRateP25")
    val average by animateFloatAsState(data.average, label = "breathRateAvg")
    val p75 by animateFloatAsState(data.p75, label = "breathRateP75")
    val p95 by animateFloatAsState(data.p95, label = "breathRateP95")
    val averageLineHeight = defaults.boxPlotAverageLineHeight
    Canvas(modifier = Modifier.fillMaxSize()) {
        val width = size.width
        val height = size.height
        // A radius of half the width fully rounds the ends of both boxes.
        val cornerRadius = CornerRadius(width / 2f, width / 2f)
        // P5 to P95 range
        val outerTop = (1f - p95) * height
        // Example: with p5 0.2, p95 0.8 and height 100, the outer box starts at y 20 and is 60
        // tall.
        val outerHeight = ((p95 - p5) * height).coerceAtLeast(0f)
        // Zero-height boxes are skipped. This includes the moment when animation briefly puts the
        // upper value below the lower one, since the clamp above turns that into 0.
        if (outerHeight > 0f) {
            drawRoundRect(
                color = outerColor,
                topLeft = Offset(0f, outerTop),
                size = Size(width, outerHeight),
                cornerRadius = cornerRadius
            )
        }
        // P25 to P75 box
        val innerTop = (1f - p75) * height
        val innerHeight = ((p75 - p25) * height).coerceAtLeast(0f)
        if (innerHeight > 0f) {
            drawRoundRect(
                color = innerColor,
                topLeft = Offset(0f, innerTop),
                size = Size(width, innerHeight),
                cornerRadius = cornerRadius
            )
        }
        // Average line
        val lineHeight = averageLineHeight.toPx()
        // The line is centred on the average. For example, average 0.5, height 100 and a 4 px line
        // give a top of 48.
        val lineTop = (1f - average) * height - lineHeight / 2f
        drawRect(
            color = averageColor,
            topLeft = Offset(0f, lineTop),
            size = Size(width, lineHeight)
        )
    }
}

/**
 * Draws a dashed horizontal line across the bar area and a circular label in the end region, both
 * at the same animated fraction. Nothing is drawn when average is null. Its padding matches the
 * legend's, so the line is on the same scale as the grid.
 */
@Composable
private fun BorderLayoutScope.ChartAverageValue(
    average: TrendsChartData.Average?,
    footerHeight: Dp,
    averageSize: DpSize,
    topHeadroom: Dp = 0.dp
) {
    val defaults = TrendsChartDefaults
    if (average != null) {
        // Converts the value into a distance from the top, so an nValue of 0.75 puts the line a
        // quarter of the way down.
        val lineFraction by animateFloatAsState(1f - average.nValue)
        val lineColor = LocalContentColor.current
        val dashLength = defaults.averageDashLength.toPx()
        val lineWidth = defaults.chartLineWidth.toPx()
        // Dashes are dashLength on and half that off. The remembered effect is rebuilt only when
        // the dash length changes.
        val pathEffect = remember(dashLength) {
            PathEffect.dashPathEffect(floatArrayOf(dashLength, dashLength / 2), 0f)
        }
        Canvas(
            modifier = Modifier
                .align(BorderRegion.Center)
                .fillMaxSize()
                .zIndex(4f)
                .chartPadding(topHeadroom, footerHeight)
        ) {
            val halfLineWidth = lineWidth / 2f
            // Shifting by half the stroke makes it span from one line width above the value down
            // to the value, so the line never covers the bar top. zIndex 4 keeps it above the bars
            // and the baseline.
            drawLine(
                color = lineColor,
                start = Offset(0f, size.height * lineFraction - halfLineWidth),
                end = Offset(size.width, size.height * lineFraction - halfLineWidth),
                strokeWidth = lineWidth,
                pathEffect = pathEffect
            )
        }
        Box(
            modifier = Modifier
                .zIndex(4f)
                .fillMaxHeight()
                .align(BorderRegion.End)
                .chartPadding(topHeadroom, footerHeight)
        ) {
            // The square side is the larger measured dimension, so the circle stays round and
            // holds the pre-measured text. It uses the same fraction as the line, so the label
            // follows it.
            AverageValueText(
                average.text,
                Modifier
                    .align(Alignment.TopEnd)
                    .offsetY(lineFraction, true)
                    .size(max(averageSize.height, averageSize.width))
            )
        }
    }
}

/**
 * Shows the generic no-data text and, when given, a second string resource below it. Vertical
 * scrolling keeps both reachable in a chart that is too short for them.
 */
@Composable
private fun TrendsNoDataMessage(
    messageRes: Int?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.spacingMedium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.trends_no_data),
                color = LocalAppColors.current.secondaryText,
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.bodySmall
            )
            if (messageRes != null) {
                Text(
                    text = stringResource(messageRes),
                    color = LocalAppColors.current.secondaryText,
                    textAlign = TextAlign.Center,
                    style = LocalAppTypography.current.bodySmall
                )
            }
        }
    }
}

/**
 * Draws axis labels in the start region, grid lines beneath the bars (zIndex 1) and a baseline
 * above them (zIndex 3). All three use identical padding, so a label's position fraction maps to
 * the same y as its grid line.
 */
@Composable
private fun BorderLayoutScope.ChartLegend(
    footerHeight: Dp,
    legend: AxisLabels.ListLabels,
    topHeadroom: Dp = 0.dp
) {
    val defaults = TrendsChartDefaults
    val lineBrush = defaults.gridLineColor
    val lineWidth = defaults.chartLineWidth.toPx()
    Box(
        modifier = Modifier
            .chartPadding(topHeadroom, footerHeight)
            .align(BorderRegion.Start),
        contentAlignment = Alignment.TopEnd
    ) {
        for (label in legend.items) {
            // Each label is offset by its own position fraction inside a top-end aligned box.
            Text2(label.label.toString(), Modifier.offsetY(label.position, true))
        }
    }
    Canvas(
        modifier = Modifier
            .align(BorderRegion.Center)
            .zIndex(1f)
            .chartPadding(topHeadroom, footerHeight)
    ) {
        for (label in legend.items) {
            // Same half-width shift as the average line, so a position of 1 ends exactly at the
            // bottom of the padded area.
            val y = size.height * label.position - lineWidth / 2f
            drawLine(
                brush = lineBrush,
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = lineWidth
            )
        }
    }
    // Baseline along the bottom of the chart
    Canvas(
        modifier = Modifier
            .align(BorderRegion.Center)
            .zIndex(3f)
            .chartPadding(topHeadroom, footerHeight)
    ) {
        val halfLineWidth = lineWidth / 2f
        // The baseline stroke sits fully inside the canvas, with its lower edge at the bottom of
        // the bar area.
        drawLine(
            brush = lineBrush,
            start = Offset(0f, size.height - halfLineWidth),
            end = Offset(size.width, size.height - halfLineWidth),
            strokeWidth = lineWidth
        )
    }
}

/**
 * One bar slot with its footer. A baseline below 1 means difference mode, which draws the first
 * value relative to that baseline. Otherwise the stacked, coloured, gradient or box-plot content
 * is drawn, and a pin marks the top of the selected bar.
 */
@Composable
private fun TrendsVerticalBar(
    onClick: () -> Unit,
    item: TrendsChartItem,
    metrics: TrendsChartDefaults.BarMetrics,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    enabled: Boolean = true,
    baseline: Float = 1f,
    higherIsBetter: Boolean = false
) {
    val defaults = TrendsChartDefaults
    Column(
        modifier = modifier
            .clip(defaults.barShape)
            .clickable(enabled = enabled, onClick = onClick)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val selectionProgress = remember { Animatable(0f) }
        LaunchedEffect(isSelected) {
            with(defaults) { selectionProgress.animateSelection(isSelected) }
        }
        // Pin alpha animates on its own, so the pin fades out while still composed and stops being
        // drawn once alpha reaches 0.
        val pinAlpha by animateFloatAsState(if (isSelected) 1f else 0f, label = "barSelectionPinAlpha")
        BoxWithConstraints(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            val topHeadroom = defaults.topHeadroom
            // Headroom is reserved above the bar so that the pin, which is sized to the headroom,
            // still fits when the bar is full. The bar height is clamped at zero for very short
            // slots.
            val barHeight = (maxHeight - topHeadroom).coerceAtLeast(0.dp)
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(barHeight)
                    .clipToBounds()
                    .drawBehind {
                        // Selection highlight grows from the bottom of the bar
                        val selectedHeight = size.height * selectionProgress.value
                        translate(top = size.height - selectedHeight) {
                            drawRect(defaults.barBrush, size = Size(size.width, size.height))
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // Difference mode reads only the first value, using 0 when the item has none.
                if (baseline < 1f) {
                    DifferenceBarContent(item.nValues.firstOrNull() ?: 0f, baseline, higherIsBetter, metrics.width)
                } else {
                    StackedBarContent(item, metrics.width)
                }
            }
            // No pin is shown in difference mode.
            val pinFraction = if (baseline < 1f) null else item.selectionPinFraction()
            if (pinFraction != null && pinAlpha > 0f) {
                // Example: maxHeight 120, headroom 20, bar 100 and fraction 0.6 give an offset of
                // 40. The pin spans 40..60, and the bar top is at 20 + 100 × 0.4 = 60, so the pin
                // rests on the bar.
                val pinOffset by animateDpAsState(barHeight * (1f - pinFraction), label = "barSelectionPinOffset")
                Image(
                    painter = painterResource(R.drawable.ic_bar_selection_pin),
                    contentDescription = null,
                    modifier = Modifier
                        .size(topHeadroom)
                        .align(Alignment.TopCenter)
                        .offset(y = pinOffset)
                        .graphicsLayer { alpha = pinAlpha }
                )
            }
        }
        VerticalBarFooter(isSelected, item, metrics.height)
    }
}

/**
 * Gives the top of a bar as a 0..1 fraction, or null when no pin applies. The box plot is checked
 * first, so any item with a box plot uses p95. Sleep-time, NoData and Unsupported items get no
 * pin.
 */
private fun TrendsChartItem.selectionPinFraction(): Float? {
    if (boxPlot != null) {
        return boxPlot.p95
    }
    if (this is TrendsChartItem.SleepTimesItem) {
        return null
    }
    if (this !is TrendsChartItem.NoData && this !is TrendsChartItem.Unsupported) {
        // Stacked segments add up, so 0.3 and 0.5 give 0.8. The clamp keeps the pin within the
        // bar.
        return nValues.sum().coerceIn(0f, 1f)
    }
    return null
}

/**
 * Shared by the legend, grid, baseline and average overlays. The values passed must match the bar
 * area's headroom and footer height, or the fractions drift from the bars.
 */
private fun Modifier.chartPadding(topHeadroom: Dp, footerHeight: Dp): Modifier =
    padding(top = topHeadroom, bottom = footerHeight)

/**
 * Draws a signed value from a baseline fraction: positive values extend upward and negative values
 * downward. The cap always sits at the end away from the baseline. The value counts as good when
 * its sign matches higherIsBetter.
 */
@Composable
private fun DifferenceBarContent(
    value: Float,
    baseline: Float,
    higherIsBetter: Boolean,
    barWidth: Dp
) {
    val defaults = TrendsChartDefaults
    val animatedValue by animateFloatAsState(value, label = "diffBar")
    val isPositive = animatedValue >= 0f
    // Colours come from the animated value, so they flip at the moment the animation crosses zero.
    val isGood = isPositive == higherIsBetter
    val bodyColor = if (isGood) defaults.differenceGoodColor else defaults.differenceBadColor
    val capColor = if (isGood) defaults.differenceGoodCapColor else defaults.differenceBadCapColor
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxHeight(1f)
            .width(barWidth)
    ) {
        val height = maxHeight
        var top = height * baseline
        val barHeight = height * abs(animatedValue)
        // The cap is limited to the bar height, so a small bar is all cap and the body height
        // never goes negative.
        val capHeight = defaults.differenceCapHeight.coerceAtMost(barHeight)
        // Positive values grow upwards from the baseline
        if (isPositive) {
            // Example: baseline 0.5, value 0.2 and height 100 give a top of 30, so the bar spans
            // 30..50 with the cap at 30. A value of -0.2 keeps the top at 50, and the body and
            // then the cap fill 50..70.
            top -= barHeight
        }
        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(Modifier.height(top))
            if (isPositive) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(capHeight)
                        .background(capColor)
                )
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(barHeight - capHeight)
                        .background(bodyColor)
                )
            } else {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(barHeight - capHeight)
                        .background(bodyColor)
                )
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(capHeight)
                        .background(capColor)
                )
            }
        }
    }
}

/**
 * Shows the label for each item type. Text fades from 0.7 to full alpha with selection. The Box
 * keeps at least footerHeight, so bars stay aligned with the overlay padding even when nothing is
 * drawn.
 */
@Composable
private fun VerticalBarFooter(
    isSelected: Boolean,
    item: TrendsChartItem,
    footerHeight: Dp
) {
    val defaults = TrendsChartDefaults
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = footerHeight)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        val selection by animateFloatAsState(isSelected.toFloat())
        when (item) {
            is TrendsChartItem.BarItem -> {
                FooterText(item.dateLocalized, Modifier.fillMaxWidth(), { lerp(0.7f, 1f, selection) })
            }

            is TrendsChartItem.SleepTimesItem -> {
                FooterText(item.dateLocalized, Modifier.fillMaxWidth(), { lerp(0.7f, 1f, selection) })
            }

            is TrendsChartItem.SubTypeItem -> {
                // Shows a sub-type icon on a coloured circle. Every sub-type except RestRating
                // gets inner padding, so the RestRating icon fills its circle.
                ProvideTextStyle(defaults.sleepInfluenceAbbreviationStyle) {
                    val icon = item.icon.painter()
                    val iconModifier = Modifier
                        .size(defaults.subTypeIconSize)
                        .background(item.backgroundColor, CircleShape)
                    Image(
                        painter = icon,
                        contentDescription = null,
                        modifier = if (item.subType != TrendsSubType.RestRating) {
                            iconModifier.padding(LocalAppDimensions.current.spacingSmall)
                        } else {
                            iconModifier
                        }
                    )
                }
            }

            is TrendsChartItem.WeightItem -> {
                FooterText(item.weightLocalized.string(), Modifier.fillMaxWidth(), { lerp(0.7f, 1f, selection) })
            }

            is TrendsChartItem.BoxPlotItem -> {
                FooterText(item.dateLocalized, Modifier.fillMaxWidth(), { lerp(0.7f, 1f, selection) })
            }

            // These items draw no label, but the Box above still keeps its minimum height.
            TrendsChartItem.NoData, TrendsChartItem.Unsupported -> Unit
        }
    }
}

/**
 * Chooses the first match in order: box plot, gradient brush, solid colour with an optional cap,
 * then stacked palette segments. Arrangement.Bottom makes each bar grow from the bottom, and
 * heights animate up from 0 when first composed.
 */
@Composable
private fun StackedBarContent(
    item: TrendsChartItem,
    barWidth: Dp
) {
    val defaults = TrendsChartDefaults
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxHeight(1f)
            .width(barWidth)
    ) {
        val height = maxHeight
        val colored = item as? TrendsChartItem.BarItem
        val color = colored?.bodyColor
        val bodyBrush = item.bodyBrush
        val boxPlot = item.boxPlot
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom
        ) {
            if (boxPlot != null) {
                BreathRateBoxPlotContent(boxPlot)
            } else if (bodyBrush != null) {
                val colorStops = bodyBrush.colorStops()
                // Clamped so the division in the gradient start below never uses zero.
                val gradientFraction = item.bodyBrushChartMaxRatio.coerceAtLeast(0.001f)
                val target = item.nValues.firstOrNull() ?: 0f
                val progress = remember { Animatable(0f) }
                LaunchedEffect(target) {
                    progress.animateTo(target)
                }
                // Example: with a full height of 200 px, fraction 0.5 and a 100 px bar, startY is
                // -300 and endY is 100. The gradient is 400 px long and the bar shows its bottom
                // 100 px, so the bar's base always shows the last colour stop and a growing bar
                // reveals earlier stops.
                val fullHeightPx = dpToPxWith(height, LocalDensity.current)
                val barHeight = height * progress.value
                val barHeightPx = dpToPxWith(barHeight, LocalDensity.current)
                // The gradient spans the whole chart height scaled by the bar's gradient fraction
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(barHeight)
                        .clipToBounds()
                        .background(
                            Brush.verticalGradient(
                                *colorStops,
                                startY = barHeightPx - fullHeightPx / gradientFraction,
                                endY = barHeightPx
                            )
                        )
                )
            } else if (color != null) {
                // Only BarItem supplies a cap colour. A cap is drawn only when one exists, and it
                // is limited to the bar height with the body taking the rest. A 3 dp bar with a 4
                // dp cap is therefore all cap.
                val capColor = colored?.topCap
                val target = item.nValues.firstOrNull() ?: 0f
                val progress = remember { Animatable(0f) }
                LaunchedEffect(target) {
                    progress.animateTo(target)
                }
                val barHeight = height * progress.value
                val capHeight = capColor?.let { defaults.barCapHeight.coerceAtMost(barHeight) } ?: 0.dp
                val bodyHeight = (barHeight - capHeight).coerceAtLeast(0.dp)
                // The cap is emitted before the body, so in the bottom-arranged column it sits on
                // top.
                if (capColor != null && capHeight > 0.dp) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(capHeight)
                            .background(capColor)
                    )
                }
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(bodyHeight)
                        .background(color)
                )
            } else {
                val palette = item.palette
                // Segments are laid out from the top, so the last value comes first
                for (index in item.nValues.size - 1 downTo 0) {
                    val value = item.nValues[index]
                    // One Animatable per segment, remembered by its place in the loop. Each
                    // segment restarts only when its own value changes.
                    val progress = remember { Animatable(0f) }
                    LaunchedEffect(value) {
                        progress.animateTo(value)
                    }
                    // Segment heights are fractions of the full bar height, so 0.2 and 0.3 stack
                    // into a half-height bar with segment 0 at the bottom.
                    Box(
                        Modifier
                            .background(palette.colorForSegment(index))
                            .fillMaxWidth()
                            .height(progress.value * height)
                    )
                }
            }
        }
    }
}

/**
 * Every footer is exactly two lines because minLines equals maxLines, matching the two-line sample
 * measured for the slot size. The alpha lambda is read inside graphicsLayer, so the selection fade
 * only redraws the layer and does not recompose the text.
 */
@Composable
private fun FooterText(
    text: String,
    modifier: Modifier = Modifier,
    alpha: () -> Float = { 1f }
) {
    val defaults = TrendsChartDefaults
    Text(
        text = text,
        textAlign = TextAlign.Center,
        style = defaults.footerTextStyle,
        modifier = modifier
            .padding(
                vertical = LocalAppDimensions.current.spacingSmall,
                horizontal = LocalAppDimensions.current.spacingXSmall
            )
            .wrapContentSize(Alignment.Center)
            .graphicsLayer { this.alpha = alpha() },
        maxLines = 2,
        minLines = 2
    )
}
