/*
 * Holds the colors, sizes, shapes and text styles for the trends chart, plus the arithmetic that
 * turns data into axis labels and bar layout. computeTimeRange takes sleep spans from the items,
 * rounds them to two-hour boundaries and uses chooseBinning to size a minutes-from-midnight range.
 * buildTimeLabels turns such a range into hour labels placed as fractions of the axis, using
 * chooseBinning and formatHourLabel. createBarMetrics divides a container width into bar slots and
 * returns a BarMetrics. The @Composable getters read theme locals or color resources, so they can
 * only be read from composable code.
 */
package app.chart

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.theme4.AppTheme
import app.theme4.getColorsLocal
import androidx.compose.ui.res.colorResource
import app.R
import app.theme4.getSpacingLocal
import app.theme4.getTypographyLocal
import app.trends.TrendsDefaults
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import chart2.AxisLabels.ListLabels
import chart2.ChartLabel
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.foundation.shape.RoundedCornerShape
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

/**
 * Object containing default values and helper functions for TrendsChart.
 */
object TrendsChartDefaults {
    
    /**
     * verticalGradient runs top to bottom by default, so bars fade from transparent at the top
     * into an opaque color at the bottom.
     */
    val barBrush: Brush = Brush.verticalGradient(
        listOf(Color.Transparent, Color(0xFF1D4C63))
    )
    val colorPrimary = Color(0xFF29ABE3)
    val colorSecondary = Color(0xFFDDDDDE)
    val colorTertiary = Color(0xFF204355)
    val colorSurface = TrendsDefaults.negativeColor
    val colorAccent = Color(0xFF96401B)
    val colorOutline = Color(0xFF63976C)
    val colorDeepSleep = Color(0xFFB85B33)
    val colorLightSleep = Color(0xFFBD8031)
    val colorRemSleep = Color(0xFFBDA12F)
    val colorAwake = Color(0xFF619369)
    /**
     * Same RGB as colorPrimary, with a partial alpha channel.
     */
    val colorFooter: Color = Color(0x8029ABE3)
    
    // === Layout ===
    val strokeWidth: Dp = 3.dp
    val cornerRadius: Dp = 8.dp
    val barShape: RoundedCornerShape = RoundedCornerShape(4.dp)
    
    // === Bar chart dimensions ===
    val preferredBarWidth: Dp = 30.dp
    /**
     * Default cap on bars per view; both createBarMetrics and barLimitForWidth fall back to it.
     */
    val maxVisibleBars: Int = 7
    
    val footerHeight: Dp = 36.dp
    
    val labelSpacing: Dp = 20.dp
    
    // === Default time range for sleep times (minutes from midnight) ===
    // From 22:00 the evening before to 08:00
    val timeRange: IntRange = -120..480

    val colorGridLabel = Color(0xFF97E3A3)
    val colorMuted = Color(0xFF517F97)

    // === Spacing ===
    
    val minHorizontalPadding: Dp = 4.dp
    val barSpacing: Dp = 6.dp
    val labelPadding: Dp = 4.dp
    val chartMinWidth: Dp = 32.dp
    /**
     * Width from which barLimitForWidth stops capping the number of bars.
     */
    val maxContainerWidth: Dp = 600.dp

    val labelGap: Dp = 4.dp
    val largeLabelGap: Dp = 12.dp

    // === Percentage grid labels ===
    
    val percentLabels: ListLabels = ListLabels(listOf(
        ChartLabel(label = "100%", position = 0f),
        ChartLabel(label = "75%", position = 0.25f),
        ChartLabel(label = "50%", position = 0.5f),
        ChartLabel(label = "25%", position = 0.75f),
        ChartLabel(label = "0%", position = 1f),
    ))
    
    // === Animation ===

    /**
     * Animates to 1 when selected and to 0 otherwise; selecting starts after a delay.
     */
    suspend fun Animatable<Float, AnimationVector1D>.animateSelection(selected: Boolean) {
        // Runs for 500 ms. Only selecting waits 250 ms first, so deselection starts at once.
        animateTo(
            if (selected) 1f else 0f,
            tween(500, if (selected) 250 else 0),
        )
    }

