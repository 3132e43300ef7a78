/*
 * Scores how centered a lazy list item is along the scroll axis, 1 at the viewport center and
 * falling linearly to 0 at either edge.
 */
package compose.ext

import kotlin.math.absoluteValue

import androidx.compose.foundation.lazy.LazyListLayoutInfo

/**
 * 计算当前item的可见性
 * 根据 center 距离来计算可见性
 */
fun LazyListLayoutInfo.getVisibleFraction(index: Int, isVertical: Boolean): Float {
    val totalSize = viewportSize.let { if (isVertical) it.height else it.width }
    // Items not currently laid out score 0.
    val viewInfo = visibleItemsInfo.find { info -> info.index == index } ?: return 0f
    val start = beforeContentPadding + viewInfo.offset
    // E.g. viewport 1000 and center 250 give (0.5 - 0.25) * 2 = 0.5.
    val itemCenter = start + viewInfo.size / 2
    // return higher value for more visible item
    return (0.5f - (itemCenter / totalSize.toFloat() - 0.5f).absoluteValue) * 2f
}
