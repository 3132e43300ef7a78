/*
 * Draws shimmering placeholders for the trends chart and the trends statistics while real data
 * loads. Each composable remembers its own shimmer and applies it to its outer Row, so every child
 * box animates together. All shapes use the theme's placeholder colour and take their sizes from
 * LoadingDefaults.
 */
package app.trends

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import theme.LocalAppColors
import theme.LocalAppSpacing

/** Shimmering placeholder shown while the trends chart is loading. */
@Composable
fun LoadingTrendsChart(modifier: Modifier = Modifier) {
    // Remembered, so the animation state survives recomposition; ShimmerBounds.View limits the
    // sweep to this composable's own bounds.
    val shimmer = rememberShimmer(ShimmerBounds.View)
    val color = LocalAppColors.current.placeholder

    // Only the top corners are rounded, so each bar sits flat on the block below it.
    val shape = RoundedCornerShape(topStart = LoadingDefaults.smallSpacing, topEnd = LoadingDefaults.smallSpacing)
    val barShape = RoundedCornerShape(LoadingDefaults.tinySpacing)
    Row(
        horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium),
        modifier = modifier.shimmer(shimmer)
    ) {
        // One column per entry in barHeights, each with weight 1, so the columns share the row
        // width equally after the medium spacing between them.
        LoadingDefaults.barHeights.forEach { height ->
            Column(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // fillMaxHeight(height) takes that fraction of the column, so 0.45 fills 45%;
                // Arrangement.Bottom keeps every bar anchored to the bottom.
                Box(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight(height).clip(shape).background(color)
                )
                Spacer(modifier = Modifier.height(LocalAppSpacing.current.extraSmall))
                // Label block under each bar: full column width with a fixed 32.dp height.
                Box(
                    modifier = Modifier.fillMaxWidth().height(LoadingDefaults.barWidth).clip(barShape).background(color)
                )
            }
        }
    }
}

/** Shimmering placeholder shown while the trends statistics are loading. */
@Composable
fun LoadingTrendsStats(modifier: Modifier = Modifier) {
    val shimmer = rememberShimmer(ShimmerBounds.View)
    val color = LocalAppColors.current.placeholder
    val shape = RoundedCornerShape(LoadingDefaults.tinySpacing)
    // The list column takes the width left over by its weight; the circle box on the right keeps
    // its fixed size.
    Row(modifier = modifier.shimmer(shimmer)) {
        Column(
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium),
            modifier = Modifier.weight(1f)
        ) {
            // Three rows, each with a dot and two text lines.
            repeat(3) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(LocalAppSpacing.current.medium)
                ) {
                    Box(
                        modifier = Modifier.size(LoadingDefaults.dotSize).background(color, CircleShape)
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)
                    ) {
                        // Upper line: 60.dp wide and 10.dp tall.
                        Box(
                            modifier = Modifier.width(LoadingDefaults.headerHeight).height(LoadingDefaults.gap)
                                .clip(shape).background(color)
                        )
                        // Lower line: 40.dp wide and 14.dp tall.
                        Box(
                            modifier = Modifier.width(LoadingDefaults.trackHeight).height(LoadingDefaults.lineHeight)
                                .clip(shape).background(color)
                        )
                    }
                }
            }
        }
        // The outer box is sized to the stats chart height. The circle inside it is sized to the
        // stats bar width and sits at the top-start corner, because Box aligns its children there
        // by default.
        Box(modifier = Modifier.size(LoadingDefaults.topPadding)) {
            Box(
                modifier = Modifier.size(LoadingDefaults.bottomPadding).background(color, CircleShape)
            )
        }
    }
}
