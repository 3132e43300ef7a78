/*
 * Schedules prefetch of the line just past the visible items in the scroll direction, plus a run
 * of items for nested prefetch. onScroll records the delta, finds the next row (vertical) or
 * column (horizontal), stores the handles from scheduleLinePrefetch and marks them urgent once the
 * scroll would reveal that line. onLayoutChanged cancels everything when the pending line no
 * longer matches the layout, then reschedules if the item count changed after a scroll. Line
 * index, direction, handles and last delta are shared state, so one instance must receive both
 * scroll and layout events.
 */
package ui.lazy.prefetch

import androidx.compose.foundation.gestures.Orientation
import collection.GrowableArray
import layout.NestedPrefetchScope
import layout.PrefetchState
import measure.mainAxisOffset
import measure.mainAxisSize

/**
 * A [PrefetchStrategy] that prefetches the previous and next lines when the user scrolls
 * in a lazy list.
 */
class LazyListPrefetchStrategy(@JvmField val initialNestedPrefetchItemCount: Int) : PrefetchStrategy {
    /**
     * This will be false if prefetch handles are for previous items, true if it's for the next
     * item.
     */
    @JvmField
    var scrollingForward: Boolean = false

    /**
     * Offset delta we received from the last scroll event.
     */
    @JvmField
    var lastScrollDelta: Float = 0f

    /**
     * -1 means no line is pending; any real line index differs from it, so the next scroll always
     * schedules.
     */
    @JvmField
    var prefetchingLineIndex: Int = -1
    /**
     * Handles for the line in prefetchingLineIndex; starts with room for 16 and size 0.
     */
    @JvmField
    val handles = GrowableArray(arrayOfNulls<PrefetchState.PrefetchHandle>(16), 0)

    /**
     * -1 until the first onLayoutChanged, which lets the first layout pass without rescheduling.
     */
    @JvmField
    var lastTotalItemCount = -1

    /**
     * Schedules consecutive items starting at the first visible one. A nestedPrefetchItemCount of
     * -1 means none was given, so the constructor value is used; for example, initial 2 and first
     * visible 5 schedule items 5 and 6.
     */
    override fun NestedPrefetchScope.prefetchItems(
        firstVisibleItemIndex: Int,
    ) {
        val itemCount =
            if (nestedPrefetchItemCount == -1) {
                initialNestedPrefetchItemCount
            } else {
                nestedPrefetchItemCount
            }
        for (i in 0 until itemCount) {
            schedulePrefetch(firstVisibleItemIndex + i)
        }
    }

    override fun PrefetchScope.onScroll(
        delta: Float,
        layoutInfo: LazyLayoutInfo,
    ) {
        // Stored before the empty check so onLayoutChanged still sees the latest delta.
        lastScrollDelta = delta
        if (layoutInfo.visibleItemsInfo.isEmpty()) return
        // A negative delta moves content toward the end, so it counts as forward.
        val scrollingForward = delta < 0

        val nextLineIndex = layoutInfo.getNextLineIndex(scrollingForward)
        val nextItemIndex = layoutInfo.getNextItemIndex(scrollingForward)

        // The neighbor index is -1 at the start or totalItemsCount at the end; both stop here.
        if (nextItemIndex !in 0 until layoutInfo.totalItemsCount) return

        // Reschedules only when the target line changes, so repeated scroll events on one line
        // reuse its handles.
        if (nextLineIndex != prefetchingLineIndex && nextLineIndex >= 0) {
            if (this@LazyListPrefetchStrategy.scrollingForward != scrollingForward) {
                // the scrolling direction has been changed which means the last prefetched
                // is not going to be reached anytime soon so it is safer to dispose it.
                handles.forEach { it.cancel() }
            }

            this@LazyListPrefetchStrategy.scrollingForward = scrollingForward
            prefetchingLineIndex = nextLineIndex

            // The previous line's handles leave the list and the new line's handles are appended
            // after them, at index 0.
            handles.clear()
            val prefetchHandleProvider = scheduleLinePrefetch(nextLineIndex)
            handles.addAll(
                handles.size,
                prefetchHandleProvider,
            )
        }

        if (scrollingForward) {
            // check the end
            val lastItem = layoutInfo.visibleItemsInfo.last()
            // Pixels of the last item (plus spacing) still hidden past the viewport end; e.g. size
            // 100, offset 250, spacing 8, end 340 gives 18.
            val lastItemNonScrollableSpace =
                lastItem.mainAxisSize(layoutInfo.orientation) +
                    lastItem.mainAxisOffset(layoutInfo.orientation) +
                    layoutInfo.mainAxisItemSpacing - layoutInfo.viewportEndOffset

            // this offset is negative
            val availableScroll = -delta
            // With delta -30 the available scroll is 30, and 18 < 30, so the next line will appear
            // in this frame.
            val willNextItemBeAvailableSoon = lastItemNonScrollableSpace < availableScroll
            if (willNextItemBeAvailableSoon) {
                handles.forEach { it.markAsUrgent() }
            }
        } else {
            val firstItem = layoutInfo.visibleItemsInfo.first()
            val firstItemNonScrollableSpace = firstItem.mainAxisOffset(layoutInfo.orientation)
            // Pixels of the first item above the viewport start; offset -20 with start 0 gives 20,
            // and delta 30 exceeds it.
            val availableScroll = layoutInfo.viewportStartOffset - firstItemNonScrollableSpace
            val willPreviousItemBeAvailableSoon = availableScroll < delta
            if (willPreviousItemBeAvailableSoon) {
                handles.forEach { it.markAsUrgent() }
            }
        }
    }