    val footerTextStyle: TextStyle @Composable get() = LocalTextStyle.current

    // === Bar chart parts ===

    /** Room above the bars for the selection pin (the pin drawable is icon sized). */
    val topHeadroom: Dp = AppTheme.Sizes.iconSize
    val subTypeIconSize: Dp = AppTheme.Sizes.iconSize
    /**
     * Caps on bars and on difference bars are as tall as the 3 dp stroke.
     */
    val barCapHeight: Dp = strokeWidth
    val differenceCapHeight: Dp = strokeWidth
    val chartLineWidth: Dp = AppTheme.Sizes.gridLineStroke
    val averageDashLength: Dp = AppTheme.Sizes.space8
    val boxPlotAverageLineHeight: Dp = AppTheme.Sizes.borderMedium

    /**
     * Each read builds a BoxPlotColors from the current theme colors and takes one of its parts.
     */
    val boxPlotOuterColor: Color @Composable get() = BoxPlotColors(getColorsLocal().current).whisker
    val boxPlotInnerColor: Color @Composable get() = BoxPlotColors(getColorsLocal().current).interquartileRange
    val boxPlotAverageColor: Color @Composable get() = BoxPlotColors(getColorsLocal().current).indicator

    /**
     * Read from color resources on every call.
     */
    val differenceGoodColor: Color @Composable get() = colorResource(R.color.difference_better)
    val differenceGoodCapColor: Color @Composable get() = colorResource(R.color.difference_better_cap)
    val differenceBadColor: Color @Composable get() = colorResource(R.color.difference_worse)
    val differenceBadCapColor: Color @Composable get() = colorResource(R.color.difference_worse_cap)

    val gridLineColor: SolidColor @Composable get() = SolidColor(getColorsLocal().current.gridLine)

    val gridLineStroke: Float @Composable get() = getSpacingLocal().current.gridLineStroke.value

    val sleepInfluenceAbbreviationStyle: TextStyle
        @Composable get() = getTypographyLocal().current.abbreviation

    /**
     * Picks an hour interval (2, 4 or 6) for labeling and the span in hours rounded up to it.
     * Prefers five labels, then four, then three or six; ties go to the least rounding.
     */
    fun chooseBinning(rawHours: Int): Pair<Int, Int> {
        // A non-positive span gets interval 2 and zero hours and is not scored.
        if (rawHours <= 0) return 2 to 0
        val intervals = listOf(2, 4, 6)
        // (interval, rounded hours, score)
        val candidates = intervals.mapNotNull { interval ->
            val roundedHours = ((rawHours + interval - 1) / interval) * interval
            // Counts labels including both ends, e.g. 12 rounded hours at interval 4 gives 4
            // labels.
            val bins = (roundedHours / interval) + 1
            // A lower bonus wins. Label counts outside 3 to 6 drop the interval.
            val endBonus = when (bins) {
                3, 6 -> 10
                4 -> 1
                5 -> 0
                else -> return@mapNotNull null
            }
            val overflow = roundedHours - rawHours
            // The bonus times 100 outweighs any overflow, which stays under 6, so overflow only
            // decides within one bonus. For example, with rawHours 10, interval 2 gives 6 labels
            // and score 1000. Interval 4 gives 12 hours, 4 labels and score 102. Interval 6 gives
            // 12 hours, 3 labels and score 1002. The result is therefore 4 to 12.
            val score = (100 * endBonus) + overflow
            Triple(interval, roundedHours, score)
        }

        // minByOrNull keeps the first of equal scores, so an exact tie goes to the smaller
        // interval.
        candidates.minByOrNull { it.third }?.let { return it.first to it.second }
        // Fallback to the smallest interval over the unrounded span
        val fallbackHours = rawHours
        // Reached when every interval gives a label count outside 3 to 6. Examples are rawHours 1,
        // with two labels each, or 40, with 21, 11 and 8 labels. The span is then returned
        // unrounded.
        return intervals.first() to fallbackHours
    }

