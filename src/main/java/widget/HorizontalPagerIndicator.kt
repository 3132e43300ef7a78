/*
 * Draws one dot per pager page plus a highlighted dot that slides between them as the pager
 * scrolls. Page count, current page and offset fraction are read from PagerState on every draw,
 * while sizes and colors come from a DotIndicatorStyle that rememberHorizontalPagerDefaults builds
 * and caches.
 */
package widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import kotlin.math.abs

@Composable
fun HorizontalPagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    style: DotIndicatorStyle = rememberHorizontalPagerDefaults(),
) {
    // Center-to-center dot distance is one diameter plus the gap; a 4dp radius and 4dp space give
    // 12dp.
    val sep = with(style) { radius * 2 + space }
    // The trailing gap is subtracted so the row ends at the last dot's edge; 5 pages at 12dp give
    // 56dp.
    val width = pagerState.pageCount * sep - style.space
    Box(modifier) {
        Canvas(Modifier.width(width).height(style.radius * 2)) {
            val sepPx = sep.toPx()
            val r = style.radius.toPx()
            // Shifting right by one radius puts dot 0's center at r, so its left edge meets the
            // canvas edge.
            translate(left = r) {
                repeat(pagerState.pageCount) { i ->
                    drawCircle(
                        color = style.color,
                        radius = r,
                        Offset(i * sepPx, r),
                    )
                }

                // The selected dot slides between pages and is scaled by how far the pager is from a page.
                val start = (pagerState.currentPage + pagerState.currentPageOffsetFraction) * sepPx
                // With the default scale, a settled pager gives a 0.85r dot and halfway between
                // pages gives 0.5r.
                drawCircle(
                    color = style.selectedColor,
                    radius = style.unselectedScale(1f - abs(pagerState.currentPageOffsetFraction)) * r,
                    center = Offset(start, r),
                )
            }
        }
    }
}

@Composable
fun rememberHorizontalPagerDefaults(
    radius: Dp = 4.dp,
    space: Dp = radius,
    selectedColor: Color = MaterialTheme.colorScheme.primary,
    color: Color = selectedColor.copy(alpha = .5f),
    unselectedScale: (Float) -> Float = { x -> x.coerceAtMost(.85f) },
) = remember(radius, space, selectedColor, color, unselectedScale) {
    DotIndicatorStyle(radius, space, selectedColor, color, unselectedScale)
}
