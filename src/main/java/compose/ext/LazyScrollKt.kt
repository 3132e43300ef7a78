/*
 * Scroll helpers for LazyListState: jumping to an index with or without animation, finding the
 * visible item nearest an offset, and flows of the first visible position and of the item whose
 * offset is nearest zero. The flows come from snapshotFlow, so they emit when the read state
 * changes while collected in a coroutine.
 */
package compose.ext

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

import java.util.concurrent.CancellationException

import kotlin.math.abs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

suspend fun LazyListState.animateOrImmediateScrollToIndex(index: Int) {
    try {
        animateScrollToItem(index)
    } catch (ce: CancellationException) {
        // The animation was interrupted: stop any ongoing scroll and jump directly
        stopScroll(MutatePriority.PreventUserInput)
        // Any failure of the fallback jump, including another cancellation, is swallowed.
        runCatching {
            scrollToItem(index)
        }
    }
}

fun LazyListState.findClosestItem(offset: Float): LazyListItemInfo? {
    // The padding term is the same for every item, so only the offset distance picks the winner;
    // ties keep the first.
    return layoutInfo.visibleItemsInfo.minByOrNull { info ->
        layoutInfo.beforeContentPadding + abs(info.offset - offset)
    }
}

fun LazyListState.flowCenterItemIndexAndOffset(): Flow<Pair<Int, Int>> =
    snapshotFlow {
        firstVisibleItemIndex to firstVisibleItemScrollOffset
    }

fun LazyListState.flowCenterItemIndex(): Flow<Int> =
    flowCenterItemIndexAndOffset().mapNotNull { pair ->
        layoutInfo.visibleItemsInfo.minByOrNull { info ->
            abs(info.offset)
        }?.index
    }.distinctUntilChanged()

/**
 * Returns -1 when no item is visible.
 */
fun LazyListState.closestItemIndex(offset: Float = 0f): Int {
    return findClosestItem(offset)?.index ?: -1
}

suspend fun LazyListState.scrollToIndex(index: Int, animated: Boolean, scrollOffset: Int = 0) {
    if (animated) {
        animateScrollToItem(index, scrollOffset)
    } else {
        scrollToItem(index, scrollOffset)
    }
}