    fun formatHourLabel(startHour: Int, offsetHours: Int): String {
        // The double modulo maps negative and over-24 sums into 0 to 23, e.g. start 22 plus offset
        // 4 gives 26, shown as 02:00.
        val displayHour = ((startHour + offsetHours) % 24 + 24) % 24
        // A fixed locale keeps the text independent of the device locale.
        return String.format(Locale.UK, "%02d:00", displayHour)
    }

    fun buildTimeLabels(timeRange: IntRange): ListLabels {
        // Integer division drops partial hours; a span under 60 minutes gives 0 and therefore no
        // labels.
        val rawHours = (timeRange.last - timeRange.first).coerceAtLeast(1) / 60
        if (rawHours <= 0) return ListLabels(emptyList())

        val (interval) = chooseBinning(rawHours)
        // For example, -120 minutes gives -2 + 24 = 22, shown as 22:00.
        val startHour = (timeRange.first / 60) + 24

        val labels = buildList {
            // Only the interval from chooseBinning is used, and labels stop at its last multiple
            // within rawHours. With -120..480 (10 hours, interval 4) they are 22:00, 02:00 and
            // 06:00 at fractions 0, 0.4 and 0.8.
            for (offset in 0..rawHours step interval) {
                val fraction = (offset.toFloat() / rawHours.toFloat()).coerceIn(0f, 1f)
                add(ChartLabel(formatHourLabel(startHour, offset), fraction))
            }
        }

        return ListLabels(labels)
    }
    
    // === Time-based color for sleep ===
    
    /**
     * Get color for a time given in seconds, bucketed by whole minutes.
     */
    fun colorForTime(seconds: Long): Color {
        // Integer division truncates, e.g. 17999 seconds counts as minute 299. Negative inputs
        // fall into the first bucket. Minutes 540 to 659 reuse colorRemSleep, and 660 onward reuse
        // colorLightSleep.
        val minutes = seconds / 60
        return when {
            minutes < 300 -> colorDeepSleep        // before 5 am

            minutes < 360 -> colorLightSleep    // before 6 am

            minutes < 420 -> colorRemSleep      // before 7 am

            minutes < 540 -> colorAwake         // before 9 am

            minutes < 660 -> colorRemSleep      // before 11 am

            else -> colorLightSleep
        }
    }

    /**
     * Compute bar sizing metrics for the current container width.
     * Uses three slots instead of one or two when three fit at the preferred width,
     * and shrinks bars if necessary so they always fit within their slot.
     */
    fun createBarMetrics(
        itemCount: Int,
        containerWidth: Dp = Dp.Unspecified,
        footerHeight: Dp = this.footerHeight,
        minSlotWidth: Dp = 0.dp,
        preferredBarWidth: Dp = this.preferredBarWidth,
        minHorizontalPadding: Dp = this.minHorizontalPadding,
        maxVisibleBars: Int = this.maxVisibleBars,
    ): BarMetrics {
        // The footer height never drops below the default, whatever is passed.
        val resolvedFooterHeight = max(
            this.footerHeight.value,
            footerHeight.value
        )

        // Without a measured width, bars keep the preferred width, the minimum padding and the
        // given bar limit.
        if (containerWidth == Dp.Unspecified) {
            return BarMetrics(
                width = preferredBarWidth,
                height = resolvedFooterHeight.dp,
                horizontalPadding = minHorizontalPadding,
                maxVisibleBars = maxVisibleBars
            )
        }

        // How many slots of minSlotWidth fit, at least 1; without a minimum slot width the bar cap
        // is used.
        val targetBins = if (minSlotWidth > 0.dp) {
            (containerWidth / minSlotWidth)
                .toInt()
                .coerceAtLeast(1)
        } else {
            maxVisibleBars
        }
        // Never more slots than items or the cap, and at least 1 even when itemCount is 0.
        var effectiveBins = minOf(itemCount, minOf(targetBins, maxVisibleBars)).coerceAtLeast(1)

        val slotWidth = containerWidth / 3
        val fitsThreeWithoutResize = slotWidth >= (minHorizontalPadding * 2 + preferredBarWidth) &&
            slotWidth >= minSlotWidth
        // One or two bars are laid out in thirds when a third still holds a preferred bar plus
        // both minimum paddings. For example, 2 items in 300 dp give thirds of 100 dp, which is at
        // least 38 dp, so 3 slots are used.
        if (effectiveBins <= 2 && fitsThreeWithoutResize) {
            effectiveBins = 3
        }

        val binWidth = containerWidth / effectiveBins

        // Padding absorbs surplus, so a wide slot keeps the preferred bar width, while a narrow
        // slot keeps the minimum padding and shrinks the bar. For example, 300 dp with 7 slots
        // gives a slot of about 42.9 dp, padding of about 6.4 dp and a 30 dp bar. 140 dp with 7
        // slots gives a 20 dp slot, 4 dp padding and a 12 dp bar.
        val horizontalPaddingValue = max(
            minHorizontalPadding.value,
            ((binWidth - preferredBarWidth) / 2).value
        )
        val horizontalPadding = horizontalPaddingValue.dp

        // Clamped at zero when the slot is narrower than twice the minimum padding.
        val barWidth = (binWidth - (horizontalPadding * 2)).value.coerceAtLeast(0f).dp

        // maxVisibleBars carries the slot count actually used, which barFraction divides by.
        return BarMetrics(
            width = barWidth,
            height = resolvedFooterHeight.dp,
            horizontalPadding = horizontalPadding,
            maxVisibleBars = effectiveBins
        )
    }