    /**
     * Runs cancelIfLineChanged first: it resets prefetchingLineIndex to -1 on a mismatch, so the
     * comparison below can then schedule that line.
     */
    override fun PrefetchScope.onLayoutChanged(
        layoutInfo: LazyLayoutInfo,
    ) {
        layoutInfo.cancelIfLineChanged(prefetchingLineIndex, scrollingForward)
        // prefetch again when the total item count changed after a scroll
        val totalItemCount = layoutInfo.totalItemsCount
        // Fires only after a real layout and a nonzero scroll, when the item count changed, e.g. a
        // list growing from 20 to 40 items while the user scrolls forward.
        if (lastTotalItemCount != -1 && lastScrollDelta != 0f &&
            lastTotalItemCount != totalItemCount && !layoutInfo.visibleItemsInfo.isEmpty()
        ) {
            val scrollingDown = lastScrollDelta < 0
            val nextLine = layoutInfo.getNextLineIndex(scrollingDown)
            // Same sign test as scrollingDown, so line and item come from the same edge.
            val nextItemIndex = layoutInfo.getNextItemIndex(lastScrollDelta < 0)
            if (nextItemIndex in 0 until layoutInfo.totalItemsCount &&
                nextLine != prefetchingLineIndex &&
                nextLine >= 0
            ) {
                prefetchingLineIndex = nextLine

                handles.clear()
                val prefetchHandleProvider = scheduleLinePrefetch(nextLine)

                handles.addAll(handles.size, prefetchHandleProvider)
            }
        }
        lastTotalItemCount = totalItemCount
    }

    /**
     * Requires a non-empty visibleItemsInfo, since last() and first() throw on an empty list; both
     * callers check first.
     */
    fun LazyLayoutInfo.getNextItemIndex(
        scrollingForward: Boolean,
    ): Int {
        return if (scrollingForward) {
            visibleItemsInfo.last().index + 1
        } else {
            visibleItemsInfo.first().index - 1
        }
    }

    /**
     * Can return -1 when the first line is 0 and scrolling is backward; callers reject negative
     * lines.
     */
    fun LazyLayoutInfo.getNextLineIndex(
        scrollingForward: Boolean,
    ): Int {
        val closestItem = if (scrollingForward) visibleItemsInfo.last() else visibleItemsInfo.first()

        val currentLineIndex =
            if (orientation == Orientation.Vertical) {
                closestItem.row
            } else {
                closestItem.column
            }
        val nextLine =
            if (scrollingForward) {
                currentLineIndex + 1
            } else {
                currentLineIndex - 1
            }
        return nextLine
    }

    /**
     * Cancels when a line is pending and the visible items now point to a different next line.
     */
    fun LazyLayoutInfo.cancelIfLineChanged(
        currentPrefetchingLineIndex: Int,
        scrollingForward: Boolean,
    ) {
        val canceled =
            currentPrefetchingLineIndex != -1 &&
                !visibleItemsInfo.isEmpty() &&
                currentPrefetchingLineIndex != getNextLineIndex(
                    scrollingForward,
                )
        if (canceled) {
            cancelAll()
        }
    }

    /**
     * Also resets the line index so the same line can be scheduled again later.
     */
    fun cancelAll() {
        prefetchingLineIndex = -1
        handles.forEach { handle ->
            handle.cancel()
        }
        handles.clear()
    }
}