    /**
     * Narrower containers show at most maxVisibleBars; from maxContainerWidth up there is no
     * limit.
     */
    fun barLimitForWidth(containerWidth: Dp): Int =
        if (containerWidth < maxContainerWidth) maxVisibleBars else Int.MAX_VALUE

    /**
     * Only SleepTimesItem spans count; other item types are skipped.
     */
    fun computeTimeRange(bars: List<TrendsChartItem>): IntRange {
        // Sentinels: if minMinutes is still MAX_VALUE after the loop, no sleep spans were found
        // and the default timeRange is returned.
        var minMinutes = Int.MAX_VALUE
        var maxMinutes = Int.MIN_VALUE

        bars.forEach { item ->
            when (item) {
                is TrendsChartItem.SleepTimesItem -> item.times.forEach { (start, end) ->
                    // An end before the start means the span began the previous day
                    val rawStart = if (end < start) start - 1440 else start
                    // Float division lets floor round negative starts down as well. For example,
                    // start 1380 and end 420 give rawStart -60, rounded to -120, with the end
                    // rounded up to 480.
                    val roundedStart = floor(rawStart / 120f).toInt() * 120
                    val roundedEnd = ceil(end / 120f).toInt() * 120
                    minMinutes = minOf(minMinutes, roundedStart)
                    maxMinutes = maxOf(maxMinutes, roundedEnd)
                }
                else -> {}
            }
        }

        if (minMinutes == Int.MAX_VALUE) return timeRange

        // Spans longer than a day are cut to exactly 1440 minutes from the earliest start.
        val totalSpanMinutes = (maxMinutes - minMinutes).let { span ->
            if (span > 1440) {
                val adjustedEnd = minMinutes + 1440
                val adjustedSpan = adjustedEnd - minMinutes
                adjustedSpan
            } else {
                span
            }
        }
        val rawHours = totalSpanMinutes / 60
        // The end uses the rounded hour count, not the raw one. For example, -120..480 is 10
        // hours, chooseBinning gives 12, and the result is -120..600. Because both ends are
        // multiples of 120, a span is either 0 or at least 120 minutes, and a zero span ends at
        // minMinutes.
        val hoursInterval = chooseBinning(rawHours).second
        val roundedEnd = minMinutes + hoursInterval * 60
        return IntRange(minMinutes, roundedEnd)
    }
    
    /**
     * Result of createBarMetrics: bar width, footer height, padding on each side of a bar, and the
     * slot count.
     */
    data class BarMetrics(
        val width: Dp,
        val height: Dp,
        val horizontalPadding: Dp,
        val maxVisibleBars: Int,
    ) {
        /**
         * Share of the width per slot, e.g. 7 slots gives about 0.143; the coercion prevents
         * division by zero.
         */
        val barFraction: Float get() = 1f / maxVisibleBars.coerceAtLeast(1)
    }
}
